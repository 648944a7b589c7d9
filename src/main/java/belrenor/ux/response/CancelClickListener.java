/*
 * Leaves the Cancel press to the dialog's own dismissal, which the dismiss listener reports as a
 * cancel.
 */
package belrenor.ux.response;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
  private QuestionDialog dialog;

  CancelClickListener(QuestionDialog dialog) {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
  }
}
