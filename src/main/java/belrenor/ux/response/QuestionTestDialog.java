/*
 * Dialog that inflates a question-test layout and puts an EnterAnswerView's view inside its vPager
 * container. It also adds OK and Cancel buttons, each with its own listener.
 */
package belrenor.ux.response;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import belrenor.classroom.teacher.R;

public final class QuestionTestDialog extends AlertDialog
{
    /**
     * Package-visible so that QuestionPagerAdapter can read the pages.
     */
    List<LinearLayout> pageViews;
    private EnterAnswerView questionPanel;
    private QuestionPagerAdapter pagerAdapter;
    private ViewGroup pagerContainer;
    private ViewGroup contentView;

    protected QuestionTestDialog(Context context)
    {
        super(context, THEME_HOLO_LIGHT);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, then set as the dialog's custom view before any showing.
        contentView = (ViewGroup)inflater.inflate(R.layout.response_dlg_question_test, null);
        //add content view
        this.setView(contentView);
        // The context is cast to Activity, so constructing this dialog from any other Context
        // throws ClassCastException.
        questionPanel = new EnterAnswerView((Activity)context);
        pagerContainer = (ViewGroup)contentView.findViewById(R.id.vPager);
        pagerContainer.addView(questionPanel.getView());
        //add button OK
        this.setButton(BUTTON_POSITIVE, this.getContext().getString(R.string.btn_ok),new QuestionOkListener(this));
        //add button Cancel
        this.setButton(BUTTON_NEGATIVE, this.getContext().getString(R.string.btn_cancel),new QuestionCancelListener(this));
    }
}
