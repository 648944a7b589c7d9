/*
 * Creates an empty question of the given style, with a matching answer that has been reset
 * attached. Styles 0 to 3 and 5 are known, and a choice question gets setStyle(4). Style 4 or any
 * other value returns null without creating an answer.
 */
package belrenor.ux.teacher.answersheet;

public final class QuestionFactory {
    public static Question createQuestion(int answerId, int style) {
        AnswerItem answer = null;
        Question question = null;
        switch(style)
        {
          case 0:
            question = new ChoiceQuestion(answerId);
            ((ChoiceQuestion) question).setStyle(4);
            answer = new ChoiceAnswer();
            break;
          case 1:
            question = new TrueFalseQuestion(answerId);
            answer = new TrueFalseAnswer();
            break;
          case 2:
            question = new CompleteQuestion(answerId);
            answer = new CompleteAnswer();
            break;
          case 3:
            question = new EssayQuestion(answerId);
            answer = new EssayAnswer();
            break;
          case 5:
            question = new HandWrittingQuestion(answerId);
            answer = new HandWrittingAnswer();
            break;
        }

        if (question != null) {
          // reset runs before attaching, so the new question starts with its answer in the reset
          // state.
          answer.reset();
          question.setAnswer(answer);
        }
        return question;
    }

}
