/*
 * Routes the question dialog's clicks: OK calls the callback's onConfirm without dismissing,
 * cancel dismisses, and other ids are ignored.
 */
package belrenor.cloud.ux.common;

import android.view.View;

import belrenor.classroom.teacher.R;

final class QuestionDialogClickListener extends ThrottledClickListener
{
    private QuestionDialog dialog;

    QuestionDialogClickListener(QuestionDialog questiondialog)
    {
        dialog = questiondialog;
    }

    @Override
    public final void onThrottledClick(View view)
    {
        switch (view.getId())
        {
        case R.id.ok:
            dialog.dialogCallback.onConfirm();
            break;
        case R.id.cancel:
            dialog.dismiss();
            break;
        default:
            break;
        }
    }
}
