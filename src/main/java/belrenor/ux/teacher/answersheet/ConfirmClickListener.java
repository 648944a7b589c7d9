/*
 * Handles the edit dialog's OK button. It collects the text of every blank row in order. When the
 * texts differ from the stored answer, it passes the row count to question.setStyle, stores the
 * texts and notifies the listener.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final EditCompletionAnswerDialog owner;

    ConfirmClickListener(EditCompletionAnswerDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.owner.completionListener != null) {
            List<String> arrayList = new ArrayList<>();
            for (int i = 0; i < this.owner.blankItems.size(); i++) {
                arrayList.add(this.owner.blankItems.get(i).answerEdit.getText().toString());
            }
            // isAnswerChanged compares the count, then each text by index. For example, ["a","b"]
            // against stored ["a","c"] counts as a change, while identical lists skip the write.
            if (this.owner.isAnswerChanged(arrayList)) {
                this.owner.question.setStyle(arrayList.size());
                this.owner.answerStore.setBlanks(arrayList);
                this.owner.completionListener.onBlankUpdated(this.owner.position);
            }
            try {
                // Restoring the showing flag lets the dialog close after this click even if an
                // earlier add click cleared it.
                Field declaredField = dialog.getClass().getSuperclass().getSuperclass().getDeclaredField("mShowing");
                declaredField.setAccessible(true);
                declaredField.set(dialog, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
