package belrenor.teacher.form;

import android.content.DialogInterface;


final class ShowDialogClickListener implements DialogInterface.OnClickListener {

    private AppPolicyAdvanceDialog dialog;

    ShowDialogClickListener( AppPolicyAdvanceDialog d )
    {
        this.dialog = d;
    }

    @Override
    public final void onClick( DialogInterface d, int which )
    {
        // The picker fills the rule name; picking an application shows this dialog again.
        this.dialog.appPicker.show();
    }
}
