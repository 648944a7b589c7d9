package belrenor.ux.teacher.survey;

import android.view.View;

final class ClearClickListener implements View.OnClickListener
{
    private TrueFalseQuestionView view;
    
    ClearClickListener(TrueFalseQuestionView page)
    {
        this.view = page;
    }
    
    @Override
    public final void onClick(View v)
    {
        // The read-from-file button: the editor connected to answerChannel opens the file dialog.
        this.view.fireChanged();
    }
}
