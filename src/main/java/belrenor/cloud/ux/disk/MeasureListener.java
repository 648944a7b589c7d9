package belrenor.cloud.ux.disk;

import java.io.File;

/**
 * Told a view's measured size; with folder helpers for callers that keep working folders.
 */
public interface MeasureListener {
    void onMeasured(int width, int height);

    /** Makes the folder if needed; true when it exists afterwards. */
    static boolean ensureDir(String path) {
        File dir = new File(path);
        // isDirectory first, so an existing folder counts as success. mkdirs also makes missing
        // parents; a plain file at the path gives false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Deletes what the folder holds. */
    static void clearDir(String path) {
        File[] files = new File(path).listFiles();
        // A missing or unreadable folder is left alone.
        if (files == null)
            return;
        for (File file : files) {
            if (file.isDirectory())
                deleteDirectory(file.getPath());
            else
                file.delete();
        }
    }

    /** Deletes the folder with everything in it. */
    static void deleteDirectory(String path) {
        // Emptied first, since File.delete fails on a folder that holds anything.
        clearDir(path);
        new File(path).delete();
    }
}
