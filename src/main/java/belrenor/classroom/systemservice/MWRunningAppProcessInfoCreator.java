package belrenor.classroom.systemservice;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds a MWRunningAppProcessInfo from a parcel. */
final class MWRunningAppProcessInfoCreator implements Parcelable.Creator<MWRunningAppProcessInfo> {
    @Override
    public MWRunningAppProcessInfo createFromParcel(Parcel in) {
        // Reads the fields in the same order that writeToParcel wrote them.
        return new MWRunningAppProcessInfo(in, (byte) 0);
    }

    @Override
    public MWRunningAppProcessInfo[] newArray(int size) {
        // An array of nulls, as Parcelable.Creator expects.
        return new MWRunningAppProcessInfo[size];
    }
}
