/*
 * Holds a question together with one student's answer to it, as two references set and read
 * through accessors.
 */
package belrenor.ux.teacher.answersheet;

final class SheetRow {
    private Question sheet;
    private StudentAnswer answer;

    public final Question getSheet() {
        return this.sheet;
    }

    public final void setSheet(Question sheet) {
        this.sheet = sheet;
    }

    public final void setAnswer(StudentAnswer answer) {
        this.answer = answer;
    }

    public final StudentAnswer getAnswer() {
        return this.answer;
    }
}
