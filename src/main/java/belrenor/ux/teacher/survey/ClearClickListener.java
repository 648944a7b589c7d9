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
        // All resetting is done by the page; this listener keeps no state of its own.
        this.view.clearForm();
    }
}
