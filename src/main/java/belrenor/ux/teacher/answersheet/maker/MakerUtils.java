/*
 * Static helpers for the answer-sheet maker: screen measurements, a shared status bar height, file
 * listing, removing a folder's images from the media store, and file names. Only
 * getSizeWithoutStatusBar sets statusBarHeight, so getStatusBarHeight returns 0 until that method
 * has found the bar at the top of the window. The private name helpers work as a chain:
 * makeNextTestName lists base names with one extension, and removeTestNames picks the next TestN
 * from them.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import belrenor.ux.whiteboard.Point2;

public final class MakerUtils
{
    private static int statusBarHeight = 0;

    public static final int getStatusBarHeight() {
        return MakerUtils.statusBarHeight;
    }

    // Returns 1/2 for the unrotated display and 3/4 otherwise; the odd value when width exceeds height
    public static int getScreenOrientation(Activity activity, int n, int n2) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        if (rotation != 0 && rotation != 180) {
            return (n > n2) ? 3 : 4;
        }
        return (n > n2) ? 1 : 2;
    }

    /**
     * Removes "Test"+n from the list, then rescans for n + 1 and returns the first n not found.
     * With ["Test2", "Test1"] and n = 1, it removes Test1 and then Test2 and returns 3; ["Test1",
     * "Test3"] gives 2. The list is changed in place.
     */
    private static int removeTestNames(List<String> list, int n) {
        for (int i = 0; i < list.size(); ++i) {
            if (list.get(i).toString().equals("Test" + n)) {
                list.remove(i);
                n = removeTestNames(list, n + 1);
                break;
            }
        }
        return n;
    }

    /**
     * Returns the paths of regular files directly inside pathname, leaving out subfolders. The
     * list is empty when listFiles returns null, as it does for a missing path or a non-directory.
     */
    private static List<String> listFilePaths(String pathname) {
        File file = new File(pathname);
        List<String> list = new ArrayList<>();
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (int i = 0; i < listFiles.length; ++i) {
                File file2 = listFiles[i];
                if (file2.isFile()) {
                    list.add(file2.getPath());
                }
            }
        }
        return list;
    }

    /**
     * Keeps files whose path text after its last dot equals s2 exactly and returns each name up to
     * its first dot, so "a.b.png" with s2 "png" gives "a".
     */
    private static List<String> listBaseNamesByExtension(String pathname, String s2) {
        File file = new File(pathname);
        File[] listFiles = file.listFiles();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < listFiles.length; ++i) {
            File file2 = listFiles[i];
            if (file2.isFile()) {
                String[] split = file2.getPath().split("\\.");
                if (split[split.length - 1].equals(s2)) {
                    String[] split2 = file2.getName().split("\\.");
                    list.add(split2[0]);
                }
            }
        }
        return list;
    }

    /**
     * Adds navigation_bar_height to the display height whenever that resource exists, so 1136 + 64
     * gives 1200; config_showNavigationBar is only read and logged.
     */
    public static final Point2 getFullScreenSize(Activity activity) {
        Point2 point = new Point2();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        point.x = displayMetrics.widthPixels;
        point.y = displayMetrics.heightPixels;
        Resources resources = activity.getResources();
        int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (identifier > 0) {
            boolean b = resources.getBoolean(identifier);
            Log.d("jo test", "" + b);
        }
        int identifier2 = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (identifier2 > 0) {
            int dimensionPixelSize = resources.getDimensionPixelSize(identifier2);
            point.y += dimensionPixelSize;
            Log.d("jo test", "" + dimensionPixelSize);
        }
        return point;
    }

    private static final void setStatusBarHeight(int statusBarHeights) {
        MakerUtils.statusBarHeight = statusBarHeights;
    }

    /**
     * Does nothing if the folder is missing. For each file it rescans the image cursor, matches
     * the _data column, and deletes the first matching row by appending its _id to the media URI.
     */
    public static void deleteMediaInFolder(Activity activity, String s) {
        File file = new File(s);
        if (file.exists()) {
            List<String> listFilePaths = listFilePaths(s);
            Uri parse = Uri.parse("content://media/external/images/media");
            ContentResolver contentResolver = activity.getContentResolver();
            Cursor query = contentResolver.query((Uri)MediaStore.Images.Media.EXTERNAL_CONTENT_URI, (String[])null, "mime_type LIKE ?", new String[] { "image/%" }, "date_modified");
            for (int i = 0; i < listFilePaths.size(); ++i) {
                for (query.moveToFirst(); !query.isAfterLast(); query.moveToNext()) {
                    String string = query.getString(query.getColumnIndex("_data"));
                    if (listFilePaths.get(i).equals(string)) {
                        Uri withAppendedPath = Uri.withAppendedPath(parse, "" + query.getInt(query.getColumnIndex("_id")));
                        contentResolver.delete(withAppendedPath, (String)null, (String[])null);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Time counts months from 0, and hour, minute and second are joined with no separators or
     * padding, so 14:05:09 ends in "1459".
     */
    public static String getTimestampName() {
        Time time = new Time();
        time.setToNow();
        return time.year + "_" + time.month + "_" + time.monthDay + "_" + time.hour + time.minute + time.second;
    }

    /**
     * Gives "Test" plus one more than the run Test1, Test2 and so on already present in folder s
     * with extension s2, so a folder without Test1 gives "Test1".
     */
    private static String makeNextTestName(String s, String s2) {
        List<String> listBaseNamesByExtension = new ArrayList<>();
        listBaseNamesByExtension = listBaseNamesByExtension(s, s2);
        int removeTestNames = removeTestNames(listBaseNamesByExtension, 1);
        return "Test" + removeTestNames;
    }

    /**
     * Subtracts the bar height and stores it only when the visible frame starts at least that far
     * down. With top 50 and bar 50 the height drops by 50; with top 0 nothing changes and
     * statusBarHeight keeps its old value.
     */
    public static final Point2 getSizeWithoutStatusBar(Activity activity) {
        Point2 point = new Point2();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        point.x = displayMetrics.widthPixels;
        point.y = displayMetrics.heightPixels;
        Resources resources = activity.getResources();
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            int dimensionPixelSize = resources.getDimensionPixelSize(identifier);
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            if (rect.top - dimensionPixelSize >= 0) {
                point.y -= dimensionPixelSize;
                MakerUtils.statusBarHeight = dimensionPixelSize;
            }
        }
        return point;
    }
}
