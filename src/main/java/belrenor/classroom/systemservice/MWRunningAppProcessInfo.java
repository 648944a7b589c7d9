package belrenor.classroom.systemservice;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序进程
 */
public class MWRunningAppProcessInfo extends ActivityManager.RunningAppProcessInfo {

	public MWRunningAppProcessInfo() {
	}

	private MWRunningAppProcessInfo(String pProcessName, int pPid, String[] pArr) {
		super(pProcessName, pPid, pArr);
	}

	private MWRunningAppProcessInfo(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * The byte parameter only gives this package-visible constructor a signature apart from the
	 * private Parcel one. Its value is ignored.
	 */
	MWRunningAppProcessInfo(Parcel in, byte unused) {
		this(in);
	}

	private static MWRunningAppProcessInfo fromRunningInfo(
			ActivityManager.RunningAppProcessInfo pInfo) {
		MWRunningAppProcessInfo proInfo = new MWRunningAppProcessInfo();
		proInfo.importance = pInfo.importance;
		proInfo.importanceReasonCode = pInfo.importanceReasonCode;
		proInfo.importanceReasonComponent = pInfo.importanceReasonComponent;
		proInfo.importanceReasonPid = pInfo.importanceReasonPid;
		// lastTrimLevel exists only from JELLY_BEAN onward, so older releases keep the default
		// value.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			proInfo.lastTrimLevel = pInfo.lastTrimLevel;
		}
		proInfo.lru = pInfo.lru;
		proInfo.pid = pInfo.pid;
		
		// The pkgList array is shared with the source object, not copied, so changes to its
		// elements show in both.
		proInfo.pkgList = pInfo.pkgList;
		proInfo.processName = pInfo.processName;
		
		proInfo.uid = pInfo.uid;
		return proInfo;
	}

	/**
	 * Returns null for a null list and an empty list for an empty one. Order follows the input.
	 */
	public static List<MWRunningAppProcessInfo> convertList(List<ActivityManager.RunningAppProcessInfo> pList){
		List<MWRunningAppProcessInfo> retList = null;
		if (pList == null) {
			retList = null;
		}else{
			 retList = new ArrayList<MWRunningAppProcessInfo>();
			for (ActivityManager.RunningAppProcessInfo proInfo : pList) {
				MWRunningAppProcessInfo mwprosInfo = MWRunningAppProcessInfo.fromRunningInfo(proInfo);
				retList.add(mwprosInfo);
			}
		}
		return retList;
	}
	
	public static final Parcelable.Creator<MWRunningAppProcessInfo> CREATOR = new MWRunningAppProcessInfoCreator();
}
