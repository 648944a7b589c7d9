/*
 * Declares no fields or methods; only the implicit default constructor exists.
 */
package belrenor.ux.teacher.survey;

public final class SurveyUtil
{
}
