/*
 * Receives the text entered in the add-black-rule dialog; empty text shows a warning through the
 * panel's shared toast, and any other text is dispatched as a new black rule.
 */
package belrenor.teacher.form;

import belrenor.classroom.teacher.R;

final class BlackRuleAddCallback implements StringConsumer {
    private PolicyAppAdvanceView panel;

    BlackRuleAddCallback(PolicyAppAdvanceView panel) {
        this.panel = panel;
    }

    @Override
    public final void accept(String content) {
        if (content.isEmpty()) {
            panel.toast
                    .setText(R.string.frm_policy_app_advance_application_name_can_not_be_empty);
            panel.toast.show();
        } else {
            panel.addBlackRuleSender.dispatch(new Object[]{content});
        }
    }
}
