/*
 * Keeps the question dialog's OK button in step with the answer field, so after any edit it is
 * enabled only while the field holds text.
 */
package belrenor.ux.response;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

final class AnswerTextWatcher implements TextWatcher {
  private QuestionDialog dialog;

  AnswerTextWatcher(QuestionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void afterTextChanged(Editable s) {}

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    // Enabling first and then disabling on empty text means each change ends with the button
    // enabled exactly when the answer is non-empty.
    this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
    if (this.dialog.enterAnswerPage.answerInput.getEditableText().toString().isEmpty()) {
      this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
    }
  }
}
