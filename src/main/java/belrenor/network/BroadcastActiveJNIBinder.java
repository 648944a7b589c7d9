/*
 * Receives native monitor notifications and turns them into service and monitor actions. An event
 * code naming monitor start announces the broadcast and then switches monitoring on. Monitor stop
 * switches it off and then stops the services. Every other code is ignored. The static block loads
 * the native library when the class is first initialised, before any native call can reach it.
 */
package belrenor.network;

import android.util.Log;

import java.nio.ByteBuffer;

import belrenor.ui.ActiveMonitor;

public class BroadcastActiveJNIBinder {
    
    private final NetworkService network;
    private final ActiveMonitor monitor;
    
    public BroadcastActiveJNIBinder(NetworkService network) {
        this.network = network;
        this.monitor = new ActiveMonitor(this.network);
    }
    
    public void JNICTJNativeNotify(int eventCode, byte[] data) {
        Log.d("belrenor", "BroadcastActiveJNIBinder, JNICTJNativeNotify() type:" + eventCode);
        Log.d("belrenor", "BroadcastActiveJNIBinder, JNICTJNativeNotify() data len:" + data.length);
        final ByteBuffer dataBuf = ByteBuffer.wrap(data);
        
        // The native code is the enum ordinal, so a value outside the range of NativeEvent throws
        // ArrayIndexOutOfBoundsException before the switch runs.
        NativeEvent event = NativeEvent.values()[eventCode];
        switch (event) {
            case NEV_FUNCTION_MONITOR_START:
                this.network.announceBroadcast();
                this.monitor.setMonitoring(true);
                break;
            case NEV_FUNCTION_MONITOR_STOP:
                this.monitor.setMonitoring(false);
                // The floating view and button of the broadcast go with it.
                this.network.stopServices();
                break;
            default:
                break;
        }
    } 

    static {
        // Runs once per class load, so the native side is bound before the first notify call
        // arrives.
        System.loadLibrary("Desk");        
    }
}
