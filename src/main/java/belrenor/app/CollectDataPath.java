package belrenor.app;

/** A collected-file record, named by UUID, in rootPath/fileCollectDir. */
public final class CollectDataPath extends DataPath {
    public static final String KEY_PATH = "Path";
    public static final String KEY_NAME = "Name";
    public static final String KEY_MAC_ADDRESS = "MacAddress";
    public static final String KEY_TIME = "Time";

    public CollectDataPath(String uuid) {
        // Reads rootPath now, so initPaths must have run, or the path begins with "null".
        super(DensityUtil.rootPath + "/" + DensityUtil.fileCollectDir, uuid);
    }

    /** Puts the record in a sub-folder of the collect folder. */
    public void setFolder(String subFolder) {
        // Replaces only the folder; the UUID file name stays.
        folder = DensityUtil.rootPath + "/" + DensityUtil.fileCollectDir + "/" + subFolder;
    }
}
