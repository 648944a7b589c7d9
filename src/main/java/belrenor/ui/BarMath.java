package belrenor.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps captured pictures (a screen capture, a camera photo) as image files, and scales bar
 * values for the charts.
 */
public final class BarMath
{
    private final Activity activity;

    public BarMath(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * value out of max, scaled to range: scale(40, 100, 10) is 25. A max of 0 gives 0.
     */
    public static int scale(int max, int range, int value)
    {
        // Integer arithmetic: scale(30, 100, 10) is 33, truncated. value * range is computed in
        // int before dividing.
        return max == 0 ? 0 : value * range / max;
    }

    /**
     * Writes the bitmap to path, or when path is null to a time-stamped file in the app's picture
     * folder. With toGallery the file goes to the shared picture folder instead, is added to the
     * media store and its place is shown to the user. recycle frees the bitmap afterwards; asJpeg
     * writes JPEG instead of PNG. Returns the file written, or null when writing failed.
     */
    public final String saveBitmap(Bitmap bitmap, boolean toGallery, String path, boolean recycle, boolean asJpeg)
    {
        if (path == null)
        {
            File dir = toGallery ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    : activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            // Milliseconds in the name keep two saves in one second apart; Locale.US keeps the
            // digits ASCII.
            String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
            path = new File(dir, stamp + (asJpeg ? ".jpg" : ".png")).getPath();
        }
        boolean written = false;
        try
        {
            FileOutputStream out = new FileOutputStream(path);
            try
            {
                // Quality 90 applies to JPEG; PNG is lossless and ignores it.
                written = bitmap.compress(asJpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
            }
            finally
            {
                out.close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // The bitmap is recycled even when writing failed, so with recycle the caller must not use
        // it afterwards.
        if (recycle)
        {
            bitmap.recycle();
        }
        // An IOException leaves written false, so any failure returns null and skips the media
        // scan and toast.
        if (!written)
        {
            return null;
        }
        if (toGallery)
        {
            MediaScannerConnection.scanFile(activity, new String[] { path }, null, null);
            Toast.makeText(activity, path, Toast.LENGTH_SHORT).show();
        }
        return path;
    }
}
