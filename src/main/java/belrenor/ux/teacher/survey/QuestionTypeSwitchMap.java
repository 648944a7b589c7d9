/*
 * Maps each QuestionType ordinal to a switch case number: QUESTION_MULTIPYCHOICE 1, QUESTION_FALSE
 * 2, others 0; a missing constant's NoSuchFieldError is ignored, leaving 0.
 */
package belrenor.ux.teacher.survey;

import belrenor.qizfile.QuestionType;

final class QuestionTypeSwitchMap
{
	// $FF: synthetic field
    static final int[] QuestionTypeSwitchMap = new int[QuestionType.values().length];
    
    static
    {
		try
		{
			QuestionTypeSwitchMap[QuestionType.QUESTION_MULTIPYCHOICE.ordinal()] = 1;
		}
		catch (NoSuchFieldError er)
		{}
		try
		{
			QuestionTypeSwitchMap[QuestionType.QUESTION_FALSE.ordinal()] = 2;
		}
		catch (NoSuchFieldError er)
		{}
    }
}
