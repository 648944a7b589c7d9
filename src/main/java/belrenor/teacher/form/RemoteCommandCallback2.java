/*
 * Forwards the confirmed app name from the uninstall dialog to
 * RemoteCommandPanel.showUninstallView.
 */
package belrenor.teacher.form;

public class RemoteCommandCallback2
{
    final RemoteCommandPanel sender;
    
    RemoteCommandCallback2(RemoteCommandPanel sender) 
    {
        this.sender = sender;
    }

    public void sendCommand(String appName) 
    {
        sender.showUninstallView(appName);
    }
}
