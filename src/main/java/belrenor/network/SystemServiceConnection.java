/*
 * Connects the system service to the network service: on connect the binder is wrapped by
 * RemoteServiceStub.asInterface and stored as the proxy, and on disconnect the proxy is cleared.
 */
package belrenor.network;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import belrenor.classroom.systemservice.RemoteServiceStub;

final class SystemServiceConnection implements ServiceConnection {
    private NetworkService service;

    SystemServiceConnection(NetworkService service) {
        this.service = service;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder boundService) {
        service.systemServiceProxy = RemoteServiceStub.asInterface(boundService);
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        // Callers must check systemServiceProxy for null, since it is null before the first
        // connection and again after the connection drops.
        service.systemServiceProxy = null;
    }
}
