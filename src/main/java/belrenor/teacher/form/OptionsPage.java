/*
 * Builds the teacher's options screen: six settings pages, each with its own tab view, shown one
 * at a time in a central frame. createView must run before findViews, and findViews before
 * bindListeners and initData, because findViews reads rootView and the later steps read pages and
 * the listeners it creates. Tab clicks and the back controls go through small listener classes
 * that call selectPage or MainActivity. pushSettingsToPages copies the shared ConfigStore in
 * DensityUtil.DisplayFlags into the page objects, and pullSettingsFromPages copies page values
 * back into that same store.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import belrenor.app.ConfigStore;
import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;

public final class OptionsPage extends BaseController
{
  public OptionsPage(Activity activity)
  {
    super(activity);
  }

  /**
   * Switches the shown page. It restores the old tab's normal background, gives the new tab its
   * selected background, sets the title and swaps the frame's child for the new page's view.
   * Example: with currentPage 2 and index 4, tab 2 goes back to normal, tab 4 gets its selected
   * background and currentPage becomes 4. index must be a valid pages index, or get throws.
   */
  final void selectPage(int index)
  {
    // When index equals currentPage, only the selected background is applied.
    if (this.currentPage != index)
    {
      this.pages.get(this.currentPage).tabView.setBackgroundDrawable(
        this.pages.get(this.currentPage).normalBackground);
    }

    this.pages.get(index).tabView.setBackgroundDrawable(
      this.pages.get(index).selectedBackground);

    this.currentPage = index;

    ((TextView)this.rootView.findViewById(R.id.textCurOptPageTitle)).setText(
      this.pages.get(index).title);

    if (this.pages.size() > index)
    {
      // The frame is cleared first so it holds only the chosen page's view. Reselecting the same
      // page also removes that view before it is added again, which avoids adding a child that
      // already has a parent.
      this.pageContainer.removeAllViews();
      this.pageContainer.addView(this.pages.get(index).page.getView());
    }
  }

  @Override
  public final void createView()
  {
    // Inflated with no parent. findViews and bindListeners look up their views as children of this
    // root.
    this.rootView = ((ViewGroup)this.inflater.inflate(R.layout.frm_options_view, null));
  }

  @Override
  public final void onServiceConnected(Service service)
  {
  }

  @Override
  public final void onVisibilityChanged(boolean state)
  {
  }

  @Override
  public final void findViews()
  {
    // The central frame that selectPage fills with one page view at a time.
    this.pageContainer = ((FrameLayout)this.rootView.findViewById(R.id.frameCenterContent));

    this.rootView.findViewById(R.id.scrollViewOptPage);

    this.backListener = new OptionsBackListener(this);
    this.tabClickListener = new OptionTabClickListener(this);

    // The add order fixes each page's index. It must stay in step with OptionPagerType, because
    // push and pull use its ordinals to cast pages to their concrete types, and a reorder would
    // throw ClassCastException there.
    this.pages = new ArrayList<>();

    // Each entry passes the owner, a title string, a pair of drawables named for that tab's shape
    // (top, mid, bottom or single), the tab view from the layout, and a page controller built on
    // the same activity.
    this.pages.add(new OptionPageItem(this, this.activity.getResources().getString(R.string.frm_option_general), this.activity.getResources().getDrawable(R.drawable.option_item_bg_top_selected), this.activity.getResources().getDrawable(R.drawable.option_item_bg_top_selector), this.rootView.findViewById(R.id.view_opt_general), new GeneralOptionPage(this.activity)));
    this.pages.add(new OptionPageItem(this, this.activity.getResources().getString(R.string.frm_option_notification), this.activity.getResources().getDrawable(R.drawable.option_item_bg_bottom_selected), this.activity.getResources().getDrawable(R.drawable.option_item_bg_bottom_selector), this.rootView.findViewById(R.id.view_opt_notification), new NotificationOptionPage(this.activity)));
    this.pages.add(new OptionPageItem(this, this.activity.getResources().getString(R.string.frm_option_network), this.activity.getResources().getDrawable(R.drawable.option_item_bg_single_selected), this.activity.getResources().getDrawable(R.drawable.option_item_bg_single_selector), this.rootView.findViewById(R.id.view_opt_network), new NetworkOptionPage(this.activity)));
    this.pages.add(new OptionPageItem(this, this.activity.getResources().getString(R.string.frm_option_screen_broadcast), this.activity.getResources().getDrawable(R.drawable.option_item_bg_top_selected), this.activity.getResources().getDrawable(R.drawable.option_item_bg_top_selector), this.rootView.findViewById(R.id.view_opt_screenbroadcast), new ScreenBroadcastOptionPage(this.activity)));
    this.pages.add(new OptionPageItem(this, this.activity.getResources().getString(R.string.frm_option_file_distribution), this.activity.getResources().getDrawable(R.drawable.option_item_bg_mid_selected), this.activity.getResources().getDrawable(R.drawable.option_item_bg_mid_selector), this.rootView.findViewById(R.id.view_opt_file_distribution), new FileDistributionOption(this.activity)));
    this.pages.add(new OptionPageItem(this, this.activity.getResources().getString(R.string.frm_option_file_receiving), this.activity.getResources().getDrawable(R.drawable.option_item_bg_bottom_selected), this.activity.getResources().getDrawable(R.drawable.option_item_bg_bottom_selector), this.rootView.findViewById(R.id.view_opt_file_receiving), new FileReceiveOption(this.activity)));
  }

  @Override
  public final void bindListeners()
  {
    // The arrow, the back button and the title share one listener, so clicking any of them leaves
    // the options screen.
    this.rootView.findViewById(R.id.imageArrowLeft).setOnClickListener(this.backListener);
    this.rootView.findViewById(R.id.btnOptionBack).setOnClickListener(this.backListener);
    this.rootView.findViewById(R.id.textOptionTitle).setOnClickListener(this.backListener);
    // All tabs share one listener, which finds the clicked page by comparing view identity.
    for (int i = 0; i < this.pages.size(); i++)
    {
      this.pages.get(i).tabView.setOnClickListener(this.tabClickListener);
    }
  }

  @Override
  public final void initData()
  {
    // Requires findViews to have built the pages. Because currentPage starts at 0, this call skips
    // the reset step.
    selectPage(0);
  }

  @Override
  public final void onDestroy()
  {
  }

  /**
   * Copies the shared ConfigStore into each page's public fields, then calls that page's refresh
   * or load method so it can show the new values. Every field is set before the refresh call.
   * Needs findViews to have built pages.
   */
  public final void pushSettingsToPages()
  {
    ConfigStore config = DensityUtil.DisplayFlags;

    GeneralOptionPage generalPage = (GeneralOptionPage)this.pages.get(OptionPagerType.PAGER_GENERAL.ordinal()).page;
    generalPage.autoConnect = config.autoConnect;
    generalPage.silentMode = config.showDefaultSilent;
    generalPage.silentText = config.silentText;
    generalPage.textColor = config.silentTextColor;
    generalPage.backgroundColor = config.silentBackgroundColor;
    generalPage.refreshSettings();

    NotificationOptionPage notificationPage = (NotificationOptionPage)this.pages.get(OptionPagerType.PAGER_NOTIFICATION.ordinal()).page;
    notificationPage.clearHandupOn = config.autoCleanHandUp;
    notificationPage.handupOn = config.notifyHandUp;
    notificationPage.receiveMessageOn = config.notifyReceiveMsg;
    notificationPage.exitOn = config.notifyExit;
    notificationPage.batteryAlwaysShown = config.batteryShowAlways;
    notificationPage.batteryThreshold = config.batteryThresholdNum;
    notificationPage.loadSettings();

    NetworkOptionPage networkPage = (NetworkOptionPage)this.pages.get(OptionPagerType.PAGER_NETWORK.ordinal()).page;
    networkPage.boundAddress = config.bindInterface;
    networkPage.networkType = config.networkType;
    networkPage.transmissionRate = config.maxTransRate;
    networkPage.packetSize = config.maxPacketSize;
    networkPage.reliability = config.transReliability;
    networkPage.loadNetworkState();

    ScreenBroadcastOptionPage broadcastPage = (ScreenBroadcastOptionPage)this.pages.get(OptionPagerType.PAGER_SCREEN_BROADCAST.ordinal()).page;
    broadcastPage.multicastMode = config.tcpComMode;
    broadcastPage.initiateVoice = config.initiateVoice;
    broadcastPage.windowMode = config.windowMode;
    broadcastPage.quality = config.screenBroadcastQuality;
    broadcastPage.loadSettings();

    FileDistributionOption distributionPage = (FileDistributionOption)this.pages.get(OptionPagerType.PAGER_FILE_DISTRIBUTION.ordinal()).page;
    distributionPage.duplicateChoice = config.fileCastDuplicate;
    distributionPage.errorChoice = config.fileCastError;
    distributionPage.refreshDescriptions();

    FileReceiveOption receivePage = (FileReceiveOption)this.pages.get(OptionPagerType.PAGER_FILE_RECEIVING.ordinal()).page;
    receivePage.saveFolderEnabled = config.saveInClassFolder;
    receivePage.notifyEnabled = config.notifyFileReceived;
    receivePage.limitSizeEnabled = config.isLimitFileSize;
    receivePage.limitSize = config.limitFileSize;
    receivePage.limitNumberEnabled = config.isLimitFileCount;
    receivePage.numberLimit = config.limitFileCount;
    receivePage.refreshView();
  }

  /**
   * Does the reverse of pushSettingsToPages and writes page values back into the same ConfigStore
   * object.
   */
  public final void pullSettingsFromPages()
  {
    ConfigStore config = DensityUtil.DisplayFlags;

    GeneralOptionPage generalPage = (GeneralOptionPage)this.pages.get(OptionPagerType.PAGER_GENERAL.ordinal()).page;
    config.autoConnect = generalPage.autoConnect;
    config.showDefaultSilent = generalPage.silentMode;
    config.silentText = generalPage.silentText;
    config.silentTextColor = generalPage.textColor;
    config.silentBackgroundColor = generalPage.backgroundColor;

    NotificationOptionPage notificationPage = (NotificationOptionPage)this.pages.get(OptionPagerType.PAGER_NOTIFICATION.ordinal()).page;
    // saveSettings runs before the fields are read, so the copy takes whatever values it leaves in
    // them. The general, network and distribution pages are read directly with no such call.
    notificationPage.saveSettings();

    config.autoCleanHandUp = notificationPage.clearHandupOn;
    config.notifyHandUp = notificationPage.handupOn;
    config.notifyReceiveMsg = notificationPage.receiveMessageOn;
    config.notifyExit = notificationPage.exitOn;
    config.batteryShowAlways = notificationPage.batteryAlwaysShown;
    config.batteryThresholdNum = notificationPage.batteryThreshold;

    NetworkOptionPage networkPage = (NetworkOptionPage)this.pages.get(OptionPagerType.PAGER_NETWORK.ordinal()).page;
    config.bindInterface = networkPage.boundAddress;
    config.networkType = networkPage.networkType;
    config.maxTransRate = networkPage.transmissionRate;
    config.maxPacketSize = networkPage.packetSize;
    config.transReliability = networkPage.reliability;

    ScreenBroadcastOptionPage broadcastPage = (ScreenBroadcastOptionPage)this.pages.get(OptionPagerType.PAGER_SCREEN_BROADCAST.ordinal()).page;
    // As with the notification page, saveSettings runs before its fields are copied.
    broadcastPage.saveSettings();

    config.tcpComMode = broadcastPage.multicastMode;
    config.initiateVoice = broadcastPage.initiateVoice;
    config.windowMode = broadcastPage.windowMode;
    config.screenBroadcastQuality = broadcastPage.quality;

    FileDistributionOption distributionPage = (FileDistributionOption)this.pages.get(OptionPagerType.PAGER_FILE_DISTRIBUTION.ordinal()).page;
    config.fileCastDuplicate = distributionPage.duplicateChoice;
    config.fileCastError = distributionPage.errorChoice;

    FileReceiveOption receivePage = (FileReceiveOption)this.pages.get(OptionPagerType.PAGER_FILE_RECEIVING.ordinal()).page;
    // saveSettings runs before the six receive fields are copied.
    receivePage.saveSettings();
    config.saveInClassFolder = receivePage.saveFolderEnabled;
    config.notifyFileReceived = receivePage.notifyEnabled;
    config.isLimitFileSize = receivePage.limitSizeEnabled;
    config.limitFileSize = receivePage.limitSize;
    config.isLimitFileCount = receivePage.limitNumberEnabled;
    config.limitFileCount = receivePage.numberLimit;
  }

  /**
   * Package-visible so OptionTabClickListener can scan the tab views. Index i holds the page for
   * OptionPagerType ordinal i.
   */
  ArrayList<OptionPageItem> pages;
  private FrameLayout pageContainer;
  private View headerView;
  private View footerView;
  private OptionsBackListener backListener;
  private OptionTabClickListener tabClickListener;
  /**
   * Index into pages of the shown page. selectPage reads it to restore the old tab and then
   * updates it.
   */
  private int currentPage = 0;
}
