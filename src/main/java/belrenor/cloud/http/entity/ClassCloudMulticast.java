/*
 * Finds which address of an access point lies in the local subnet and decides whether the access
 * point is one seen before. parseAPEntityJson turns JSON into an APEntity. parseIPString compares
 * each address:mask entry of its ip_list with a local address. isUnknownAP matches its MAC list
 * first against the value from NetworkUtil.getWifiBssid and then against the list that saveAPMAC
 * stored. The Activity given to setActivity is shared state for the preference calls, so set it
 * before calling isUnknownAP or saveAPMAC.
 */
package belrenor.cloud.http.entity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.liba.NetworkUtil;

public class ClassCloudMulticast {
	private static ClassCloudMulticast sClassCloudMulticast = null;

	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards, so
	 * an Activity set on it stays there for later callers.
	 */
	public static ClassCloudMulticast getInstance() {
		if (sClassCloudMulticast == null) {
			sClassCloudMulticast = new ClassCloudMulticast();
		}
		return sClassCloudMulticast;
	}

	private final String KEY_PREF = "AP_MAC";
	/**
	 * Supplies the activity-private preferences that saveAPMAC writes and isUnknownAP reads, and
	 * is passed to NetworkUtil.getWifiBssid. While it is null, saveAPMAC stores nothing and
	 * isUnknownAP skips the saved-list check.
	 */
	private Activity mActivity;

	public ClassCloudMulticast() {
	}

	/**
	 * 是否是在同一个网段
	 */
	private boolean isSameNetworkSegment(String ip_string, String mask_string, String localIP) {
		if (ip_string == null || mask_string == null || localIP == null) {
			return false;
		}
		IpAddress ip_ia = judgeIp(ip_string);
		IpAddress local_ip_ia = judgeIp(localIP);
		IpAddress mask_ia = judgeIp(mask_string);

		if (ip_ia == null || local_ip_ia == null || mask_ia == null) {
			return false;
		}
		ip_ia.first = ip_ia.first & mask_ia.first;
		ip_ia.second = ip_ia.second & mask_ia.second;
		ip_ia.third = ip_ia.third & mask_ia.third;
		ip_ia.fourth = ip_ia.fourth & mask_ia.fourth;

		local_ip_ia.first = local_ip_ia.first & mask_ia.first;
		local_ip_ia.second = local_ip_ia.second & mask_ia.second;
		local_ip_ia.third = local_ip_ia.third & mask_ia.third;
		local_ip_ia.fourth = local_ip_ia.fourth & mask_ia.fourth;

		if (ip_ia.first == local_ip_ia.first && ip_ia.second == local_ip_ia.second
				&& ip_ia.third == local_ip_ia.third && ip_ia.fourth == local_ip_ia.fourth) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Splits on literal dots (the dot is escaped because split takes a regular expression) and
	 * parses the first four parts as octets. It returns null for null or empty text, or as soon as
	 * any octet is above 255.
	 */
	private IpAddress judgeIp(String IP_ADDRESS) {
		if (null == IP_ADDRESS || IP_ADDRESS.isEmpty()) {
			return null;
		}
		IpAddress address = new IpAddress();
		String[] ipstring = IP_ADDRESS.split("\\.");
		int sBit1 = Integer.parseInt(ipstring[0]);
		if (sBit1 > 255)
			return null;
		address.first = sBit1;
		int sBit2 = Integer.parseInt(ipstring[1]);
		if (sBit2 > 255)
			return null;
		address.second = sBit2;
		int sBit3 = Integer.parseInt(ipstring[2]);
		if (sBit3 > 255)
			return null;
		address.third = sBit3;
		int sBit4 = Integer.parseInt(ipstring[3]);
		if (sBit4 > 255)
			return null;
		address.fourth = sBit4;
		return address;
	}

	/**
	 * 根据 Mac 地址判断是否是未知的AP
	 * 
	 * @param entity
	 * @return true 未知的AP
	 */
	public boolean isUnknownAP(APEntity entity) {
		// A null mac_list counts as unknown. Otherwise the AP is known if one of its MACs, with
		// spaces removed and case ignored, equals the Wi-Fi value. Failing that, it is known if
		// one of its MACs exactly equals an entry of the saved list.
		boolean isFind = false;

		if (entity.getMac_list() == null) {
			isFind = true;
		} else {
			// 判断 mac 地址是否相同
			String localmac = NetworkUtil.getWifiBssid(mActivity);
			boolean isFindFromWifi = false;
			if (localmac != null) {
				for (String smac : entity.getMac_list()) {
					smac = smac.replace(" ", "");
					Log.d("cloud", "localMac:" + localmac + " mac:" + smac);
					if (smac.equalsIgnoreCase(localmac)) {
						isFindFromWifi = true;
						break;
					}
				}

			}
			if (isFindFromWifi == false) {
				// 如果从 WiFi 获取不到 MAC ，则从保存的地方获取
				boolean isFindFromPre = false;
				if (mActivity != null) {
					String apMacList = mActivity.getPreferences(0).getString(KEY_PREF, "");
					Log.d("cloud", "apMacList:" + apMacList);
					// saveAPMAC stores the List.toString form, such as "[a, b]", so the brackets
					// are removed before splitting on commas. An empty saved value splits into a
					// single empty entry.
					apMacList = apMacList.replace("[", "").replace("]", "");
					String[] APMACArray = apMacList.split(",");

					for (int i = 0; i < APMACArray.length; i++) {
						for (String mac : entity.getMac_list()) {
							Log.d("cloud", "i:" + i + " mac:" + mac + " macArray[i]:" + APMACArray[i]);
							if (mac.equals(APMACArray[i])) {
								isFindFromPre = true;
								break;
							}
						}
						// Ends the outer loop as well once the inner loop has found a match.
						if (isFindFromPre) {
							break;
						}
					}
				}
				if (isFindFromPre == false) {
					isFind = true;
				} else {
					isFind = false;
				}
			} else {
				isFind = false;
			}
		}
		return isFind;
	}

	public APEntity parseAPEntityJson(String json) {
		return (APEntity) EquipJsonHelper.fromJson(APEntity.class, json);
	}

	/**
	 * Returns the address part of the first ip_list entry that shares a subnet with localIP under
	 * that entry's own mask. Returns null when entity or its list is null, or when no entry
	 * matches.
	 */
	public String parseIPString(String localIP, APEntity entity) {
		String retIP = null;
		Log.d("cloud", "entity:" + entity);
		if (entity != null) {
			if (entity.getIp_list() != null) {

				for (String str : entity.getIp_list()) {
					String strArr[] = str.split(":");
					// str: 10.180.2.133:255.255.254.0
					Log.d("cloud", "addr:" + strArr);
					if (strArr != null) {
						Log.d("cloud", "addr:" + strArr[0] + " 1:" + strArr[1] + " localIpAddress:" + localIP);
						if (isSameNetworkSegment(strArr[0], strArr[1], localIP)) {
							retIP = strArr[0];
							break;
						}
					}
				}
			}
		}
		return retIP;
	}

	public void saveAPMAC(APEntity apEntity) {
		if (mActivity != null) {
			if (apEntity.getMac_list() != null) {
				SharedPreferences.Editor editor = mActivity.getPreferences(0).edit();
				// Overwrites any earlier value under KEY_PREF in this activity's private
				// preferences. commit writes it synchronously before returning.
				editor.putString(KEY_PREF, apEntity.getMac_list().toString());
				editor.commit();
			}
		}
	}

	public void setActivity(Activity activity) {
		this.mActivity = activity;
	}
}
