/*
 * Declares an empty package-private final class with no members.
 */
package belrenor.ux.teacher.answersheet.maker;

final class SwitchMaps
{
    
}
