package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.network.NetworkService;
import belrenor.network.TeacherJNIBinder;
import belrenor.ui.HorizontalFlipLayout;
import belrenor.ui.StyleButton;

/**
 * The classroom screen: the toolbar on top (the CCV buttons that pick the monitor grid, the report
 * list, the running function or the received files, then the silence, class, message, cloud,
 * minibar and settings buttons), the function menu on the left and the CCV panel in the middle.
 */
public final class MainWorkPage extends BaseController {

    NetworkService networkService;
    CcvPanelType defaultViewState = CcvPanelType.CCV_MONITOR;
    CcvPanelType ccvPanelState;

    StyleButton monitorViewBtn;
    StyleButton reportViewBtn;
    StyleButton currentFunctionBtn;
    StyleButton fileReceiveViewBtn;
    StyleButton silentBtn;
    StyleButton autoConnectBtn;
    StyleButton classManageBtn;
    StyleButton messageViewBtn;
    StyleButton cloudBtn;
    StyleButton oemUrlBtn;
    StyleButton showMiniBarBtn;
    StyleButton settingsBtn;
    View leftImageFrame;
    private View toolbar;
    HorizontalFlipLayout menuFlipLayout;
    final TopMenuBar topMenuBar = new TopMenuBar();
    private FrameLayout functionMenuFrame;
    private FrameLayout ccvFrame;

    FunctionMenu functionMenu;
    GroupTabForm monitorReportPanel;
    SettingMenuPanel2 settingMenu;
    private PopupWindow settingPopup;
    private boolean silent;

    public MainWorkPage(Activity activity) {
        super(activity);
        functionMenu = new FunctionMenu(activity);
        monitorReportPanel = new GroupTabForm(activity);
        settingMenu = new SettingMenuPanel2(activity);
        settingMenu.menuClickSignal.connect(this, "slotSettingMenuClicked");
        functionMenuFrame.addView(functionMenu.getView());
        monitorReportPanel.showAllMembers();
    }

    @Override
    public final void createView() {
        rootView = (ViewGroup) inflater.inflate(R.layout.frm_main_work, null);
    }

    @Override
    public final void findViews() {
        leftImageFrame = rootView.findViewById(R.id.leftImageFrame);
        toolbar = rootView.findViewById(R.id.layoutToolbar);
        monitorViewBtn = (StyleButton) rootView.findViewById(R.id.monitorViewBtn);
        reportViewBtn = (StyleButton) rootView.findViewById(R.id.reportViewBtn);
        currentFunctionBtn = (StyleButton) rootView.findViewById(R.id.currentFunctionBtn);
        fileReceiveViewBtn = (StyleButton) rootView.findViewById(R.id.fileReceiveViewBtn);
        silentBtn = (StyleButton) rootView.findViewById(R.id.silentBtn);
        autoConnectBtn = (StyleButton) rootView.findViewById(R.id.autoConnectBtn);
        classManageBtn = (StyleButton) rootView.findViewById(R.id.classManageBtn);
        messageViewBtn = (StyleButton) rootView.findViewById(R.id.messageViewBtn);
        cloudBtn = (StyleButton) rootView.findViewById(R.id.cloudBtn);
        oemUrlBtn = (StyleButton) rootView.findViewById(R.id.oemUrlBtn);
        showMiniBarBtn = (StyleButton) rootView.findViewById(R.id.showMiniBarBtn);
        settingsBtn = (StyleButton) rootView.findViewById(R.id.settingsBtn);
        menuFlipLayout = (HorizontalFlipLayout) rootView.findViewById(R.id.menuFlipLayout);
        functionMenuFrame = (FrameLayout) rootView.findViewById(R.id.layoutFunctionMenu);
        ccvFrame = (FrameLayout) rootView.findViewById(R.id.layoutCcvContent);
    }

    @Override
    public final void bindListeners() {
        leftImageFrame.setBackgroundResource(R.drawable.menu_right);
        leftImageFrame.setOnClickListener(new MenuToggleClickListener(this));
        CcvClickListener ccvListener = new CcvClickListener(this, (byte) 0);
        monitorViewBtn.setOnClickListener(ccvListener);
        reportViewBtn.setOnClickListener(ccvListener);
        currentFunctionBtn.setOnClickListener(ccvListener);
        fileReceiveViewBtn.setOnClickListener(ccvListener);
        ToolbarClickListener toolbarListener = new ToolbarClickListener(this, (byte) 0);
        silentBtn.setOnClickListener(toolbarListener);
        autoConnectBtn.setOnClickListener(toolbarListener);
        classManageBtn.setOnClickListener(toolbarListener);
        messageViewBtn.setOnClickListener(toolbarListener);
        cloudBtn.setOnClickListener(toolbarListener);
        oemUrlBtn.setOnClickListener(toolbarListener);
        showMiniBarBtn.setOnClickListener(toolbarListener);
        settingsBtn.setOnClickListener(toolbarListener);
    }

    @Override
    public final void onServiceConnected(Service service) {
        networkService = (NetworkService) service;
        functionMenu.onServiceConnected(service);
        monitorReportPanel.onServiceConnected(service);
        settingMenu.onServiceConnected(service);
        networkService.mTeacherJNIBinder.mFileReceiveManageJNIBinder.newRequestSignal.connect(this, "slotShowNewRequestHit");
    }

