package belrenor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageButton;

/**
 * Image-only button that keeps a checked state for its drawable selectors.
 */
public class NoTextImageBtn extends ImageButton implements Checkable
{
    private static final int[] CHECKED_STATE = { android.R.attr.state_checked };
    private boolean checked;

    public NoTextImageBtn(Context context)
    {
        super(context);
    }

    public NoTextImageBtn(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NoTextImageBtn(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void setChecked(boolean checked)
    {
        // Skips the redraw when the state does not change.
        if (this.checked != checked)
        {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked()
    {
        return checked;
    }

    @Override
    public void toggle()
    {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace)
    {
        // The +1 reserves the slot that mergeDrawableStates fills with state_checked. Without it
        // the merge has no room.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked)
        {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
