/*
 * Applies a sort chosen from a popup menu on the account manager list. The popup is dismissed
 * first, and choosing name or size sets the fragment's SortHelper type and direction. The shown
 * list is then sorted in place with the helper's comparator, reversed for descending order, and
 * the adapter is notified.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Collections;

import belrenor.classroom.teacher.R;
import belrenor.cloud.util.SortHelper;
import belrenor.cloud.util.SortType;
import belrenor.cloud.ux.common.ThrottledClickListener;

final class SortMenuClickListener
  extends ThrottledClickListener
{
  private AccountManagerFragment fragment;
  private PopupWindow popupWindow;

  SortMenuClickListener(AccountManagerFragment fragment, PopupWindow popupWindow)
  {
    this.fragment = fragment;
    this.popupWindow = popupWindow;
  }
  
  public final void onThrottledClick(View view)
  {
    // A newly chosen sort type always starts ascending.
    boolean ascending = true;
    this.popupWindow.dismiss();
    int i = view.getId();
    SortHelper sortHelper;
    if (i == R.id.sort_by_name)
    {
      // selecting the current sort type again toggles the direction
      if (this.fragment.sortHelper.getSortType() != SortType.NICKNAME) {
        sortHelper = this.fragment.sortHelper;
      } else {
        sortHelper = this.fragment.sortHelper;
        // For example, if the list is sorted by name ascending, choosing name again sets ascending
        // to false, while choosing size sets it to true.
        if (this.fragment.sortHelper.isAscending())
          ascending = false;
      }
      sortHelper.setAscending(ascending);
      this.fragment.sortHelper.setSortType(SortType.NICKNAME);
    }
    else if (i == R.id.sort_by_size)
    {
      if (this.fragment.sortHelper.getSortType() != SortType.SIZE) {
        sortHelper = this.fragment.sortHelper;
      } else {
        sortHelper = this.fragment.sortHelper;
        if (this.fragment.sortHelper.isAscending())
          ascending = false;
      }
      sortHelper.setAscending(ascending);
      this.fragment.sortHelper.setSortType(SortType.SIZE);
    }
    // Any other view id keeps the current type and direction but still sorts the list again.
    ArrayList list = (ArrayList)this.fragment.adapter.getDataShowList();
    Collections.sort(list, this.fragment.sortHelper.getComparator());
    if (!this.fragment.sortHelper.isAscending())
      Collections.reverse(list);
    this.fragment.adapter.notifyDataSetChanged();
  }
}
