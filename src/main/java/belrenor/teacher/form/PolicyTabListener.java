/*
 * Moves the policy pager to the tapped tab. Tab indices 0 and 1 equal pager positions.
 */
package belrenor.teacher.form;

import belrenor.ui.OnTabClickListener;

final class PolicyTabListener implements OnTabClickListener
{
  PolicyTabListener(PolicyPage owner)
  {
    this.owner = owner;
  }

  private PolicyPage owner;

  @Override
  public final void onTabSelected(int index)
  {
    this.owner.viewPager.setCurrentItem(index);
  }
}
