/*
 * Runnable that stores the requested started state on the service. It then either starts the
 * network with the active interface's IPv4 string and the MAC code, or stops it, and in both cases
 * dispatches the state on wifiStatusSignal.
 */
package belrenor.network;

import belrenor.liba.NetworkUtil;
import belrenor.ui.BitmapLoader;

final class SetTeacherStateTask implements Runnable {
    private Boolean enabled;
    private NetworkService service;

    SetTeacherStateTask(NetworkService service, Boolean enabled) {
        this.service = service;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        service.isStarted = enabled;
        if (service.isStarted) {
            service.mTeacherJNIBinder.startNetwork(BitmapLoader.intToIpString(NetworkUtil.getIpv4Int(NetworkUtil.getActiveInterface())), service.loadMacCode());
        }
        else {
            service.mTeacherJNIBinder.stopNetwork();
        }

        service.wifiStatusSignal.dispatch(service.isStarted);
    }
}
