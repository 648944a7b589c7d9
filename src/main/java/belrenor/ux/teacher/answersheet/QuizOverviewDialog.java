/*
 * Shows a cancellable summary dialog for one quiz page: a thumbnail, title, time, score, question
 * count and last-edit time. The constructor inflates the layout, looks up each view and loads four
 * format labels from resources. bind then fills the views by formatting a PageItem's fields with
 * those labels. Because String.format uses the labels as patterns, they must be loaded before bind
 * runs. show styles the first button only after the dialog is on screen.
 */
package belrenor.ux.teacher.answersheet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import belrenor.classroom.teacher.R;

public final class QuizOverviewDialog extends AlertDialog {

    /**
     * Kept for loading labels and for the button colour in show.
     */
    private Resources resources;

    private ViewGroup contentView;

    private LayoutInflater inflater;

    private Context context;

    /**
     * Format pattern for the time line. It is filled with one argument in bind, as are the three
     * labels below.
     */
    private String timeLabel;

    private String scoreLabel;

    private String questionCountLabel;

    private String lastEditLabel;

    private ImageView thumbView;

    private TextView title;

    private TextView time;

    private TextView score;

    private TextView questions;

    private TextView lastEdit;

    public QuizOverviewDialog(Context context) {
        super(context, THEME_HOLO_LIGHT);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        resources = context.getResources();
        setCancelable(true);
        // The back key and a tap outside the dialog both dismiss it.
        setCanceledOnTouchOutside(true);
        contentView = (ViewGroup) inflater.inflate(R.layout.dlg_answersheet_quiz_overview, null);
        setView(contentView);
        thumbView = (ImageView) contentView.findViewById(R.id.ivThumbView);
        title = (TextView) contentView.findViewById(R.id.tvTitle);
        time = (TextView) contentView.findViewById(R.id.tvTime);
        score = (TextView) contentView.findViewById(R.id.tvScore);
        questions = (TextView) contentView.findViewById(R.id.tvQuestions);
        lastEdit = (TextView) contentView.findViewById(R.id.tvLastEdit);
        setTitle(resources.getString(R.string.dlg_quiz_overview_title));
        // These patterns are loaded once; bind reuses them for every item.
        timeLabel = resources.getString(R.string.dlg_quiz_overview_time);
        scoreLabel = resources.getString(R.string.dlg_quiz_overview_score);
        questionCountLabel = resources.getString(R.string.dlg_quiz_overview_question_count);
        lastEditLabel = resources.getString(R.string.dlg_quiz_overview_last_edit);
    }

    private void setupContentView() {
        contentView = (ViewGroup) inflater.inflate(R.layout.dlg_answersheet_quiz_overview, null);
        setView(contentView);
        thumbView = (ImageView) contentView.findViewById(R.id.ivThumbView);
        title = (TextView) contentView.findViewById(R.id.tvTitle);
        time = (TextView) contentView.findViewById(R.id.tvTime);
        score = (TextView) contentView.findViewById(R.id.tvScore);
        questions = (TextView) contentView.findViewById(R.id.tvQuestions);
        lastEdit = (TextView) contentView.findViewById(R.id.tvLastEdit);
        setTitle(resources.getString(R.string.dlg_quiz_overview_title));
        timeLabel = resources.getString(R.string.dlg_quiz_overview_time);
        scoreLabel = resources.getString(R.string.dlg_quiz_overview_score);
        questionCountLabel = resources.getString(R.string.dlg_quiz_overview_question_count);
        lastEditLabel = resources.getString(R.string.dlg_quiz_overview_last_edit);
    }

    /**
     * Re-inflates the layout and points every view field at the new content. The labels are left
     * as they are.
     */
    private void findViews() {
        contentView = (ViewGroup) inflater.inflate(R.layout.dlg_answersheet_quiz_overview, null);
        setView(contentView);
        thumbView = (ImageView) contentView.findViewById(R.id.ivThumbView);
        title = (TextView) contentView.findViewById(R.id.tvTitle);
        time = (TextView) contentView.findViewById(R.id.tvTime);
        score = (TextView) contentView.findViewById(R.id.tvScore);
        questions = (TextView) contentView.findViewById(R.id.tvQuestions);
        lastEdit = (TextView) contentView.findViewById(R.id.tvLastEdit);
    }

    private static void initStub() {
    }

    /**
     * Reloads the title and the four label patterns from resources without touching any view.
     */
    private void loadStrings() {
        setTitle(resources.getString(R.string.dlg_quiz_overview_title));
        timeLabel = resources.getString(R.string.dlg_quiz_overview_time);
        scoreLabel = resources.getString(R.string.dlg_quiz_overview_score);
        questionCountLabel = resources.getString(R.string.dlg_quiz_overview_question_count);
        lastEditLabel = resources.getString(R.string.dlg_quiz_overview_last_edit);
    }

    @Override
    public final void show() {
        // Button views exist only once the dialog has been created, so styling comes after
        // super.show().
        super.show();
        // BUTTON1 is the platform's positive-button slot.
        Button btn = getButton(BUTTON1);
        btn.setTextColor(resources.getColor(R.color.dlgText));
        // setTextSize(float) takes scaled pixels, so 30 means 30sp.
        btn.setTextSize(30);
    }

    /**
     * Expects the views and labels from the constructor to be set. A null item fails at the first
     * field read.
     */
    public final void bind(PageItem item) {
        thumbView.setImageBitmap(item.thumbnail);
        title.setText(item.title);
        // The time line is filled from the item's width field, and the question count below from
        // its height. For example, a width of 45 fills the time label with 45.
        time.setText(String.format(timeLabel, item.width));
        // scale is truncated before formatting, so 87.9 shows as 87.
        score.setText(String.format(scoreLabel, (int) item.scale));
        questions.setText(String.format(questionCountLabel, item.height));
        // timestamp is read as milliseconds since the epoch, which is what Date(long) expects.
        Date date = new Date(item.timestamp);
        // Uses the default locale's medium date and time style.
        lastEdit.setText(String.format(lastEditLabel, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(date).toString()));
    }
}
