package belrenor.classroom.systemservice;

import android.os.Parcel;
import android.os.Parcelable;

/** One package's usage as the system service reports it: name, launches, time used (ms). */
public final class PkgUsageStatsParams implements Parcelable {
    public String packageName;
    public int launchCount;
    public long usageTime;

    public static final Parcelable.Creator<PkgUsageStatsParams> CREATOR = new Parcelable.Creator<PkgUsageStatsParams>() {
        @Override
        public PkgUsageStatsParams createFromParcel(Parcel in) {
            PkgUsageStatsParams p = new PkgUsageStatsParams();
            // The read order must match writeToParcel: string, then int, then long.
            p.packageName = in.readString();
            p.launchCount = in.readInt();
            p.usageTime = in.readLong();
            return p;
        }

        @Override
        public PkgUsageStatsParams[] newArray(int size) {
            return new PkgUsageStatsParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Keep this in step with createFromParcel; a changed order would misread every field after
        // it.
        out.writeString(packageName);
        out.writeInt(launchCount);
        out.writeLong(usageTime);
    }
}
