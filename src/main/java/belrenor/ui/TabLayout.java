package belrenor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of text tabs. Tapping one tells the listener its index and then makes it the current tab,
 * which is drawn selected.
 */
public class TabLayout extends LinearLayout
{
    OnTabClickListener onTabClickListener;
    /**
     * -1 until setCurrentTab is called; a tap alone only reaches the listener.
     */
    int currentIndex = -1;

    public TabLayout(Context context)
    {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public final void setOnTabClickListener(OnTabClickListener listener)
    {
        onTabClickListener = listener;
    }

    /**
     * The tab is as wide as its text. index is the child position, so tabs from there on shift one
     * place right.
     */
    public final void addTab(String text, int index)
    {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(new TabItemClickListener(this));
        addView(tab, index, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * weight shares the row's width among the tabs.
     */
    public final void addTab(String text, int index, float weight)
    {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(new TabItemTapListener(this));
        // Width 0 with a weight makes LinearLayout share the width by weight; two tabs of weight 1
        // each get half.
        addView(tab, index, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, weight));
    }

    /**
     * Only the child at index is selected, so -1 or any index out of range deselects every tab.
     */
    public final void setCurrentTab(int index)
    {
        currentIndex = index;
        for (int i = 0; i < getChildCount(); ++i)
        {
            getChildAt(i).setSelected(i == index);
        }
    }

    public final int getSelectedIndex()
    {
        return currentIndex;
    }
}
