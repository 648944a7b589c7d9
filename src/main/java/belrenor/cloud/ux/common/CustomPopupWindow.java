/*
 * Focusable popup that wraps its inflated layout and drops down with its right edge lined up with
 * the anchor's right edge.
 */
package belrenor.cloud.ux.common;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import belrenor.classroom.teacher.R;

public final class CustomPopupWindow extends PopupWindow
{

    public CustomPopupWindow(Activity activity, int layoutResId, int width, int height)
    {
        // Both sizes are WRAP_CONTENT (-2).
        super(-2, -2);
        View menuView = (ViewGroup) LayoutInflater.from(activity).inflate(layoutResId, null);
        // Measuring with unspecified specs (0) records the content's natural width, which
        // showAsDropDown reads before the popup is laid out.
        menuView.measure(0, 0);
        setContentView(menuView);
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(activity.getDrawable(R.drawable.cloud_popupwindow_background));
        Log.v("ccc", "CustomPopupWindow ");
    }

    public final void showAsDropDown(View view, int i, int j)
    {
        // Shifts x left by the width difference: a 300 px menu under a 100 px anchor with i = 0
        // gets an x offset of -200.
        super.showAsDropDown(view, i - (getContentView().getMeasuredWidth() - view.getWidth()), j);
    }
}
