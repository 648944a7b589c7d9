/*
 * Two modes, Edit and Result; SurveyModeSwitchMap maps them to cases 1 and 2.
 */
package belrenor.ux.teacher.survey;

public enum SurveyViewMode
{
	Edit, Result;
	private SurveyViewMode(){}
}
