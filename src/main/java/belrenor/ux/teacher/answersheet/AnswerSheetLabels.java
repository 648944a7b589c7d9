package belrenor.ux.teacher.answersheet;

import android.content.res.Resources;

import belrenor.classroom.teacher.R;

/**
 * Base for sheet labels. It holds the title and subtitle and loads the localized question-type and
 * result strings once, at construction.
 */
public abstract class AnswerSheetLabels {
    protected String title;
    protected String subtitle;
    protected Resources resources;
    protected String choiceText;
    protected String trueFalseText;
    protected String completionText;
    protected String essayText;
    protected String handwritingText;
    protected String trueAnswerText;
    protected String falseAnswerText;
    protected String correctText;
    protected String wrongText;

    /**
     * Each subclass reports its own type code.
     */
    public abstract int getTypeCode();

    /**
     * resource must not be null. Every label is read here, so the labels keep the locale these
     * resources had at construction.
     */
    public AnswerSheetLabels(String title, String subtitle, Resources resource) {
        this.title = title;
        this.subtitle = subtitle;
        this.resources = resource;
        this.choiceText = this.resources.getString(R.string.frm_answersheet_question_type_choice);
        this.trueFalseText = this.resources.getString(R.string.frm_answersheet_question_type_true_false);
        this.completionText = this.resources.getString(R.string.frm_answersheet_question_type_completion);
        this.essayText = this.resources.getString(R.string.frm_answersheet_question_type_essay);
        this.handwritingText = this.resources.getString(R.string.frm_answersheet_question_type_handwritting);
        this.trueAnswerText = this.resources.getString(R.string.frm_answersheet_statistic_list_true_answer_btn_text);
        this.falseAnswerText = this.resources.getString(R.string.frm_answersheet_statistic_list_false_answer_btn_text);
        this.correctText = this.resources.getString(R.string.frm_answersheet_result_correct);
        this.wrongText = this.resources.getString(R.string.frm_answersheet_result_wrong);
    }
}
