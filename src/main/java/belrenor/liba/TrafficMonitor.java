package belrenor.liba;

import android.content.Context;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Calendar;

/**
 * A helper class to monitor the current state of the wifi network.
 * 
 */
public final class TrafficMonitor
{
	/**
	 * -1 marks an unknown value; WifiInfo also reports -1 when the link speed is unknown.
	 */
	private static long		defaultTimestamp()
	{
		return -1;
	}
	private long					lastSampleTime;
	private static int		defaultSpeedValue()
	{
		return -1;
	}
	private int						linkSpeed;
	private static int		defaultCountValue()
	{
		return -1;
	}
	private static long		defaultBytesValue()
	{
		return -1;
	}
	private long					lastTrafficBytes;
	private Context					context;

	private TrafficMonitor(Context pContext)
	{
		context = pContext;
		// Sets the starting time and byte baseline for the first takeSnapshot. This needs a
		// non-null WifiManager.
		lastSampleTime = Calendar.getInstance().getTimeInMillis();

		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo != null)
		{
			int cnLinkSpeed = wifiInfo.getLinkSpeed();
			linkSpeed = cnLinkSpeed;
		}

		// record the non-mobile traffic in bytes
		long u64Traffic = TrafficStats.getTotalTxBytes()
				+ TrafficStats.getTotalRxBytes()
				- (TrafficStats.getMobileTxBytes() + TrafficStats
						.getMobileRxBytes());

		lastTrafficBytes = u64Traffic;
	}

	/**
	 * Refresh the link speed if unknown and move the traffic baseline to now
	 * 
	 * @return a new {@link TrafficSample} object
	 */
	public final TrafficSample takeSnapshot()
	{
		// Link speed is queried again only while it is still unknown.
		if (linkSpeed == -1)
		{
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo != null)
			{
				int cnLinkSpeed = wifiInfo.getLinkSpeed();
				linkSpeed = cnLinkSpeed;
			}
		}
		TrafficSample ret = new TrafficSample();
		int cnLinkSpeed = linkSpeed;
		{
			// The counters are running totals, so moving the baseline makes each call measure from
			// the previous one. Example: 1,000,000 bytes at 10,000 ms, then 1,500,000 at 12,000
			// ms, covers 500,000 bytes in 2,000 ms.
			long u64Traffic = TrafficStats.getTotalTxBytes() + TrafficStats.getTotalRxBytes() - (TrafficStats.getMobileTxBytes() + TrafficStats.getMobileRxBytes());
			long u64Now = Calendar.getInstance().getTimeInMillis();
			long u64LastTraffic = lastTrafficBytes;
			long u64LastTime = lastSampleTime;
			ret.linkSpeed = cnLinkSpeed;
			// Bytes per second since the previous call; a call in the same millisecond leaves it 0.
			if (u64Now > u64LastTime)
			{
				ret.dataUsage = (int) ((u64Traffic - u64LastTraffic) * 1000 / (u64Now - u64LastTime));
			}

			lastSampleTime = u64Now;
			lastTrafficBytes = u64Traffic;
		}
		return ret;
	}
}
