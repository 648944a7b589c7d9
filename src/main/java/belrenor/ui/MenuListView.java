package belrenor.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import belrenor.cloud.errors.EventDispatcher;

/**
 * Vertical menu of icon + text rows, each with a tag, a checked and an enabled state and an
 * optional badge. A click on an enabled row fires itemClickSignal(Integer position); a sideways
 * swipe fires touchSlipSignal(Boolean), true for a swipe to the left (hide the texts), false for a
 * swipe to the right.
 */
public class MenuListView extends ListView
{
    public final EventDispatcher itemClickSignal = new EventDispatcher(Integer.class);
    public final EventDispatcher touchSlipSignal = new EventDispatcher(Boolean.class);

    final ArrayList<MenuItemData> items = new ArrayList<MenuItemData>();
    private final MenuAdapter adapter = new MenuAdapter();
    private final GestureDetector gestureDetector;
    private SizeChangedListener sizeListener;
    private int textColor;
    private int checkedTextColor;
    private int disabledTextColor;
    private boolean colorsSet;
    private int pressedBackground;
    private int checkedBackground;
    private boolean textHidden;
    private boolean scrollable = true;
    /**
     * -1 until a row is clicked, and again after resetState.
     */
    private int selectedIndex = -1;

    public MenuListView(Context context)
    {
        this(context, null);
    }

