package belrenor.liba;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import belrenor.cloud.errors.EventDispatcher;

/**
 * Passes the system's locale and configuration changes on to the connected slots. Each context
 * that registers gets its own receiver until it unregisters.
 */
public final class SystemBroadcast {
    private static final SystemBroadcast instance = new SystemBroadcast();

    public final EventDispatcher localeListeners = new EventDispatcher();
    public final EventDispatcher configListeners = new EventDispatcher();

    /**
     * Each context is held here until it unregisters.
     */
    private final Map<Context, BroadcastReceiver> receivers = new HashMap<>();

    public static SystemBroadcast getInstance() {
        return instance;
    }

    public static void register(Context context) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Every action other than a locale change goes to the configuration listeners.
                if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                    instance.localeListeners.dispatch();
                } else {
                    instance.configListeners.dispatch();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        context.registerReceiver(receiver, filter);
        // A context should register only once: a second call replaces the stored receiver, and
        // unregister removes only the stored one.
        instance.receivers.put(context, receiver);
    }

    public static void unregister(Context context) {
        // A context that never registered is ignored.
        BroadcastReceiver receiver = instance.receivers.remove(context);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
