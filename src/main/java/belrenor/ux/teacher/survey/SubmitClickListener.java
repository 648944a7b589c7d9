/*
 * Submit handler for a TrueFalseQuestionView: hides the soft keyboard, builds the page's question
 * and, when that is not null, dispatches it through the page's cloudChannel.
 */
package belrenor.ux.teacher.survey;

import android.view.View;

import belrenor.cloud.ux.fragment.CloudFragmentHelper;
import belrenor.qizfile.Quiz;

final class SubmitClickListener implements View.OnClickListener
{
    private TrueFalseQuestionView surveyPage;
    
    SubmitClickListener(TrueFalseQuestionView page)
    {
        this.surveyPage = page;
    }
    
    @Override
    public final void onClick(View v)
    {
        CloudFragmentHelper.hideSoftInput(this.surveyPage.activity, this.surveyPage.activity.getWindow());
        Quiz q = this.surveyPage.buildQuestion();
        if (q != null)
        {
            this.surveyPage.cloudChannel.dispatch(q);
        }
    }
}
