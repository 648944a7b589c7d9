/*
 * Base for label sets on an answer sheet. The constructor stores a title, a subtitle and a
 * Resources object. It then resolves nine localized strings into protected fields for subclasses:
 * the question-type names, the true and false answer buttons, and the correct and wrong results.
 * Subclasses supply their own type code.
 */
package belrenor.ux.teacher.answersheet;

import android.content.res.Resources;

import belrenor.classroom.teacher.R;

public abstract class AnswerSheetLabels {
    protected String title;
    protected String subtitle;
    protected Resources resources;
    protected String choiceLabel;
    protected String trueFalseLabel;
    protected String completionLabel;
    protected String essayLabel;
    protected String handwritingLabel;
    protected String trueAnswerLabel;
    protected String falseAnswerLabel;
    protected String correctLabel;
    protected String wrongLabel;

    /**
     * Each concrete subclass returns its own code; nothing in this class reads it.
     */
    public abstract int getTypeCode();

    /**
     * Every label is looked up once here, so resource must not be null. The fields keep the
     * strings of the configuration that was current at construction time.
     */
    public AnswerSheetLabels(String title, String subtitle, Resources resource) {
        this.title = title;
        this.subtitle = subtitle;
        this.resources = resource;
        this.choiceLabel = this.resources.getString(R.string.frm_answersheet_question_type_choice);
        this.trueFalseLabel = this.resources.getString(R.string.frm_answersheet_question_type_true_false);
        this.completionLabel = this.resources.getString(R.string.frm_answersheet_question_type_completion);
        this.essayLabel = this.resources.getString(R.string.frm_answersheet_question_type_essay);
        this.handwritingLabel = this.resources.getString(R.string.frm_answersheet_question_type_handwritting);
        this.trueAnswerLabel = this.resources.getString(R.string.frm_answersheet_statistic_list_true_answer_btn_text);
        this.falseAnswerLabel = this.resources.getString(R.string.frm_answersheet_statistic_list_false_answer_btn_text);
        this.correctLabel = this.resources.getString(R.string.frm_answersheet_result_correct);
        this.wrongLabel = this.resources.getString(R.string.frm_answersheet_result_wrong);
    }
}
