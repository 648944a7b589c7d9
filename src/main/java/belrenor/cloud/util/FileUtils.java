package belrenor.cloud.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.entity.FileInfo;

/**
 * Local file helpers of the cloud screens: listing, names, sizes, icons and opening a file.
 */
public class FileUtils {
    /**
     * Taken once when the class loads.
     */
    public static String localStoragePath = Environment.getExternalStorageDirectory().getPath();

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Binary units with two decimals: 1023 stays 1023B, 1536 gives 1.50KB; the decimal separator
     * follows the default locale.
     */
    public static String formatSize(long size) {
        DecimalFormat format = new DecimalFormat("#0.00");
        if (size < 1024)
            return size + "B";
        if (size < 1024L * 1024)
            return format.format(size / 1024.0) + "KB";
        if (size < 1024L * 1024 * 1024)
            return format.format(size / (1024.0 * 1024)) + "MB";
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** Lists a local folder; hidden entries are left out. */
    public static ArrayList<FileInfo> listFiles(Context context, String path) {
        ArrayList<FileInfo> list = new ArrayList<>();
        File[] files = new File(path).listFiles();
        // listFiles gives null when the path is not a readable folder; an empty list is returned
        // then.
        if (files == null)
            return list;
        for (File file : files) {
            if (file.getName().startsWith("."))
                continue;
            FileInfo info = new FileInfo();
            info.Name = file.getName();
            info.Path = file.getPath();
            info.Size = file.length();
            info.ModifyTime = file.lastModified();
            info.IsDirectory = file.isDirectory();
            info.IsCanRead = file.canRead();
            info.IsCanWrite = file.canWrite();
            if (info.IsDirectory) {
                // Counts direct children only, hidden ones included.
                File[] children = file.listFiles();
                if (children != null)
                    for (File child : children) {
                        if (child.isDirectory())
                            info.FolderCount++;
                        else
                            info.FileCount++;
                    }
            }
            list.add(info);
        }
        return list;
    }

    public static void openFile(Context context, String path) {
        File file = new File(path);
        // An unknown or missing extension leaves type null, and any viewer may be offered.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(file.getName()).toLowerCase(Locale.US));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed when context is not an Activity, which cannot otherwise start one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type != null ? type : "*/*");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The message text has a placeholder for the path.
            ToastUtil.show(context, String.format(context.getString(R.string.frm_filecast_toast_file_cannotopen), path));
        }
    }

    public static int getFileIcon(String path, boolean isDirectory) {
        if (isDirectory)
            return R.drawable.cloud_file_icon_folder;
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(path).toLowerCase(Locale.US));
        if (type != null && type.startsWith("image/"))
            return R.drawable.cloud_file_icon_image;
        return R.drawable.cloud_file_icon_file;
    }

    public static int getPlaceholderIcon() {
        return R.drawable.cloud_file_icon_image;
    }

    /** Folder names longer than 20 characters are cut with an ellipsis. */
    public static String shortenName(String name) {
        // Keeps 17 characters plus three dots, so the result is exactly 20: a 25-character name
        // gives 17 characters and "...". A name of exactly 20 is unchanged.
        return name.length() > 20 ? name.substring(0, 17) + "..." : name;
    }

    public static String getNameWithoutExtension(String name) {
        int dot = name.lastIndexOf('.');
        // A dot at index 0 is not an extension, so ".profile" keeps its whole name.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        // The dot must follow the last slash, so "a.b/c" gives an empty extension; "x.tar.gz"
        // gives "gz".
        return dot > 0 && dot > name.lastIndexOf('/') ? name.substring(dot + 1) : "";
    }

    public static void clearDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            if (file.isDirectory())
                clearDirectory(file);
            file.delete();
        }
    }
}
