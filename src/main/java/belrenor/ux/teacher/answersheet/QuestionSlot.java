/*
 * Pairs a Question with an int index. The index starts at 0 and changes only through setIndex, and
 * the question changes only through setQuestion.
 */
package belrenor.ux.teacher.answersheet;

final class QuestionSlot {
    private Question question;
    private int index;

    QuestionSlot(Question question) {
        this.question = question;
    }

    final Question getQuestion() {
        return this.question;
    }

    final void setQuestion(Question question) {
        this.question = question;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}
