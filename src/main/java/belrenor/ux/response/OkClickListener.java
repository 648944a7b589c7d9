/*
 * Marks the question dialog as answered when OK is pressed, which the dismiss listener later turns
 * into confirmEvent.
 */
package belrenor.ux.response;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {
  private QuestionDialog dialog;

  OkClickListener(QuestionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.dialog.answered = true;
  }
}
