/*
 * Turns each dismissal of the question dialog into one event: confirmEvent if OK was pressed,
 * otherwise cancelEvent, whether the dialog closed through Cancel, back or a tap outside.
 */
package belrenor.ux.response;

import android.content.DialogInterface;

final class QuestionDismissListener implements DialogInterface.OnDismissListener {
  private QuestionDialog dialog;

  QuestionDismissListener(QuestionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    if (this.dialog.answered)
      this.dialog.confirmEvent.dispatch();
    else
      this.dialog.cancelEvent.dispatch();
  }
}
