/*
 * Opens the app picker from the uninstall dialog's neutral button, reloading its list first. A
 * picked name is written into the app-name field, and the picker's dismiss listener sets
 * dismissable back to true.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class BrowseClickListener implements DialogInterface.OnClickListener
{
    private RemoteCommandDialog2 dialog;
    
    BrowseClickListener(RemoteCommandDialog2 dialog) 
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Keep the dialog open while the picker is shown
        this.dialog.dismissable = false;
        this.dialog.fileBrowser.loadApplications();
        this.dialog.fileBrowser.show();
    }
}
