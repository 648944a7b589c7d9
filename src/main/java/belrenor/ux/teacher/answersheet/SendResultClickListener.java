/*
 * On click, opens the send-result dialog for the loaded quiz record; it does nothing until
 * loadRecord has set one.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class SendResultClickListener implements View.OnClickListener {
    private HistoryDetailPage page;

    SendResultClickListener(HistoryDetailPage page) {
        this.page = page;
    }

    public void onClick(View v) {
        if(this.page.quizRecord != null) {
            this.page.sender.showFor(this.page.quizRecord);
        }
    }
}
