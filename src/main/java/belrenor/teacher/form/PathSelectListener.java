/*
 * Writes the app chosen in the picker into the uninstall dialog's name field, which triggers
 * AppNameWatcher2, and focuses the field so the name can be edited.
 */
package belrenor.teacher.form;

final class PathSelectListener implements AppSelectListener 
{
    private RemoteCommandDialog2 dialog;

    PathSelectListener(RemoteCommandDialog2 remoteCommandDialog2) 
    {
        dialog = remoteCommandDialog2;
    }

    @Override
    public final void onAppSelected(String appName, String uninstallCommand) 
    {
        dialog.appNameEdit.setText(appName);
        dialog.appNameEdit.requestFocus();
    }
}
