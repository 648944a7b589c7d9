/*
 * On a dialog click, casts the owner's activity to MainActivity and calls exitAndRestart() with no
 * save step first. The cast throws if the activity is another type.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

import belrenor.teacher.form.MainActivity;

final class ActivityExitListener implements DialogInterface.OnClickListener {

    ActivityExitListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((MainActivity)this.owner.activity).exitAndRestart();
    }

    private AnswerSheetMaker owner;
}
