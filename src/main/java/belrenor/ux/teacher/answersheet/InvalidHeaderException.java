/*
 * Thrown by skipBinaryHeader when an RTSA header has a bad version, type or size.
 */
package belrenor.ux.teacher.answersheet;

public final class InvalidHeaderException extends Exception {
}