    @Override
    public final void unbindService() {
        if (networkService == null) {
            return;
        }
        networkService.mTeacherJNIBinder.mFileReceiveManageJNIBinder.newRequestSignal.disconnect(this);
        settingMenu.unbindService();
        monitorReportPanel.unbindService();
        functionMenu.unbindService();
        networkService = null;
    }

    /** Shown after login: the monitor grid of the class. */
    final void enter() {
        monitorReportPanel.bindListeners();
        rootView.post(new DelayedRunnable(this));
    }

    /** Left at logout. */
    final void leave() {
        if (settingPopup != null) {
            settingPopup.dismiss();
        }
    }

    /** Fullscreen hides the toolbar and the function menu. */
    final void setFullscreen(boolean fullscreen) {
        toolbar.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        setFunctionMenuHidden(fullscreen);
    }

    final void setFunctionMenuHidden(boolean hidden) {
        menuFlipLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /** Shows the CCV panel of this kind and checks its button. */
    public final void slotShowPendingRequest(CcvPanelType type) {
        ccvPanelState = type;
        monitorViewBtn.setChecked(type == CcvPanelType.CCV_MONITOR);
        reportViewBtn.setChecked(type == CcvPanelType.CCV_REPORT);
        currentFunctionBtn.setChecked(type == CcvPanelType.CCV_FUNCTION);
        fileReceiveViewBtn.setChecked(type == CcvPanelType.CCV_FILERECEIVE);
        switch (SwitchMapHolder.$SwitchMap$belrenor$ux$teacher$form$CcvPanelType[type.ordinal()]) {
        case 1:
        case 2:
            if (monitorReportPanel.getView().getParent() == null) {
                ccvFrame.removeAllViews();
                ccvFrame.addView(monitorReportPanel.getView());
            }
            monitorReportPanel.showCcvMode(type);
            break;
        default:
            break;
        }
    }

    final void setCcvPanelVisible(boolean visible) {
        ccvFrame.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    final void closeCloudPanel(boolean uncheck) {
        if (uncheck) {
            cloudBtn.setChecked(false);
        }
    }

    /** The function menu's file-collect entry shows how many submissions wait. */
    public final void slotShowNewRequestHit() {
        if (networkService == null) {
            return;
        }
        functionMenu.setMessageBadge(networkService.mTeacherJNIBinder.mFileReceiveManageJNIBinder.getNewRequestCount());
    }

    /** Silences all students' screens, or lets them go. */
    final void toggleSilentMode() {
        silent = !silent;
        TeacherJNIBinder.processFunction(silent ? 0x8000000000000020L : 0x9000000000000020L, null, 0);
        silentBtn.setChecked(silent);
    }

    /*
     * The cloud, message and web-link buttons start hidden: their panels (the cloud menu, the
     * message form, the link panel) join with their own parts, which show the buttons.
     */
    final void showCloudPopwindow() {
        cloudBtn.setChecked(false);
    }

    final void openOemUrl() {
        autoConnectBtn.setChecked(false);
    }

    final void showMessagePanel() {
        messageViewBtn.setChecked(false);
    }

    final void showOemUrlPanel() {
        oemUrlBtn.setChecked(false);
    }

    /** The class files of the teacher logged in. */
    final void showClassManagement() {
        classManageBtn.setChecked(false);
        ClassManageDialog classDataManager = ((MainActivity) activity).loginPanel.classDataManager;
        classDataManager.loadClassNames(DensityUtil.rootPath + "/" + DensityUtil.teacherName + "/Class Data");
        classDataManager.show();
    }

    /** The settings button drops the settings menu down under it. */
    final void openSystemSettings() {
        if (settingPopup == null) {
            settingPopup = new PopupWindow(settingMenu.getView(), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            settingPopup.setOutsideTouchable(true);
            settingPopup.setOnDismissListener(new PopupDismissUncheckListener(this));
        }
        settingMenu.onVisibilityChanged(true);
        settingsBtn.setChecked(true);
        settingPopup.showAsDropDown(settingsBtn);
    }

    /** The minibar takes over: the app goes to the background and the floating bar shows. */
    final void disconnectNetwork() {
        showMiniBarBtn.setChecked(false);
        activity.moveTaskToBack(true);
    }

    public final void slotSettingMenuClicked(MenuSetting item) {
        settingPopup.dismiss();
        MainActivity mainActivity = (MainActivity) activity;
        switch (SwitchMapHolder.$SwitchMap$belrenor$ux$teacher$form$SettingItem[item.ordinal()]) {
        case 1:
            mainActivity.waitConnectDialog.show();
            break;
        case 2: {
            boolean block = !settingMenu.isItemChecked(MenuSetting.Setting_BlockHandup);
            TeacherJNIBinder.blockStudentHandup(block);
            settingMenu.setItemChecked(MenuSetting.Setting_BlockHandup, block);
            break;
        }
        case 3: {
            boolean block = !settingMenu.isItemChecked(MenuSetting.Setting_BlockMessage);
            TeacherJNIBinder.blockMessage(block);
            settingMenu.setItemChecked(MenuSetting.Setting_BlockMessage, block);
            break;
        }
        case 4:
            monitorReportPanel.monitorPage.dismissAbsentMembers();
            break;
        case 5:
            mainActivity.showLockScreen(true);
            break;
        case 7:
            mainActivity.manualDialog.show();
            break;
        case 8:
            mainActivity.showReportDialog();
            break;
        case 9:
            mainActivity.showExitDialog();
            break;
        default:
            break;
        }
    }

}
