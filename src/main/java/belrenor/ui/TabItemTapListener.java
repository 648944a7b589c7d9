/*
 * Handles a tap on a tab child. Its indexOfChild position, or -1 if the view is not a child, goes
 * to onTabClickListener when one is set. setCurrentTab then selects that position.
 */
package belrenor.ui;

import android.view.View;

final class TabItemTapListener  implements View.OnClickListener {

    private TabLayout tabLayout;

    TabItemTapListener(TabLayout layout) {
        tabLayout = layout;
    }

    public final void onClick(View v) {

        // 获取下标
        int position =    tabLayout.indexOfChild(v);

        if (tabLayout.onTabClickListener != null) {
            OnTabClickListener listener = tabLayout.onTabClickListener;
            int curId = tabLayout.currentIndex;
            listener.onTabSelected(position);
        }

        // 点击更新
        tabLayout.setCurrentTab(position);

    }

}
