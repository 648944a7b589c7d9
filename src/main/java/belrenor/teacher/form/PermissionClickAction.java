/*
 * Action that PermissionDialogClickListener runs when its dialog button is pressed.
 */
package belrenor.teacher.form;

interface PermissionClickAction {
    void onConfirm();
}
