/*
 * Reads the Android release string and the app's version name and packs their numeric parts into
 * single ints.
 */
package belrenor.liba;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;


public final class VersionUtil
{
	/**
	 * Keeps RELEASE up to the first character that is neither a digit nor a dot, then returns
	 * major << 16 plus minor; for example "4.4.2" gives 262148. A release with fewer than two
	 * parts, such as "9", yields 0.
	 */
	private static int getOsVersionCode()
	{
		// 当前安卓系统版本名
		String strVersionName = Build.VERSION.RELEASE;
		Log.d("belrenor", "VersionHelper strVersionName:" + strVersionName);
		int i = 0;
		for (i = 0; i < strVersionName.length(); i++)
		{
			char charVersion = strVersionName.charAt(i);
			if (!(charVersion == '.' || (charVersion >= '0' && charVersion <= '9')))
			{
				break;
			}
		}
		if (i < strVersionName.length())
		{
			strVersionName = strVersionName.substring(0, i);
		}

		// 转换为双字
		int nVersionDword = 0;
		Log.d("belrenor", "VersionHelper strVersionName2:" + strVersionName);
		String version[] = strVersionName.split("\\.");

		if (version.length < 2)
		{
			return 0;
		}

		nVersionDword = Integer.parseInt(version[0]) << 16;
		nVersionDword = nVersionDword + Integer.parseInt(version[1]);

		Log.d("belrenor", "VersionHelper nVersionDword:" + nVersionDword);

		return nVersionDword;
	}

	/**
	 * Never returns null: a missing or empty version name, or any exception during the lookup,
	 * gives an empty string.
	 */
	public static String getAppVersionName(Context context)
	{
		String versionName = "";
		try
		{
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.isEmpty())
			{
				return "";
			}
		} catch (Exception e)
		{
		}
		return versionName;
	}

	public static int getAppVersionCode(Context context)
	{
		int version = 0;
		String segment[] = getAppVersionName(context).split("\\.");
		if (segment.length == 4)
		{
			version = (Integer.parseInt(segment[0]) << 28)
					+ (Integer.parseInt(segment[1]) << 24)
					+ (Integer.parseInt(segment[2]) << 14)
					+ Integer.parseInt(segment[3]);
			Log.d("belrenor", "VersionHelper nVersionDword:" + version);
		} else if (segment.length == 3)
		{
			version = (Integer.parseInt(segment[0]) << 28)
					+ (Integer.parseInt(segment[1]) << 24)
					+ Integer.parseInt(segment[2]);
			Log.d("belrenor", "VersionHelper nVersionDword:" + version);
		}
		return version;
	}
}
