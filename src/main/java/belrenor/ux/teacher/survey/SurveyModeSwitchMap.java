/*
 * Maps SurveyViewMode ordinals to switch case numbers: Edit 1, Result 2; an ignored
 * NoSuchFieldError leaves that entry 0.
 */
package belrenor.ux.teacher.survey;

final class SurveyModeSwitchMap
{
	// $FF: synthetic field
    static final int[] SurveyModeSwitchMap = new int[SurveyViewMode.values().length];
    
    static
    {
		try
		{
			SurveyModeSwitchMap[SurveyViewMode.Edit.ordinal()] = 1;
		}
		catch (NoSuchFieldError er)
		{}
		try
		{
			SurveyModeSwitchMap[SurveyViewMode.Result.ordinal()] = 2;
		}
		catch (NoSuchFieldError er)
		{}
    }
}
