/*
 * Common contract for question editors: show a Quiz, or build one from input.
 */
package belrenor.ux.teacher.survey;

import belrenor.qizfile.Quiz;

public interface SurveyQuestionView
{
    void showQuestion(Quiz quiz);
    
    Quiz buildQuestion();
}
