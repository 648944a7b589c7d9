/*
 * A TimerTask for the splitter. Each timer run posts a new SplitterStep to the splitter view, so
 * the step runs on the thread of the view's message queue instead of the timer thread.
 */
package belrenor.ui;

import java.util.TimerTask;

final class SplitterScrollTask extends TimerTask
{

        public SplitterScrollTask(AnswerSheetHSplitter splitter, float factor)
        {
            super();
            this.splitter=splitter;
            this.offset=factor;
        }
        final AnswerSheetHSplitter splitter;
        int position;
        float offset;
        @Override
        public void run()
        {
            splitter.post(new SplitterStep(this));
            
            
        }
}
