package belrenor.ux.teacher.survey;

import android.util.Log;
import android.view.View;

final class StatisticToggleListener implements View.OnClickListener {

    private SurveyResultPage panel;

    StatisticToggleListener(SurveyResultPage page)
    {
        panel = page;
    }

    @Override
    public final void onClick(View view)
    {
        Log.d("java-hh","mBtnStatistic-onClick");
        // The flip layout's callback (ToggleCallback) inverts the flag on every flip, so clicks
        // alternate between flipping forward and flipping back.
        if( panel.started == false ){
            panel.flipLayout.flipForward();
        }else{
            panel.flipLayout.flipBack();
        }
    }

}
