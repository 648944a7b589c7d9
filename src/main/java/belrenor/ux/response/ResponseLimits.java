/*
 * Holds private static numeric limits for the response screens, such as a maximum score and a
 * group size.
 */
package belrenor.ux.response;

public final class ResponseLimits {
	private static int maxScore = 99;
	private static int groupSize = 5;

	private static int gridSpacing = 8;

	private static int maxDuration = 900;
	private static int minDelay = 15;
	private static int maxWidth = 900;
	private static int minWidth = 15;
}
