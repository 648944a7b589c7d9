package belrenor.app;

import java.io.File;


/**
 * Utility methods for deleting files and directories and for creating directories.
 */

public final class FileUtils {

	/**
   * Deletes the file or directory at the given path.
   *
   * @param pathName a pathName to a file or directory to delete
   * @return true if the object was deleted
   */
	public static boolean deleteFile(String pathName) {
		return deleteFile(new File(pathName));
	}
	
	/**
   * Attempts to delete a file or directory and all of its contents.
   *
   * @param file file or directory to delete
   * @return true if the object was deleted or did not exist
   */
	public static boolean deleteFile(File file) {
    // Children are deleted through deleteFile. The loop stops at the first child
    // that fails, leaving later entries and the directory in place. Entries already removed stay
    // removed.
    boolean result = false;
    if (!file.exists()) {
    	result = true;
    } else {
    	if (file.isDirectory()) {
    		String[] subfiles = file.list();
    		if (subfiles == null) {
    			return false;
    		}
        boolean success = false;
        for (int i = 0; i < subfiles.length; ++i) {
          success = deleteFile(new File(file, subfiles[i]));
          if (!success) {
          	result = false;
          	return result;
          }
        }
      }
      result = file.delete();
    }
    return result;
	}
	
	public static boolean deleteQuietly(String pathName) {
		return deleteQuietly(new File(pathName));
	}
	
	/**
   * Deletes all contents of a directory but keeps the directory itself;
   * a plain file is left untouched.
   *
   * @param file directory whose contents are deleted
   * @return true if the object did not exist or all of its contents were deleted
   */
	public static boolean deleteQuietly(File file) {
    // Same stopping rule as deleteFile: the first failing child ends the loop and returns false,
    // and the directory itself is never deleted.
    boolean result = false;
    if (!file.exists()) {
    	result = true;
    } else {
    	if (file.isDirectory()) {
    		String[] subfiles = file.list();
    		if (subfiles == null) {
    			return false;
    		}
        boolean success = false;
        for (int i = 0; i < subfiles.length; ++i) {
          success = deleteFile(new File(file, subfiles[i]));
          if (!success) {
          	result = false;
          	return result;
          }
        }
      }
      result = true;
    }
    return result;
	}

	/**
   * Creates the directory and any missing parents if it does not exist yet.
   *
   * @param path directory to create
   * @return true if the directory did not exist before
   */
	public static boolean createDirIfMissing(String path) {
    boolean created = false;
    File file = new File(path);
    // The result of mkdirs is ignored, so true means only that the path did not exist beforehand,
    // not that creation succeeded.
    if (!file.exists()) {
    	file.mkdirs();
      created = true;
    }
    return created;
	}

}
