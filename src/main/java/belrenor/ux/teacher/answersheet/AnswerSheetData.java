/*
 * Mutable holder pairing a Question with its StudentAnswer and an AnswerSheetItemBase settings
 * object; each getter returns what its setter last stored, or null before that.
 */
package belrenor.ux.teacher.answersheet;

final class AnswerSheetData {
    private Question info;
    private StudentAnswer paper;
    private AnswerSheetItemBase settings;

    public final Question getInfo() {
        return this.info;
    }

    public final void setInfo(Question info) {
        this.info = info;
    }

    public final void setPaper(StudentAnswer paper) {
        this.paper = paper;
    }

    public final void setSettings(AnswerSheetItemBase settings) {
        this.settings = settings;
    }

    public final StudentAnswer getPaper() {
        return this.paper;
    }

    public final AnswerSheetItemBase getSettings() {
        return this.settings;
    }
}
