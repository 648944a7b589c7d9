/*
 * Enables the button only while the watched text holds something other than whitespace; the
 * before-change and on-change callbacks do nothing.
 */
package belrenor.ux.teacher.answersheet;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

final class ButtonEnableTextWatcher implements TextWatcher {
   private AnswerSheetMakerPanel owner;
   private Button button;

   ButtonEnableTextWatcher(AnswerSheetMakerPanel panel, Button targetButton) {
      this.button = targetButton;
   }

   @Override
   public final void afterTextChanged(Editable text) {
      // Trimming makes text such as "   " count as empty, so typing only spaces keeps the button
      // disabled.
      if (text.toString().trim().isEmpty()) {
         this.button.setEnabled(false);
      } else {
         this.button.setEnabled(true);
      }

   }

   @Override
   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int before, int count) {
   }
}
