package belrenor.classroom.systemservice;

import android.app.ActivityManager;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统正在运行的服务
 */
public class MWRunningServiceInfo extends ActivityManager.RunningServiceInfo {

	public MWRunningServiceInfo() {

	}

	private MWRunningServiceInfo(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * The byte parameter only gives this package-visible constructor a signature apart from the
	 * private Parcel one. Its value is ignored.
	 */
	MWRunningServiceInfo(Parcel in, byte unused) {
		this(in);
	}

	/**
	 * Copies field by field. Object fields such as service and process are shared references, not
	 * copies.
	 */
	private static MWRunningServiceInfo fromRunningInfo(
			ActivityManager.RunningServiceInfo pInfo) {
		MWRunningServiceInfo mwSerInfo = new MWRunningServiceInfo();
		mwSerInfo.service = pInfo.service;
		mwSerInfo.pid = pInfo.pid;
		mwSerInfo.uid = pInfo.uid;
		mwSerInfo.process = pInfo.process;
		mwSerInfo.foreground = pInfo.foreground;
		mwSerInfo.activeSince = pInfo.activeSince;
		mwSerInfo.started = pInfo.started;
		mwSerInfo.clientCount = pInfo.clientCount;
		mwSerInfo.crashCount = pInfo.crashCount;
		mwSerInfo.lastActivityTime = pInfo.lastActivityTime;
		mwSerInfo.restarting = pInfo.restarting;
		mwSerInfo.flags = pInfo.flags;
		mwSerInfo.clientPackage = pInfo.clientPackage;
		mwSerInfo.clientLabel = pInfo.clientLabel;
		return mwSerInfo;
	}
	
	/**
	 * Returns null for a null list and an empty list for an empty one. Output order matches the
	 * input.
	 */
	private static List<MWRunningServiceInfo> convertList(List<ActivityManager.RunningServiceInfo> pList){
		List<MWRunningServiceInfo> retList = null;
		if (pList == null) {
			retList = null;
		} else {
			retList = new ArrayList<MWRunningServiceInfo>();
			for (ActivityManager.RunningServiceInfo serInfo : pList) {
				MWRunningServiceInfo mwSerInfo = MWRunningServiceInfo
						.fromRunningInfo(serInfo);
				retList.add(mwSerInfo);
			}
		}
		return retList;
	}

	public static final Parcelable.Creator<MWRunningServiceInfo> CREATOR = new MWRunningServiceInfoCreator();

}
