/*
 * Creates alert and progress dialogs, passing a theme argument only on API level 11 and later and
 * using the plain constructors on older versions.
 */
package belrenor.teacher.form;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;

public final class DialogCompat {
    public static AlertDialog.Builder createAlertBuilder(Context context) {
        return Build.VERSION.SDK_INT < 11?new AlertDialog.Builder(context):new AlertDialog.Builder(context, 3);
    }

    private static ProgressDialog createProgressDialog(Context context) {
        return Build.VERSION.SDK_INT < 11?new ProgressDialog(context):new ProgressDialog(context, 3);
    }
}
