/*
 * Each click dispatches noArgSignal with an empty argument array. No tryLoadSheet call or failure
 * check happens here.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class SaveListener implements DialogInterface.OnClickListener {

    SaveListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.noArgSignal.dispatch(new Object[0]);
    }

    private AnswerSheetMaker owner;
}
