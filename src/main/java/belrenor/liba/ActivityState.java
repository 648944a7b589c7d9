package belrenor.liba;

/**
 * Enum for identifying the current state of the activity.
 * 
 */
public enum ActivityState
{
	/**
	 * The names are lowercase, so valueOf needs exactly "shown", "paused" or "destroyed".
	 */
	shown, paused, destroyed
}
