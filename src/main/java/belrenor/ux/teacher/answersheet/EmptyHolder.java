/*
 * Declares an empty package-private class with no members.
 */
package belrenor.ux.teacher.answersheet;

final class EmptyHolder {
}
