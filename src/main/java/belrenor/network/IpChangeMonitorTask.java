/*
 * Timer task that polls the IPv4 address of the active interface and fires wifiStatusEvent when
 * the address differs from the last one seen.
 */
package belrenor.network;

import java.util.TimerTask;

import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.NetworkUtil;
import belrenor.ui.BitmapLoader;

final class IpChangeMonitorTask extends TimerTask {
    public final EventDispatcher wifiStatusEvent = new EventDispatcher(Boolean.class);

    private static int interval = 5000;
    private static final int zeroAddress = BitmapLoader.ipToInt("0.0.0.0");
    /**
     * Starts at the zero address, so the first run that finds a real address reports false and
     * then true.
     */
    private int lastAddress = zeroAddress;
    private NetworkService service;

    public IpChangeMonitorTask(NetworkService service) {
    }

    /**
     * IP监控及地址改变广播事件。
     */
    @Override
    public final void run() {
        int new_address = NetworkUtil.getIpv4Int(NetworkUtil.getActiveInterface());
        if (new_address != lastAddress) {
            // Every change reports false first, so moving between two addresses gives false then
            // true, and dropping to zero gives only false.
            wifiStatusEvent.dispatch(false);
            if (new_address != zeroAddress) {
                wifiStatusEvent.dispatch(true);
            }
            lastAddress = new_address;
        }
    }
}
