package belrenor.classroom.systemservice;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds a MWRunningServiceInfo from a parcel. */
final class MWRunningServiceInfoCreator implements Parcelable.Creator<MWRunningServiceInfo> {
    @Override
    public MWRunningServiceInfo createFromParcel(Parcel in) {
        return new MWRunningServiceInfo(in, (byte) 0);
    }

    @Override
    public MWRunningServiceInfo[] newArray(int size) {
        return new MWRunningServiceInfo[size];
    }
}
