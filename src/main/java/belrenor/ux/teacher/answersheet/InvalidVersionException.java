/*
 * Thrown by readXml and readTestXml for versions other than 1.0 and 2.0.
 */
package belrenor.ux.teacher.answersheet;

public final class InvalidVersionException extends Exception {
}
