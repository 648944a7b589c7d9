/*
 * Checks a parsed APEntity against the device's network. findMatchingIp returns the first ip_list
 * address whose subnet holds the local IP, using parseIp and isSameSubnet. isMacAllowed refuses
 * the entity when a listed MAC matches the current Wi-Fi BSSID or one saved under AP_MAC. A single
 * lazily created instance is shared through getInstance, and setActivity has to run before
 * isMacAllowed, which needs the Activity for both lookups.
 */
package belrenor.cloud.http;

import android.app.Activity;
import android.util.Log;

import belrenor.cloud.http.entity.APEntity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.liba.NetworkUtil;

public final class ApNetworkChecker
{
    private String localIp;
    /**
     * Null makes isMacAllowed skip the saved AP_MAC check.
     */
    private Activity activity;
    private static ApNetworkChecker instance;

    private String findMatchingIp(String localIp, APEntity entity)
    {
        Log.d("cloud", "entity:" + entity);
        if (entity != null && entity.getIp_list() != null)
        {
            for (String subnet : entity.getIp_list())
            {
                // Entries must read ip:mask; without a colon, addr[1] throws
                // ArrayIndexOutOfBoundsException.
                String[] addr = subnet.split(":");
                Log.d("cloud", "addr:" + addr);
                if (addr != null)
                {
                    Log.d("cloud", "addr:" + addr[0] + " 1:" + addr[1] + " localIpAddress:" + localIp);
                    boolean isInSubnet = isSameSubnet(addr[0], addr[1], localIp);
                    if (isInSubnet)
                        return addr[0];
                }
            }
        }
        return null;
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    private static ApNetworkChecker getInstance()
    {
        if (instance == null)
            instance = new ApNetworkChecker();
        return instance;
    }

    private static APEntity parseApEntity(String response)
    {
        return EquipJsonHelper.fromJson(APEntity.class, response);
    }

    private void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    private boolean isSameSubnet(String staticIp, String subnetMask, String clientIp)
    {
        boolean isSameSubnet = false;
        if (staticIp != null && subnetMask != null && clientIp != null)
        {
            IpAddress staticIpAddress = this.parseIp(staticIp);
            IpAddress clientIpAddress = this.parseIp(clientIp);
            IpAddress maskAddress = this.parseIp(subnetMask);
            if (staticIpAddress != null && clientIpAddress != null && maskAddress != null)
            {
                staticIpAddress.octet1 &= maskAddress.octet1;
                staticIpAddress.octet2 &= maskAddress.octet2;
                staticIpAddress.octet3 &= maskAddress.octet3;
                staticIpAddress.octet4 &= maskAddress.octet4;
                clientIpAddress.octet1 &= maskAddress.octet1;
                clientIpAddress.octet2 &= maskAddress.octet2;
                clientIpAddress.octet3 &= maskAddress.octet3;
                clientIpAddress.octet4 &= maskAddress.octet4;
                if (staticIpAddress.octet1 == clientIpAddress.octet1 && staticIpAddress.octet2 == clientIpAddress.octet2 && staticIpAddress.octet3 == clientIpAddress.octet3 && staticIpAddress.octet4 == clientIpAddress.octet4)
                    isSameSubnet = true;
            }
        }
        return isSameSubnet;
    }

    // A MAC found in either list yields false; otherwise true.
    private boolean isMacAllowed(APEntity apEntity)
    {
        boolean isAllowed = false;

        // No MAC list means nothing can block, so the result is true.
        if (apEntity.getMac_list() == null)
        {
            isAllowed = true;
        } else
        {
            String clientMacAddress;
            clientMacAddress = NetworkUtil.getWifiBssid(activity);
            if (clientMacAddress != null)
            {

                for (String mac : apEntity.getMac_list())
                {
                    // Spaces are stripped and case ignored for the BSSID comparison only.
                    mac = mac.replace(" ", "");
                    Log.d("cloud", "localMac:" + clientMacAddress + " mac:" + mac);
                    if (mac.equalsIgnoreCase(clientMacAddress))
                    {
                        return isAllowed;
                    }

                }
            }
            if (activity != null)
            {

                // Reads a bracketed, comma-separated MAC string from this activity's private
                // preferences, or an empty string if none is stored.
                String recentConnectedDevices = activity.getPreferences(Activity.MODE_PRIVATE).getString("AP_MAC", "");
                Log.d("cloud", "apMacList:" + recentConnectedDevices);
                // Example: [aa:bb,cc:dd] splits into aa:bb and cc:dd, and an empty value into one
                // empty string. The match below is exact and case-sensitive, so text after ', '
                // keeps its leading space.
                String[] connectedDevices = recentConnectedDevices.replace("[", "").replace("]", "").split(",");
                for (int i = 0; i < connectedDevices.length; ++i)
                {
                    for (String mac : apEntity.getMac_list())
                    {
                        Log.d("cloud", "i:" + i + " mac:" + mac + " macArray[i]:" + connectedDevices[i]);
                        if (mac.equals(connectedDevices[i]))
                        {
                            return isAllowed;
                        }
                    }
                }
            }
            isAllowed = true;

        }
        return isAllowed;
    }

    /**
     * Returns null for null or empty input, or when any of the first four parts is above 255. A
     * non-numeric part throws NumberFormatException, fewer than four parts throw
     * ArrayIndexOutOfBoundsException, and parts past the fourth are ignored.
     */
    private IpAddress parseIp(String ipString)
    {
        IpAddress ipAddress = null;
        if (ipString != null && !ipString.isEmpty())
        {
            ipAddress = new IpAddress();
            String[] octets = ipString.split("\\.");
            int octetTemp = Integer.parseInt(octets[0]);
            if (octetTemp <= 255)
            {
                ipAddress.octet1 = octetTemp;
                octetTemp = Integer.parseInt(octets[1]);
                if (octetTemp <= 255)
                {
                    ipAddress.octet2 = octetTemp;
                    octetTemp = Integer.parseInt(octets[2]);
                    if (octetTemp <= 255)
                    {
                        ipAddress.octet3 = octetTemp;
                        octetTemp = Integer.parseInt(octets[3]);
                        if (octetTemp <= 255)
                            ipAddress.octet4 = octetTemp;
                        else
                            ipAddress = null;
                    } else
                    {
                        ipAddress = null;
                    }
                } else
                {
                    ipAddress = null;
                }
            } else
            {
                ipAddress = null;
            }
        }
        return ipAddress;
    }
}
