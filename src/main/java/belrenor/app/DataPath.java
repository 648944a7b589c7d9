package belrenor.app;

/**
 * Where a key/value record is kept, and its keys. This one is a file-send record, named by the
 * file's UUID, in the files folder.
 */
public class DataPath {
    public static final String KEY_STATUS = "Status";
    public static final String KEY_PROGRESS = "Progress";
    public static final String KEY_END_TIME = "EndTime";
    /**
     * keyName and keyPath are the same strings as CollectDataPath's KEY_NAME and KEY_PATH.
     */
    public static final String keyName = "Name";
    public static final String keyPath = "Path";
    public static final String keySize = "Size";
    public static final String keyIndex = "Index";
    public static final String keyFlags = "Flags";
    public static final String keyAttributes = "Attributes";
    public static final String keyModifiedTime = "ModifiedTime";

    /**
     * Not final, because CollectDataPath.setFolder moves the record.
     */
    protected String folder;
    private final String name;

    public DataPath(String uuid) {
        // filesPath comes from initPaths, so build records only after it has run.
        this(DensityUtil.filesPath + "/FileCast", uuid);
    }

    protected DataPath(String folder, String name) {
        this.folder = folder;
        this.name = name;
    }

    /** The record's file. */
    public String getPath() {
        // For example, folder ".../files/FileCast" and name "u1" give ".../files/FileCast/u1".
        return folder + "/" + name;
    }
}
