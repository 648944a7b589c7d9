/*
 * Pins the activity's requested orientation to the side the screen currently shows, and
 * unlockOrientation releases that pin by requesting the unspecified orientation. The pinning reads
 * the configuration's coarse orientation and then, where the platform allows, the display rotation
 * to tell the normal side from the reversed one.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

public final class OrientationUtil {

    public static final void unlockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    // locks the requested orientation to the one the display currently shows
    private static void lockOrientationToRotation(Activity activity) {
        // Orientations other than landscape and portrait match no case and leave the requested
        // orientation unchanged.
        switch (activity.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                // Display.getRotation exists only from Froyo (API 8), so older systems get the
                // plain landscape constant.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                    // In landscape, rotation 0 or 90 means the normal landscape side, and 180 or
                    // 270 maps to reverse landscape.
                    switch (rotation) {
                        case Surface.ROTATION_0:
                        case Surface.ROTATION_90:
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            break;
                        default:
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            break;
                    }
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                    // In portrait, rotation 90 or 180 maps to reverse portrait, and 0 or 270 to
                    // plain portrait.
                    switch (rotation) {
                        case Surface.ROTATION_90:
                        case Surface.ROTATION_180:
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                            break;
                        default:
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            break;
                    }
                }
                break;
        }
    }
}
