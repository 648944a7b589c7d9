package belrenor.ux.teacher.answersheet;

/**
 * Pairs one question with one answer entry.
 */
final class SheetRow {
    private Question2 sheet;
    private AnswerEntry answer;

    public final Question2 getSheet() {
        return this.sheet;
    }

    public final void setSheet(Question2 sheet) {
        this.sheet = sheet;
    }

    public final void setAnswer(AnswerEntry answer) {
        this.answer = answer;
    }

    public final AnswerEntry getAnswer() {
        return this.answer;
    }
}
