package belrenor.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;
import android.widget.FrameLayout;

import belrenor.classroom.teacher.R;

/**
 * The floating button window shown over other apps while the teacher works outside the app. It
 * shows the icon of the app the teacher came from (or the app's own icon), and a tap swaps it with
 * the floating control view.
 */
public class FloatImageButtonLayout extends FrameLayout
{
    private final FloatImageButton button;

    public FloatImageButtonLayout(Context context)
    {
        super(context);
        // The button fills the layout, so the whole window takes touches.
        button = new FloatImageButton(context, null);
        // Shows the app's own icon until setAppIcon gives another one.
        button.setImageResource(R.drawable.icon_small);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final void setFloatButtonListener(FloatButtonListener listener)
    {
        // Taps go to this listener. With none set, a tap does nothing.
        button.setTouchListener(listener);
    }

    public final void setWindowParams(WindowManager.LayoutParams params)
    {
        // Dragging moves the window only after these params are set.
        button.setWindowParams(params);
    }

    /**
     * null shows the app's own icon.
     */
    public final void setAppIcon(Drawable icon)
    {
        if (icon == null)
        {
            button.setImageResource(R.drawable.icon_small);
        }
        else
        {
            button.setImageDrawable(icon);
        }
    }
}
