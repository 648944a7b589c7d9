/*
 * Static helpers find network interfaces by name prefix ("wlan", "eth"), read an interface's first
 * non-loopback IPv4 address as an int and its MAC address, and report the connected Wi-Fi BSSID.
 * When choosing an interface, an int address of 0 stands for no address. An instance built with an
 * ActivityWithService also passes a bound service on to that object.
 */
package belrenor.liba;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import belrenor.ui.BitmapLoader;

public class NetworkUtil
{
	ActivityHelper.ActivityWithService activityService = null;
	public NetworkUtil()
	{}

	NetworkUtil(ActivityHelper.ActivityWithService handler)
	{
		activityService = handler;
	}

	/**
	 * Walks the addresses in enumeration order and stops at the first non-loopback IPv4 one; it
	 * returns 0 for a null interface or for one with no such address.
	 */
	public static int getIpv4Int(NetworkInterface NI)
	{
		int dwIp4 = 0;

		if (NI != null)
		{
			Enumeration<InetAddress> iaEnum = NI.getInetAddresses();
			while (iaEnum.hasMoreElements())
			{
				InetAddress iNetAddress = iaEnum.nextElement();

				if (!iNetAddress.isLoopbackAddress() && iNetAddress instanceof Inet4Address)
				{
					Log.d("inet", iNetAddress.getHostAddress());
					dwIp4 = BitmapLoader.ipToInt(iNetAddress.getHostAddress());

					break;
				}
			}
		}

		return dwIp4;
	}

	/**
	 * Returns the connected access point's BSSID only if the same string also appears in the
	 * latest scan results. It returns null when the manager, the scan list or the connection info
	 * is missing, or when the connection has no BSSID.
	 */
	public static String getWifiBssid(Context context)
	{
		String strBssid = null;
		WifiManager wmWifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);

		if (wmWifiManager == null)
		{
			return strBssid;
		}

		List<ScanResult>wlWifiList = wmWifiManager.getScanResults();
		WifiInfo wiWinfo = wmWifiManager.getConnectionInfo();

		if (wlWifiList == null || wiWinfo == null)
		{
			return strBssid;
		}

		int i;
		for(i = 0; i < wlWifiList.size(); i++)
		{
			ScanResult rwWifiResult = (ScanResult)wlWifiList.get(i);

			if (wiWinfo.getBSSID() == null)
			{
				break;
			}
			if (wiWinfo.getBSSID().equals(rwWifiResult.BSSID))
			{
				strBssid = rwWifiResult.BSSID;
			}
		}

		return strBssid;
	}

	/**
	 * Returns the first interface named eth* that has a non-loopback IPv4 address, or null if
	 * there is none or if listing the interfaces throws SocketException.
	 */
	public static NetworkInterface getEthernetInterface()
	{
		NetworkInterface iEthernetIPAddress = null;

		try
		{
			Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();

			while (ifaces.hasMoreElements())
			{
				NetworkInterface iface = ifaces.nextElement();

				if (iface.getName().startsWith("eth"))
				{
					if (getIpv4Int(iface) != 0)
					{
						iEthernetIPAddress = iface;
						break;
					}
				}
			}
		}
		catch (SocketException se)
		{
			se.printStackTrace();
		}

		return iEthernetIPAddress;
	}

	private static WifiManager getWifiManager(Context context)
	{
		return (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
	}

	public static String getMacAddress(NetworkInterface NI)
	{
		String DeviceMAC = null;

		try
		{
			if (null != NI)
			{
				DeviceMAC = BitmapLoader.formatMacAddress(NI.getHardwareAddress());
			}
		}
		catch (SocketException e)
		{
			e.printStackTrace();
		}

		return DeviceMAC;
	}

	public static NetworkInterface getWlanInterface()
	{
		NetworkInterface iWlanIPAddress = null;

		try
		{
			Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();

			while (ifaces.hasMoreElements())
			{
				NetworkInterface iface = ifaces.nextElement();

				if (iface.getName().startsWith("wlan"))
				{
					if (getIpv4Int(iface) != 0)
					{
						iWlanIPAddress = iface;
						break;
					}
				}
			}
		}
		catch (SocketException se)
		{
			se.printStackTrace();
		}

		return iWlanIPAddress;
	}

	/**
	 * Prefers the first wlan* interface that has an IPv4 address. Only when there is none does it
	 * take the first eth* interface, which, unlike the result of getEthernetInterface, may have no
	 * address. Example: wlan0 without an address plus eth0 present gives eth0.
	 */
	public static NetworkInterface getActiveInterface()
	{
		NetworkInterface iNIWlan0 = null;
		NetworkInterface iNIEth0 = null;
		NetworkInterface iNIRet = null;

		try
		{
			Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();

			while (ifaces.hasMoreElements())
			{
				NetworkInterface iface = ifaces.nextElement();

				if (iface.getName().startsWith("wlan"))
				{
					if (getIpv4Int(iface) != 0)
					{
						iNIWlan0 = iface;
						break;
					}
				}
			}
		}
		catch (SocketException se)
		{
			se.printStackTrace();
		}

		// fall back to the first ethernet interface, with or without an address
		if (iNIWlan0 == null)
		{
			try
			{
				Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();

				while (ifaces.hasMoreElements())
				{
					NetworkInterface iface = ifaces.nextElement();

					if (iface.getName().startsWith("eth"))
					{
						iNIEth0 = iface;
						break;
					}
				}
			}
			catch (SocketException se)
			{
				se.printStackTrace();
			}
		}

		if(iNIWlan0 != null)
			iNIRet = iNIWlan0;
		else {
			if (iNIEth0 != null)
				iNIRet = iNIEth0;
		}
		return  iNIRet;
	}

	//ActivityWithService
	public void onServiceBound(ServiceHelper.SimpleService service)
	{
		// Requires an instance built with an ActivityWithService. The service is stored before
		// onServiceBound is called, so that callback can already use it.
		Log.i("ActivityWithService<ServiceType>" + "  SimpleServiceConnection.OnConnected()", "onEvent(SimpleService service)");
		activityService.service = service;
		activityService.onServiceBound();
	}

}
