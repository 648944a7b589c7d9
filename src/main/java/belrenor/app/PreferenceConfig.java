package belrenor.app;

/** The licence library's record (error count and time) in the files folder. */
public final class PreferenceConfig extends DataPath {
    public PreferenceConfig() {
        // A file named "license" directly in filesPath, so initPaths must have run first.
        super(DensityUtil.filesPath, "license");
    }
}
