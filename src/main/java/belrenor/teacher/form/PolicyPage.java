/*
 * Hosts the teacher's two policy screens, app control and web control, in a swipeable pager with a
 * matching two-tab strip. findViews builds both pages on a shared flip frame, fills the adapter's
 * list after the adapter is attached and starts on page 0. onServiceConnected then hands the
 * NetworkService to both pages, and onDestroy unbinds them and drops the reference. Pager position
 * 0 is the app page and position 1 the web page, and currentPolicyType and the tab indices rely on
 * that. applyTeacherMode sets each page's mode from DensityUtil.DisplayFlags.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import belrenor.app.BvtMode;
import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.network.NetworkService;
import belrenor.ui.InterceptViewPager;
import belrenor.ui.TabLayout;

public final class PolicyPage extends BaseController
{
  public PolicyPage(Activity activity)
  {
    super(activity);
  }

  private void showAppMembers(int index)
  {
    FrmAppPolicyMemberListView appMemberList = this.appPolicyPage.memberPanel.memberListView;
    FrmWebPolicyMemberListView webMemberList = this.webPolicyPage.memberPanel.memberListView;
  }

  private void addMembersToPolicy(int index)
  {
    // Forwards the same index to both member lists so the app and web lists stay in step.
    this.appPolicyPage.memberPanel.memberListView.onPageShown(index);
    this.webPolicyPage.memberPanel.memberListView.onPageShown(index);
  }

  private void removeMembersFromPolicy(int index)
  {
    this.appPolicyPage.memberPanel.memberListView.onPageChanged(index);
    this.webPolicyPage.memberPanel.memberListView.onPageChanged(index);
  }

  private void loadPolicyMembers()
  {
    PolicyAppFragment appPage = this.appPolicyPage;

    // The member list refreshes only when neither the app panel nor the list
    // panel is showing.
    if ((appPage.appPanel.getView().getVisibility() != View.VISIBLE) && (appPage.listPanel.getView().getVisibility() != View.VISIBLE))
    {
      appPage.memberPanel.memberListView.refreshItemViews();
    }
    WebPolicyPresenter webPage = this.webPolicyPage;

    if ((webPage.websitePanel.getView().getVisibility() != View.VISIBLE) && (webPage.appPanel.getView().getVisibility() != View.VISIBLE))
    {
      webPage.memberPanel.memberListView.refreshLayouts();
    }
  }

  private void clearPolicyMembers()
  {
    this.appPolicyPage.memberPanel.memberListView.addPage();
    this.webPolicyPage.memberPanel.memberListView.addPage();
  }

  private void previewPolicyMembers()
  {
    FrmAppPolicyMemberListView appMemberList = this.appPolicyPage.memberPanel.memberListView;
    FrmWebPolicyMemberListView webMemberList = this.webPolicyPage.memberPanel.memberListView;
  }

  @Override
  public final void createView()
  {
    this.rootView = ((ViewGroup)this.inflater.inflate(R.layout.frm_policy_view, null));
  }

  /**
   * Requires findViews to have run, since the two policy pages are created there.
   */
  @Override
  public final void onServiceConnected(Service service)
  {
    // The cast needs the service to be a NetworkService. Anything else throws ClassCastException.
    this.networkService = ((NetworkService)service);

    this.appPolicyPage.onServiceConnected(this.networkService);
    this.webPolicyPage.onServiceConnected(this.networkService);
  }

  @Override
  public final void onVisibilityChanged(boolean state)
  {
  }

  @Override
  public final void findViews()
  {
    // This list is shared with the adapter, which reads it directly. Views added to it later need
    // notifyDataSetChanged.
    this.pageViews = new ArrayList<>();
    this.pagerAdapter = new PolicyPagerAdapter(this, this.pageViews);
    this.pageChangeListener = new PolicyPageChangeListener(this);

    this.viewPager = ((InterceptViewPager)this.rootView.findViewById(R.id.frm_policy_view_pager));
    this.viewPager.setAdapter(this.pagerAdapter);
    this.viewPager.setOnPageChangeListener(this.pageChangeListener);

    this.flipLayout = ((FrameLayout)this.rootView.findViewById(R.id.frm_policy_layout_flip));

    this.appPolicyPage = new PolicyAppFragment(this.activity, this.flipLayout);
    this.webPolicyPage = new WebPolicyPresenter(this.activity, this.flipLayout);

    this.tabLayout = ((TabLayout)this.rootView.findViewById(R.id.frm_policy_view_tab));
    // Tab indices 0 and 1 equal pager positions, so PolicyTabListener can pass a tab index
    // straight to setCurrentItem.
    this.tabLayout.addTab(this.activity.getString(R.string.frm_policy_app_name), 0, 1.0F);
    this.tabLayout.addTab(this.activity.getString(R.string.frm_policy_web_name), 1, 1.0F);

    this.pageViews.add(this.appPolicyPage.getView());
    this.pageViews.add(this.webPolicyPage.getView());
    // Needed because the list changed after setAdapter. Without it, the pager would keep the count
    // of 0 it saw when the adapter was attached.
    this.pagerAdapter.notifyDataSetChanged();
    this.tabLayout.setCurrentTab(0);
    this.viewPager.setCurrentItem(0);
  }

  @Override
  public final void bindListeners()
  {
    this.tabLayout.setOnTabClickListener(new PolicyTabListener(this));
  }

  @Override
  public final void initData()
  {
  }

  @Override
  public final void onDestroy()
  {
    // Both pages unbind before the reference is cleared, so networkService reads null afterwards.
    // This assumes findViews has created the pages.
    this.appPolicyPage.unbindService();
    this.webPolicyPage.unbindService();
    this.networkService = null;
  }

  public final BvtMode currentPolicyType()
  {
    // Position 0 maps to app control and any other position maps to web control.
    return this.viewPager.getCurrentItem() == 0 ? BvtMode.BVT_APPCONTROL : BvtMode.BVT_WEBCONTROL;
  }

  public final void refreshAllMembers()
  {
    // Refreshes both member lists, whichever page is showing.
    this.appPolicyPage.memberPanel.memberListView.refresh();
    this.webPolicyPage.memberPanel.memberListView.refresh();
  }

  public final void applyTeacherMode()
  {
    this.appPolicyPage.applyPolicyMode();
    WebPolicyPresenter webPage = this.webPolicyPage;

    // Values 0, 1 and 2 call the open, white or black button handler. Any other value leaves the
    // web page as it is.
    switch (DensityUtil.DisplayFlags.webPolicy) {
    case 0:
      webPage.slotBtnOpenClicked();
      break;
    case 1:
      webPage.slotBtnWhiteClicked();
      break;
    case 2:
      webPage.slotBtnBlackClicked();
      break;
    default:
      break;
    }
  }

  InterceptViewPager viewPager;
  private List<View> pageViews;
  private PolicyPagerAdapter pagerAdapter;
  private PolicyPageChangeListener pageChangeListener;
  TabLayout tabLayout;
  NetworkService networkService;
  PolicyAppFragment appPolicyPage;
  WebPolicyPresenter webPolicyPage;
  private FrameLayout flipLayout;
}
