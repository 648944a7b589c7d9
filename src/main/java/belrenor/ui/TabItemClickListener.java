/*
 * Handles a click on a tab child. indexOfChild gives its position, or -1 for a view that is not a
 * child. The position goes to onTabClickListener when one is set, and then setCurrentTab selects
 * it.
 */
package belrenor.ui;

import android.view.View;

final class TabItemClickListener implements View.OnClickListener {

    private TabLayout tabLayout;

    TabItemClickListener(TabLayout layout) {
        tabLayout = layout;
    }

    public final void onClick(View v) {
        int position = tabLayout.indexOfChild(v);
        if (tabLayout.onTabClickListener != null) {
            OnTabClickListener listener = tabLayout.onTabClickListener;
            int curIdx = tabLayout.currentIndex;
            listener.onTabSelected(position);
        }
        tabLayout.setCurrentTab(position);
    }

}
