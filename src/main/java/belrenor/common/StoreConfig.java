package belrenor.common;

import belrenor.app.DataPath;
import belrenor.app.DensityUtil;

/** The network service's own record (MAC address, broadcast rotation) in the files folder. */
public final class StoreConfig extends DataPath {
    public StoreConfig() {
        // The record is named "store" within DensityUtil.filesPath.
        super(DensityUtil.filesPath, "store");
    }
}
