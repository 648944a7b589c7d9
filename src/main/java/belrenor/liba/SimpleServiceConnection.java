/*
 * Service connection that records whether the service is connected. On connect, it unwraps the
 * LocalBinder and hands its SimpleService to the NetworkUtil given through setNetworkUtil.
 */
package belrenor.liba;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.board.core.BoardCallback;

public final class SimpleServiceConnection implements ServiceConnection
{
	private boolean connected = false;

	private BoardCallback listener;
	private void setListener(BoardCallback listener)
	{
		this.listener = listener;
	}
	private boolean isConnected()
	{
		return connected;
	}
	public SimpleServiceConnection()
	{}

	private NetworkUtil networkUtil;

	public final void setNetworkUtil(NetworkUtil arg)
	{
		this.networkUtil = arg;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder binder)
	{
		Log.i("SimpleServiceConnection", "onServiceConnected(ComponentName className, IBinder binder)");
		// The cast requires the bound service to return a LocalBinder; any other IBinder throws
		// ClassCastException here. If setNetworkUtil was not called before the connection arrives,
		// the service is not forwarded.
		LocalBinder mylocalBinder = (LocalBinder)binder;
		connected = true;

		if (null != networkUtil)
		{
			// Hand the bound service over in the callback
			networkUtil.onServiceBound(mylocalBinder.getService2());
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName className)
	{
		Log.i("SimpleServiceConnection", "onServiceDisconnected(ComponentName className, IBinder binder)");
		connected = false;

		if (null != listener)
		{
			BoardCallback callback = listener;
		}
	}

}