    public MenuListView(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public MenuListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new SlipGestureListener());
        setAdapter(adapter);
        setOnItemClickListener(new MenuItemClickListener());
    }

    public final void addItem(Object tag, int icon, int checkedIcon, int badge, String text, boolean checked)
    {
        insertItem(items.size(), tag, icon, checkedIcon, badge, text, checked);
    }

    /**
     * index runs from 0 to getItemCount(); anything else makes ArrayList throw. New rows start
     * enabled with their badge hidden until setBadgeEnabled.
     */
    public final void insertItem(int index, Object tag, int icon, int checkedIcon, int badge, String text, boolean checked)
    {
        MenuItemData item = new MenuItemData();
        item.tag = tag;
        item.icon = icon;
        item.checkedIcon = checkedIcon;
        item.badge = badge;
        item.text = text;
        item.checked = checked;
        items.add(index, item);
        // Every setter redraws the whole list, so batch changes where many rows change.
        adapter.notifyDataSetChanged();
    }

    public final void removeItem(int index)
    {
        items.remove(index);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the tag given at insert, not the row data.
     */
    public final Object getItem(int index)
    {
        return items.get(index).tag;
    }

    public final int getItemCount()
    {
        return items.size();
    }

    public final void setItemChecked(int index, boolean checked)
    {
        items.get(index).checked = checked;
        adapter.notifyDataSetChanged();
    }

    public final boolean isItemChecked(int index)
    {
        return items.get(index).checked;
    }

    /**
     * A disabled row is blocked twice: the adapter reports it disabled, and the click listener
     * checks it again.
     */
    public final void setItemEnabled(int index, boolean enabled)
    {
        items.get(index).enabled = enabled;
        adapter.notifyDataSetChanged();
    }

    public final boolean isItemEnabled(int index)
    {
        return items.get(index).enabled;
    }

    /**
     * 0 removes the badge; it shows only on rows whose badge is enabled.
     */
    public final void setItemBadge(int index, int badge)
    {
        items.get(index).badge = badge;
        adapter.notifyDataSetChanged();
    }

    /**
     * New rows start with the badge off, so a badge set at insert stays hidden until this is
     * called.
     */
    public final void setBadgeEnabled(int index, boolean enabled)
    {
        items.get(index).badgeEnabled = enabled;
        adapter.notifyDataSetChanged();
    }

    /**
     * Until this is called, rows keep the TextView default colour. After that, disabled wins over
     * checked.
     */
    public final void setTextColors(int normal, int checked, int disabled)
    {
        textColor = normal;
        checkedTextColor = checked;
        disabledTextColor = disabled;
        colorsSet = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * 0 for either state skips setting a background for rows in that state.
     */
    public final void setItemBackgrounds(int pressed, int checked)
    {
        pressedBackground = pressed;
        checkedBackground = checked;
        adapter.notifyDataSetChanged();
    }

    public final void setTextHidden(boolean hidden)
    {
        textHidden = hidden;
        adapter.notifyDataSetChanged();
    }

    /**
     * True while the row texts are shown.
     */
    public final boolean isExpanded()
    {
        return !textHidden;
    }

    /**
     * When false, move events are swallowed but swipes are still reported.
     */
    public final void setScrollable(boolean scrollable)
    {
        this.scrollable = scrollable;
    }

    public final void refresh()
    {
        adapter.notifyDataSetChanged();
    }

    /**
     * Unchecks every row and forgets the last clicked one.
     */
    public final void resetState()
    {
        for (MenuItemData item : items)
        {
            item.checked = false;
        }
        selectedIndex = -1;
        adapter.notifyDataSetChanged();
    }

    /**
     * The row clicked last, or -1.
     */
    public final int getSelectedIndex()
    {
        return selectedIndex;
    }

    public final void setOnSizeChangedListener(SizeChangedListener listener)
    {
        sizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeListener != null)
        {
            sizeListener.onSizeChanged(h, oldh);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // The detector sees every event first, including the moves swallowed below. That keeps
        // touchSlipSignal working while scrolling is off.
        gestureDetector.onTouchEvent(ev);
        if (!scrollable && ev.getActionMasked() == MotionEvent.ACTION_MOVE)
        {
            // Consuming only ACTION_MOVE stops the scroll, while down and up still reach the list
            // so taps keep working.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    static final class MenuItemData
    {
        Object tag;
        int icon;
        int checkedIcon;
        int badge;
        String text;
        boolean checked;
        boolean enabled = true;
        boolean badgeEnabled;
    }

    private final class MenuItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if (items.get(position).enabled)
            {
                // Set before dispatch so listeners reading getSelectedIndex see the new row.
                selectedIndex = position;
                itemClickSignal.dispatch(Integer.valueOf(position));
            }
        }
    }

    private final class SlipGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            // e1 is null when the detector missed the down event. The swipe counts as sideways
            // only when X speed beats Y speed. For example, vx -900 and vy 300 sends true (left).
            if (e1 != null && Math.abs(velocityX) > Math.abs(velocityY))
            {
                touchSlipSignal.dispatch(Boolean.valueOf(velocityX < 0));
                return true;
            }
            return false;
        }
    }

    private final class MenuAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem(int position)
        {
            return items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Ids are positions, so they change when rows are inserted or removed.
            return position;
        }

        @Override
        public boolean isEnabled(int position)
        {
            return items.get(position).enabled;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            Context context = getContext();
            // Rows are built only here, so a convertView always has the icon frame at child 0 and
            // the text at child 1. The casts below rely on that.
            LinearLayout row = (LinearLayout) convertView;
            if (row == null)
            {
                // 8 dp in pixels; at density 2 this is 16 px.
                int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(pad, pad, pad, pad);
                FrameLayout iconFrame = new FrameLayout(context);
                ImageView icon = new ImageView(context);
                iconFrame.addView(icon, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                ImageView badge = new ImageView(context);
                // The badge sits over the icon's top-right corner.
                iconFrame.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
                row.addView(iconFrame);
                TextView text = new TextView(context);
                text.setPadding(pad, 0, 0, 0);
                row.addView(text);
            }
            MenuItemData item = items.get(position);
            FrameLayout iconFrame = (FrameLayout) row.getChildAt(0);
            ImageView icon = (ImageView) iconFrame.getChildAt(0);
            ImageView badge = (ImageView) iconFrame.getChildAt(1);
            TextView text = (TextView) row.getChildAt(1);

            int iconRes = item.checked ? item.checkedIcon : item.icon;
            if (iconRes != 0)
            {
                icon.setImageResource(iconRes);
            }
            else
            {
                // A 0 resource clears the image so a recycled row does not keep the last icon.
                icon.setImageDrawable(null);
            }
            if (item.badgeEnabled && item.badge != 0)
            {
                badge.setImageResource(item.badge);
                badge.setVisibility(View.VISIBLE);
            }
            else
            {
                // GONE rather than INVISIBLE, so a hidden badge takes no space.
                badge.setVisibility(View.GONE);
            }
            text.setText(item.text);
            text.setVisibility(textHidden ? View.GONE : View.VISIBLE);
            if (colorsSet)
            {
                text.setTextColor(!item.enabled ? disabledTextColor : (item.checked ? checkedTextColor : textColor));
            }
            int background = item.checked ? checkedBackground : pressedBackground;
            if (background != 0)
            {
                row.setBackgroundResource(background);
            }
            // Enabled state feeds the row and icon selectors.
            row.setEnabled(item.enabled);
            icon.setEnabled(item.enabled);
            return row;
        }
    }
}
