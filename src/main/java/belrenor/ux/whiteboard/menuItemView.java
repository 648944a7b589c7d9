package belrenor.ux.whiteboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import belrenor.cloud.errors.EventDispatcher;

/**
 * One item of the whiteboard's popup menus (co-draw, insert, more). A click emits the item's id;
 * a toggleable item also flips its checked state.
 */
public class menuItemView extends TextView implements Checkable, View.OnClickListener {
    /**
     * This is merged into the drawable state while checked, so selectors with state_checked match
     * the item.
     */
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    public final EventDispatcher clicked = new EventDispatcher(Integer.class);
    private int itemId;
    private boolean toggleable;
    private boolean checked;

    public menuItemView(Context context) {
        super(context);
        // The item listens to its own clicks. If a caller calls setOnClickListener, the toggling
        // and the clicked dispatch both stop.
        setOnClickListener(this);
    }

    public menuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setItemId(int id) {
        itemId = id;
    }

    public void setToggleable(boolean value) {
        toggleable = value;
    }

    /** Marks the item as active (sharing, co-drawing); it stays tappable, to start or stop it. */
    public void setItemEnabled(boolean enabled) {
        setActivated(enabled);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean value) {
        // The drawable state is rebuilt only on a real change.
        if (checked != value) {
            checked = value;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void onClick(View v) {
        // Toggling comes before the dispatch, so handlers of clicked already see the new checked
        // state.
        if (toggleable) {
            toggle();
        }
        clicked.dispatch(Integer.valueOf(itemId));
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // The extra slot is the room mergeDrawableStates needs for CHECKED_STATE. Without it the
        // merge has nowhere to write.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
