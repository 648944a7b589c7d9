package belrenor.cloud;

/**
 * The access point's folder of the cloud users, and the logged-in user's folder in it.
 */
public class CloudPaths {
    /**
     * Empty strings until assigned. userPath is a folder inside basePath.
     */
    public static String basePath = "";
    public static String userPath = "";
}
