/*
 * Receives the text from the add-white-rule dialog; an empty name shows the form's shared toast
 * warning and is dropped, otherwise it is dispatched as an add-white-rule command.
 */
package belrenor.teacher.form;

import belrenor.classroom.teacher.R;

final class WhiteRuleInputListener implements StringConsumer {
    WhiteRuleInputListener(WebPolicyAdvanceForm form) {
      this.form = form;
   }

   @Override
   public final void accept(String rule) {
      if (rule.isEmpty()) {
         this.form.toast.setText(R.string.frm_policy_web_advance_key_name_can_not_be_empty);
         this.form.toast.show();
         return;
      }

      this.form.addWhiteRuleCommand.dispatch(new Object[]{rule});
   }

   private WebPolicyAdvanceForm form;
}
