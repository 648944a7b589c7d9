/*
 * A checked exception that declares no fields, constructors or methods.
 */
package belrenor.ux.teacher.answersheet;

public final class AnswerSheetException extends Exception {
}
