package belrenor.cloud.util;

import java.io.File;

/**
 * Whether a path names a readable file.
 */
public class PathValidator {

    public static boolean isValidFile(String path) {
        File file = new File(path);
        // Folders, missing files and unreadable files give false.
        return file.isFile() && file.canRead();
    }
}
