package belrenor.teacher.form;

import belrenor.network.TeacherJNIBinder;

/**
 * Keeps the tab strip and the native view type in step with pager swipes. networkService may be
 * null before onServiceConnected has run or after onDestroy has cleared it.
 */
final class PolicyPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
  PolicyPageChangeListener(PolicyPage owner)
  {
    this.owner = owner;
  }

  private PolicyPage owner;

  @Override
  public final void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public final void onPageSelected(int position)
  {
    TeacherJNIBinder mTeacherJNIBinder = this.owner.networkService != null ? this.owner.networkService.mTeacherJNIBinder : null;
    // currentPolicyType reads the pager's current item, which here already equals position.
    TeacherJNIBinder.switchBaseViewType(this.owner.currentPolicyType());
    // Syncs the tab when the page changes by swiping rather than by tab click.
    this.owner.tabLayout.setCurrentTab(position);
  }
}
