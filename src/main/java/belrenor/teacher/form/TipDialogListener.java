package belrenor.teacher.form;

/** The application picked for a rule: its package becomes the rule name. */
final class TipDialogListener implements AppSelectListener {
    private final AppPolicyAdvanceDialog dialog;

    TipDialogListener(AppPolicyAdvanceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAppSelected(String packageName, String label) {
        // The dialog is shown again before its rule name is filled in.
        dialog.show();
        dialog.ruleNameEdit.setText(packageName);
    }
}
