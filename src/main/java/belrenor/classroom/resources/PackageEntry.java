/*
 * A mutable record of public fields describing one package item. Both constructors leave every
 * field at its default of false, null or zero.
 */
package belrenor.classroom.resources;

import android.content.pm.PackageItemInfo;

public class PackageEntry {
    public boolean checked;
    public CharSequence label;
    public String name;
    public PackageItemInfo packageInfo;
    public int priority;
    public long timestamp;
    public boolean visible;

    public PackageEntry() {
    }

    public PackageEntry(boolean ignored) {
    }
}
