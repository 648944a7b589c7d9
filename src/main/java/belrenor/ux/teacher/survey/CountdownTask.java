package belrenor.ux.teacher.survey;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {


    private CountdownTask(SurveyResultPage page)
    {
        super();
        panel = page;
    }

    CountdownTask(SurveyResultPage page, byte unused)
    {
        this(page);
    }

    @Override
    public final void run()
    {
        // While time remains, each tick is posted to the UI thread. At zero, the stop request
        // goes out directly on the timer thread.
        if(panel.remainingTime > 0)
            panel.activity.runOnUiThread(new CountdownTicker(this));
        else
            panel.fireStopCallbacks();
    }

    final SurveyResultPage panel;

}
