/*
 * Reports a picked colour by boxing the int, dispatching it on the dialog's colorSignal, then
 * dismissing the dialog.
 */
package belrenor.ux.screenpen;

public class DialogResultHandler {
    final ColorSelectorDialog dialog;

    DialogResultHandler(ColorSelectorDialog dialog) {
        this.dialog = dialog;
    }

    public void reportResult(int result) {
        Integer integer = new Integer(result);
        // Dispatch runs before dismiss, so listeners receive the value while the dialog is still
        // showing.
        this.dialog.colorSignal.dispatch(new Object[]{integer});
        this.dialog.dismiss();
    }
}
