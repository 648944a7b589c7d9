/*
 * Handler that calls notifyDataSetChanged on its DataListAdapter for every message it receives,
 * whatever the message holds.
 */
package belrenor.cloud.ux.common;

import android.os.Handler;
import android.os.Message;

final class AdapterRefreshHandler extends Handler
{
    private DataListAdapter adapter;

    AdapterRefreshHandler(DataListAdapter datalistadapter)
    {
        adapter = datalistadapter;
    }

    public final void handleMessage(Message message)
    {
        adapter.notifyDataSetChanged();
    }
}
