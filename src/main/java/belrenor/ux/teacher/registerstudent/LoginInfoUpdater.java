/*
 * Runs on the UI thread and shows a Triplet's three counts through loginInfoFormat. It ends
 * registration once the second count reaches the third.
 */
package belrenor.ux.teacher.registerstudent;

import android.widget.Toast;

import belrenor.network.Triplet;

final class LoginInfoUpdater implements Runnable {
    private RegisterStudentInfoPage page;
    private Triplet triplet;

    LoginInfoUpdater(RegisterStudentInfoPage page, Triplet triplet) {
        this.page = page;
        this.triplet = triplet;
    }

    public void run() {
        String msg = String.format(this.page.loginInfoFormat, new Object[]{Integer.valueOf(this.triplet.first), Integer.valueOf(this.triplet.second), Integer.valueOf(this.triplet.third)});
        this.page.loginInfoView.setText(msg);
        // performClick runs StartStopClickListener, which stops registration while the button
        // shows stopText. Third must be nonzero so that an all-zero update doesn't fire it. For
        // (3, 25, 25) it clicks and shows the toast; for (3, 24, 25) it only updates the text.
        if (this.triplet.third != 0 && this.triplet.second == this.triplet.third) {
            this.page.startStopButton.performClick();
            Toast.makeText(this.page.activity, this.page.submittedText, Toast.LENGTH_SHORT).show();
        }
    }
}
