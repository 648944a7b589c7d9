package belrenor.ui;

import android.content.Context;
import android.util.Log;

/**
 * Follows the native broadcast's active-monitor phase, which BroadcastActiveJNIBinder reports
 * as it starts and stops.
 */
public final class ActiveMonitor
{
    private final Context context;
    private boolean monitoring;

    public ActiveMonitor(Context context)
    {
        this.context = context;
    }

    /**
     * Only records the phase and logs each report under the "belrenor" tag.
     */
    public final void setMonitoring(boolean monitoring)
    {
        this.monitoring = monitoring;
        Log.d("belrenor", "ActiveMonitor monitoring:" + monitoring);
    }
}
