package belrenor.teacher.form;

import android.content.DialogInterface;

import belrenor.cloud.ux.fragment.CloudFragmentHelper;

final class ShowDialogClickListener implements DialogInterface.OnClickListener {

    private AppPolicyAdvanceDialog dialog;

    ShowDialogClickListener( AppPolicyAdvanceDialog d )
    {
        this.dialog = d;
    }

    @Override
    public final void onClick( DialogInterface d, int which )
    {
        // Sets up the outer dialog's window first, then prepares the inner dialog before showing
        // it.
        CloudFragmentHelper.setupWindow( this.dialog.context, this.dialog.getWindow() );
        this.dialog.innerDialog.prepare();
        this.dialog.innerDialog.show();
    }
}
