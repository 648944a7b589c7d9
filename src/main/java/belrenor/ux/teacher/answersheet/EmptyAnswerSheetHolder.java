/*
 * Declares an empty package-private final class with no fields or methods.
 */
package belrenor.ux.teacher.answersheet;

final class EmptyAnswerSheetHolder {}
