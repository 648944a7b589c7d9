package belrenor.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Size;
import android.util.TypedValue;

import java.io.File;

/**
 * App-wide state: display metrics and unit conversions, the settings (DisplayFlags), the feature
 * flags (FunctionSettings), the data folders, and the product values handed to the native layer.
 * init(Context) comes first, then initPaths(), then loadConfig().
 */
public final class DensityUtil {

    /** The system metrics until the main activity measures its display and puts its own here. */
    public static DisplayMetrics ScreenMetrics = Resources.getSystem().getDisplayMetrics();

    /** Display size in pixels, taken from ScreenMetrics by init. */
    public static Size screenSize = new Size(ScreenMetrics.widthPixels, ScreenMetrics.heightPixels);

    /** The last screen capture, handed to the screen pen. */
    public static Bitmap screenBitmap;

    public static Activity activity;

    /** The settings; created and read from the files folder by loadConfig. */
    public static ConfigStore DisplayFlags;

    /** Feature flags, filled from the feature file by TeacherJNIBinder.loadFeatureFile. */
    public static FeatureInfo FunctionSettings = new FeatureInfo();

    private static Context context;

    // Folder keys for getDirectory: a name under the app's external files folder.
    public static final String SURVEY_DIR = "Survey";
    public static final String STORAGE_DIR = "Whiteboard";
    public static final String exportFolder = "Export";
    /**
     * saveDir and storageDirType are the standard Documents name. As getDirectory keys, both
     * become the same sub-folder of the external files folder.
     */
    public static final String saveDir = Environment.DIRECTORY_DOCUMENTS;
    public static final String storageDirType = Environment.DIRECTORY_DOCUMENTS;
    public static final String pictureDirType = Environment.DIRECTORY_DCIM;
    private static final String answerSheetFolder = "AnswerSheet";
    private static final String classModelFolder = "Class Models";

    /** Record folder of collected files, under rootPath. */
    public static final String fileCollectDir = "File Collect";
    /** First part of the register-student export file names. */
    public static final String filePrefix = "Register";

    /** Names hidden at the storage root and at "/" in the file-send browser. */
    public static final String[] storageExcludes = {"cache"};
    public static final String[] rootExcludes = {"proc", "sys", "dev"};

    /** Licence types the licence library accepts: per site, teacher per seat, student per seat. */
    private static final int[] licenseCodes = {1, 2, 4};
    /**
     * Handed to the native layer through getProductId.
     */
    private static final int productId = 1;

    // Set by initPaths.
    public static String filesPath;
    public static String featureFilePath;
    public static String rootPath;
    public static String storageRoot;
    public static String classModelDir;
    public static String defaultDir;
    public static String exportPath;
    public static String licenseName;
    /** Shown as the teacher on quiz results. */
    public static String teacherName = "";

    private DensityUtil() {
    }

    public static void init(Context ctx) {
        // Holding the application context statically keeps no activity alive. ctx itself is used
        // only when it has no application context.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // Recomputed here because the main activity may have replaced ScreenMetrics after the
        // class loaded.
        screenSize = new Size(ScreenMetrics.widthPixels, ScreenMetrics.heightPixels);
    }

    /** Sets the folders from the ones Android gives the app, creating them. */
    public static void initPaths() {
        filesPath = context.getFilesDir().getPath();
        featureFilePath = filesPath + "/.FeatureT.elcinfo";
        // Needs shared storage to be available, because getExternalFilesDir returns null when it
        // is not.
        storageRoot = context.getExternalFilesDir(null).getPath();
        // rootPath and storageRoot start out as the same folder.
        rootPath = storageRoot;
        // Each getDirectory call also creates its folder.
        classModelDir = getDirectory(classModelFolder);
        defaultDir = getDirectory(answerSheetFolder);
        exportPath = getDirectory(exportFolder);
        // The folder where CollectDataPath records are kept.
        new File(rootPath, fileCollectDir).mkdirs();
        licenseName = context.getPackageName();
    }

    /** Reads the settings file under filesPath into DisplayFlags. */
    public static void loadConfig() {
        // Created once; later calls reload the same store from its file.
        if (DisplayFlags == null) {
            DisplayFlags = new ConfigStore(filesPath);
        }
        DisplayFlags.load();
    }

    /**
     * The folder for a key: an absolute path stands for itself, any other key names a folder
     * under the app's external files folder. The folder is created.
     */
    public static String getDirectory(String key) {
        // A key starting with "/" is used as it is. Any other key, for example "Export", becomes
        // <external files>/Export.
        File dir = key.startsWith("/") ? new File(key) : context.getExternalFilesDir(key);
        dir.mkdirs();
        return dir.getPath();
    }

    /** The sample answer sheet copied from the assets. */
    public static String defaultSheetPath() {
        return filesPath + "/AnswerSheetSample.astp";
    }

    public static String getSummaryXslPath() {
        return filesPath + "/Summary.xsl";
    }

    public static String getDetailXslPath() {
        return filesPath + "/Detail.xsl";
    }

    public static float getDensity(Context ctx) {
        return ctx.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(Context ctx, float dp) {
        // One dp is density pixels, so 10 dp at density 2.0 gives 20.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }

    public static float spToPx(Context ctx, float sp) {
        // sp also follows the user's font size: 10 sp at scaled density 2.5 gives 25.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, ctx.getResources().getDisplayMetrics());
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap comes back, so drawing on it changes the drawable too.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Colour and shape drawables report -1 as their intrinsic size. The minimum of 1 keeps
        // createBitmap from getting a size of 0 or less.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must cover the canvas, or the drawable draws at whatever bounds it had
        // before.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static int getProductId() {
        return productId;
    }

    /** The system setting "UseBroadcastMode" (also sent with the broadcast-mode change). */
    public static boolean getUseBroadcastMode() {
        // A missing setting reads as 0. Any value other than 1 counts as off.
        return Settings.System.getInt(context.getContentResolver(), "UseBroadcastMode", 0) == 1;
    }

    /** Network start flags: bit 0 is the broadcast mode. */
    public static int getNetworkFlags() {
        // For example, broadcast mode on gives 1 and off gives 0; the other bits are always 0.
        return getUseBroadcastMode() ? 1 : 0;
    }

    public static int[] getLicenseCodes() {
        // Returns the shared array itself, so changing it changes it for every caller.
        return licenseCodes;
    }

    public static boolean isLicenseHidden() {
        return false;
    }
}
