/*
 * Maps each QuestionType ordinal to a case number for result switches: QUESTION_MULTIPYCHOICE 1,
 * QUESTION_FALSE 2, others 0; an ignored NoSuchFieldError leaves 0.
 */
package belrenor.ux.teacher.survey;

import belrenor.qizfile.QuestionType;

final class ResultQuestionTypeSwitchMap
{
	// $FF: synthetic field
    static final int[] ResultQuestionTypeSwitchMap = new int[QuestionType.values().length];
    
    static
    {
		try
		{
			ResultQuestionTypeSwitchMap[QuestionType.QUESTION_MULTIPYCHOICE.ordinal()] = 1;
		}
		catch (NoSuchFieldError er)
		{}
		try
		{
			ResultQuestionTypeSwitchMap[QuestionType.QUESTION_FALSE.ordinal()] = 2;
		}
		catch (NoSuchFieldError er)
		{}
    }
}
