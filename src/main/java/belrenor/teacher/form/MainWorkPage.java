package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;

import belrenor.app.DensityUtil;
import belrenor.app.FunctionType;
import belrenor.classroom.teacher.R;
import belrenor.cloud.ux.CloudActivity;
import belrenor.liba.BaseController;
import belrenor.network.ClientStatus;
import belrenor.network.NetworkService;
import belrenor.network.TeacherJNIBinder;
import belrenor.ui.HorizontalFlipLayout;
import belrenor.ui.StyleButton;
import belrenor.ux.response.ResponseController;
import belrenor.ux.teacher.registerstudent.RegisterStudentPanel;
import belrenor.ux.teacher.remotesetting.RemoteDateTimeFragment;
import belrenor.ux.teacher.survey.SurveyModule;
import belrenor.ux.teacher.answersheet.AnswerSheetMakerHost;
import belrenor.ux.whiteboard.WhiteboardView;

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
    MessageForm messagePanel;
    int unreadCount;
    SettingMenuPanel2 settingMenu;
    private PopupWindow settingPopup;
    SettingMenuPanel cloudMenu;
    private PopupWindow cloudPopup;
    private boolean silent;

    /** The panel of the function last opened, from the function menu or the minibar, shown in the CCV frame. */
    BaseController functionPanel;
    SurveyModule surveyPanel;
    RegisterStudentPanel registerStudentPanel;
    ResponseController responsePanel;
    WhiteboardView whiteboardPanel;
    /** The quiz function; made with the classroom, so its member list follows the students from the start. */
    public AnswerSheetMakerHost answerSheetHost;
    StudentDemoPanel studentDemoPanel;
    ReceiveStudentsDialog receiveStudentsDialog;
    StudentMonitorPanel studentMonitorPanel;
    ClassroomFileCastForm fileCastPanel;
    FileReceiveTabView fileReceivePanel;
    FrmFileReceiveSubmitListView fileSubmitPanel;
    FileReceiveForm3 fileStudentPanel;
    RemoteDateTimeFragment remoteSettingPanel;
    RemoteCommandPanel remoteCommandPanel;
    PolicyPage policyPanel;

    public MainWorkPage(Activity activity) {
        super(activity);
        functionMenu = new FunctionMenu(activity);
        monitorReportPanel = new GroupTabForm(activity);
        answerSheetHost = new AnswerSheetMakerHost(activity);
        settingMenu = new SettingMenuPanel2(activity);
        // Slots are named by strings, so renaming a slot method means changing its string here and
        // in every other connect call.
        settingMenu.menuClickSignal.connect(this, "slotSettingMenuClicked");
        cloudMenu = new SettingMenuPanel(activity);
        cloudMenu.itemClickEvent.connect(this, "slotCloudMenuClicked");
        functionMenu.menuItemClickSignal.connect(this, "slotFunctionMenuClicked");
        functionMenu.functionBegunSignal.connect(this, "slotFunctionBegun");
        // This uses views set in findViews, so they must already be set when the super constructor
        // returns.
        functionMenuFrame.addView(functionMenu.getView());
        messagePanel = new MessageForm(activity);
        messagePanel.getFlipLayout().setFlipListener(new ConfirmActionListenerOne(this));
        ((FrameLayout) rootView.findViewById(R.id.layoutMessage)).addView(messagePanel.getView());
        messageViewBtn.setVisibility(View.VISIBLE);
        monitorReportPanel.showAllMembers();
        // Remote command is made with the page, so it hears the policy page's additions before it is first opened.
        remoteCommandPanel = new RemoteCommandPanel(activity);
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
        answerSheetHost.onServiceConnected(service);
        settingMenu.onServiceConnected(service);
        messagePanel.onServiceConnected(service);
        remoteCommandPanel.onServiceConnected(service);
        networkService.unreadSignal.connect(this, "slotUnreadMessage");
        networkService.mTeacherJNIBinder.mFileReceiveManageJNIBinder.newRequestSignal.connect(this, "slotShowNewRequestHit");
    }

    @Override
    public final void unbindService() {
        // This returns when the page was never connected or is already unbound, so a second call
        // does nothing. networkService is cleared last, after every panel is unbound.
        if (networkService == null) {
            return;
        }
        networkService.mTeacherJNIBinder.mFileReceiveManageJNIBinder.newRequestSignal.disconnect(this);
        // The response panel releases its demo view before the loop below unbinds it.
        if (responsePanel != null) {
            responsePanel.releaseDemoView();
        }
        // Panels never opened are still null and are skipped.
        for (BaseController panel : new BaseController[] {studentDemoPanel, studentMonitorPanel, fileCastPanel, fileReceivePanel, fileSubmitPanel, fileStudentPanel, surveyPanel, registerStudentPanel, responsePanel, whiteboardPanel, remoteSettingPanel, remoteCommandPanel}) {
            if (panel != null) {
                panel.unbindService();
            }
        }
        // The policy page is destroyed rather than unbound.
        if (policyPanel != null) {
            policyPanel.onDestroy();
        }
        networkService.unreadSignal.disconnect(this);
        messagePanel.unbindService();
        settingMenu.unbindService();
        answerSheetHost.unbindService();
        monitorReportPanel.unbindService();
        functionMenu.unbindService();
        networkService = null;
    }

    /** Shown after login: the monitor grid of the class. */
    final void enter() {
        monitorReportPanel.bindListeners();
        // The runnable is posted to the view's message queue, so it runs after the current UI
        // message rather than inside enter.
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
        // Leaving fullscreen also shows the function menu, even if setFunctionMenuHidden(true) hid
        // it before.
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
        // The buttons are checked before the frame is touched, so the checked button follows type
        // even when the frame keeps its content. Whether a panel view is attached is judged by
        // getParent(). removeAllViews detaches whatever was shown, so switching back later sees a
        // null parent and adds the view again.
        switch (SwitchMapHolder.$SwitchMap$belrenor$ux$teacher$form$CcvPanelType[type.ordinal()]) {
        case 1:
        case 2:
            // These two cases share monitorReportPanel. While its view is attached, switching
            // between them only changes its mode and does not add the view again.
            if (monitorReportPanel.getView().getParent() == null) {
                ccvFrame.removeAllViews();
                ccvFrame.addView(monitorReportPanel.getView());
            }
            monitorReportPanel.showCcvMode(type);
            break;
        case 4:
            // A function panel is told it is visible only when it is newly attached. If no
            // function panel has been opened yet, the frame keeps what it showed and only the
            // buttons change.
            if (functionPanel != null && functionPanel.getView().getParent() == null) {
                ccvFrame.removeAllViews();
                ccvFrame.addView(functionPanel.getView());
                functionPanel.onVisibilityChanged(true);
            }
            break;
        // Other kinds only set the state and the buttons; the frame content stays.
        default:
            break;
        }
    }

    final void setCcvPanelVisible(boolean visible) {
        ccvFrame.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    final void closeCloudPanel(boolean uncheck) {
        if (cloudPopup != null && cloudPopup.isShowing()) {
            cloudPopup.dismiss();
        }
        if (uncheck) {
            cloudBtn.setChecked(false);
        }
    }

    /** The function menu's file-collect entry shows how many submissions wait. */
    public final void slotShowNewRequestHit() {
        // The guard covers calls made before onServiceConnected and after unbindService.
        if (networkService == null) {
            return;
        }
        functionMenu.setMessageBadge(networkService.mTeacherJNIBinder.mFileReceiveManageJNIBinder.getNewRequestCount());
    }

    /** Silences all students' screens, or lets them go. */
    final void toggleSilentMode() {
        // The silent state lives only in this field, which starts false, so the first press sends
        // the first code. The button is set from the field.
        silent = !silent;
        TeacherJNIBinder.processFunction(silent ? 0x8000000000000020L : 0x9000000000000020L, null, 0);
        silentBtn.setChecked(silent);
    }

    /** The cloud button drops the cloud menu down under it. */
    final void showCloudPopwindow() {
        // The popup is made once and reused. The true argument makes it focusable, and
        // setOutsideTouchable lets a touch outside dismiss it.
        if (cloudPopup == null) {
            cloudPopup = new PopupWindow(cloudMenu.getView(), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            cloudPopup.setOutsideTouchable(true);
            cloudPopup.setOnDismissListener(new PopupDismissLogListener(this));
        }
        cloudMenu.onVisibilityChanged(true);
        cloudBtn.setChecked(true);
        cloudPopup.showAsDropDown(cloudBtn);
    }

    /** The cloud menu's entry opens the classroom cloud. */
    public final void slotCloudMenuClicked(CloudCommand command) {
        // The popup is closed before the command is handled, whatever the command is.
        cloudPopup.dismiss();
        if (command == CloudCommand.Cloud_Option) {
            activity.startActivity(new Intent(activity, CloudActivity.class));
        }
    }

    /** Locks the students (the class model: no student joins or leaves), or lets them go. */
    final void toggleStudentLock() {
        // The button's checked state is the lock state: it is read, inverted, sent and written
        // back.
        boolean lock = !autoConnectBtn.isChecked();
        networkService.mTeacherJNIBinder.setStudentLock(lock);
        autoConnectBtn.setChecked(lock);
    }

    /**
     * Opens the message panel on the students picked in the monitor grid (the channel list when
     * none is picked), or closes it when open; open, it takes the unread messages.
     */
    final void showMessagePanel() {
        // While the panel is open, the button closes it instead of opening it again.
        if (messagePanel.getFlipLayout().getVisibility() == View.VISIBLE) {
            messagePanel.getFlipLayout().setOpen(false);
            return;
        }
        ClassModelMonitorView monitor = monitorReportPanel.monitorPage;
        // The panel gets a new list copied from the selection, so later changes to the grid
        // selection do not change the chosen channel. With nothing picked it gets null.
        messagePanel.selectChannel(monitor.getSelectedCount() > 0 ? new ArrayList<ClientStatus>(monitor.getSelectedMembers()) : null);
        messagePanel.onVisibilityChanged(true);
        messageViewBtn.setChecked(true);
        networkService.chatPaused = true;
        // Opening clears the count and the badge that slotUnreadMessage builds up.
        unreadCount = 0;
        messageViewBtn.setBadge(0);
        messagePanel.getFlipLayout().setOpen(true);
    }

    /** A message came in while the message panel was closed: the button counts it. */
    public final void slotUnreadMessage() {
        unreadCount++;
        // unreadCount only rises here and is reset to 0 when the message panel opens, so it is at
        // least 1 at this line. Counts 1 to 9 pick UNREAD_BADGES[unreadCount - 1]; for example,
        // the third unread message gives index 2, which is new_message_3. From the tenth message
        // on, the badge stays new_message_m.
        messageViewBtn.setBadge(unreadCount > 9 ? R.drawable.new_message_m : UNREAD_BADGES[unreadCount - 1]);
    }

    private static final int[] UNREAD_BADGES = {R.drawable.new_message_1, R.drawable.new_message_2,
            R.drawable.new_message_3, R.drawable.new_message_4, R.drawable.new_message_5, R.drawable.new_message_6,
            R.drawable.new_message_7, R.drawable.new_message_8, R.drawable.new_message_9};

    /* The web-link button starts hidden: its panel joins with its own part, which shows the button. */
    final void showOemUrlPanel() {
        oemUrlBtn.setChecked(false);
    }

    /** The class files of the teacher logged in. */
    final void showClassManagement() {
        classManageBtn.setChecked(false);
        LoginForm loginPanel = ((MainActivity) activity).loginPanel;
        // Rename and delete act on the login page's current account: it must show the teacher's.
        if (loginPanel.accountPager == null) {
            loginPanel.initAccounts();
        }
        ClassManageDialog classDataManager = loginPanel.classDataManager;
        // For example, rootPath "/data/r" and teacherName "t1" give "/data/r/t1/Class Data".
        classDataManager.loadClassNames(DensityUtil.rootPath + "/" + DensityUtil.teacherName + "/Class Data");
        classDataManager.show();
    }

    /** The settings button drops the settings menu down under it. */
    final void openSystemSettings() {
        if (settingPopup == null) {
            settingPopup = new PopupWindow(settingMenu.getView(), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            settingPopup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.popup_full_bright));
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
        // The button is unchecked before the task moves back. moveTaskToBack(true) moves the whole
        // task even when this activity is not its root.
        activity.moveTaskToBack(true);
    }

    public final void slotSettingMenuClicked(MenuSetting item) {
        // The popup is closed first for every item, including those that open a dialog or another
        // page.
        settingPopup.dismiss();
        MainActivity mainActivity = (MainActivity) activity;
        switch (SwitchMapHolder.$SwitchMap$belrenor$ux$teacher$form$SettingItem[item.ordinal()]) {
        case 1:
            mainActivity.waitConnectDialog.show();
            break;
        case 2: {
            // As with the lock, the menu item's check is the stored state of each block and is
            // inverted on every click.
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
        case 6:
            mainActivity.showOptionPage(true);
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

    /** The collect button of the file-collect list: start (true) or stop the collection. */
    public final void slotToggleFileCollect(boolean start) {
        // The call is made only when the wanted state differs from whether FUNCTION_FILE_COLLECT
        // runs, so a repeated start or stop sends nothing. The waiting display follows start
        // either way.
        boolean collecting = networkService.mTeacherJNIBinder.getCurrentFunction() == FunctionType.FUNCTION_FILE_COLLECT.ordinal();
        if (start != collecting) {
            TeacherJNIBinder.processFunction(0x8000000008000000L, null, 0);
        }
        if (start) {
            fileReceivePanel.studentList.showWaitingCollection();
        } else {
            fileReceivePanel.studentList.hideWaitingCollection();
        }
    }

    /** The students' waiting submit requests, to accept or deny. */
    public final void slotShowSubmitList() {
        showFunctionPanel(fileSubmitPanel);
    }

    /** One student's received files, and whether the student may submit. */
    public final void slotShowStudentFiles(int statusCode, String name, byte[] mac, boolean enabled) {
        fileStudentPanel.showStudent(statusCode, name, mac, enabled);
        showFunctionPanel(fileStudentPanel);
    }

    /** Back to the file-collect list, which shows the submit state set for a student. */
    public final void slotShowFileReceive() {
        if (fileStudentPanel.studentMac != null) {
            // studentMac is set once a student has been shown, and the cache must then hold an
            // entry for it, because booleanValue on a missing entry throws.
            fileReceivePanel.updateStatus(fileStudentPanel.studentMac, fileStudentPanel.cache.get(fileStudentPanel.studentMac).booleanValue());
        }
        showFunctionPanel(fileReceivePanel);
    }

    /** The demo panel's stop button ends the demo. */
    public final void slotStopDemo() {
        // This is sent only while the demo runs, so a stop after the demo has ended sends nothing.
        if (networkService.mTeacherJNIBinder.getCurrentFunction() == FunctionType.FUNCTION_DEMO.ordinal()) {
            TeacherJNIBinder.processFunction(0x8000000000000040L, null, 0);
        }
    }

    /** Puts a function's panel in the CCV frame, in place of the one shown before. */
    final void showFunctionPanel(BaseController panel) {
        // The old panel is told it is hidden only when a different one replaces it. Opening the
        // panel already shown neither hides it nor calls onVisibilityChanged(true) again, because
        // its view stays attached.
        if (functionPanel != null && functionPanel != panel) {
            functionPanel.onVisibilityChanged(false);
        }
        functionPanel = panel;
        slotShowPendingRequest(CcvPanelType.CCV_FUNCTION);
    }

    /** A function's panel goes fullscreen (true) or back (false) in the content frame. */
    public final void slotFunctionFullscreen(Boolean fullscreen) {
        setFullscreen(fullscreen.booleanValue());
    }

    /** A function picked in the function menu opens its panel. */
    public final void slotFunctionMenuClicked(MenuFunction function) {
        openFunction(function, false);
    }

    /** A function begun, from the minibar too, opens its panel as when it is picked in the menu. */
    public final void slotFunctionBegun(MenuFunction function) {
        openFunction(function, true);
    }

    /** begun: the function runs already, so its panel opens and nothing starts or stops. */
    private void openFunction(MenuFunction function, boolean begun) {
        // With begun, the current function counts as none, so the branches that stop a running
        // function are never taken for a function begun elsewhere. When begun is false,
        // networkService must be connected.
        int current = begun ? FunctionType.FUNCTION_NONE.ordinal() : networkService.mTeacherJNIBinder.getCurrentFunction();
        switch (SwitchMapHolder.$SwitchMap$belrenor$ux$teacher$form$FunctionType[function.ordinal()]) {
        case 1:
            // The broadcast runs once the teacher allows the screen capture; picked again, it stops.
            if (current == FunctionType.FUNCTION_BROADCAST.ordinal()) {
                TeacherJNIBinder.processFunction(0x8000000000000001L, null, 0);
            } else if (!begun && networkService.mTeacherJNIBinder.checkFunctionMembers(FunctionType.FUNCTION_BROADCAST, null)) {
                networkService.mTeacherJNIBinder.mScreenCapJNIBinder.requestScreenCapture(false);
            }
            break;
        case 2: {
            if (current == FunctionType.FUNCTION_DEMO.ordinal()) {
                TeacherJNIBinder.processFunction(0x8000000000000040L, null, 0);
                break;
            }
            // The student picked in the monitor grid demonstrates to the students chosen next.
            ClientStatus student = monitorReportPanel.monitorPage.getSingleSelectedMember();
            if (student == null && !begun) {
                monitorReportPanel.monitorPage.showToast(context.getString(R.string.toast_no_student_demo));
                break;
            }
            // Each function panel is made on first use and gets the service at that moment.
            // unbindService reaches it through its field; a panel never opened stays null and is
            // skipped there.
            if (studentDemoPanel == null) {
                studentDemoPanel = new StudentDemoPanel(activity);
                studentDemoPanel.onServiceConnected(networkService);
                studentDemoPanel.frameSignal.connect(this, "slotStopDemo");
                receiveStudentsDialog = new ReceiveStudentsDialog(activity, 0);
                receiveStudentsDialog.setSelectionListener(new DemoSelectionSender(this));
            }
            // When the demo was begun elsewhere, the panel shows even without a picked student,
            // and the receiver dialog is not opened.
            if (begun) {
                showFunctionPanel(studentDemoPanel);
                break;
            }
            receiveStudentsDialog.showStudents(networkService.mTeacherJNIBinder.members, student);
            receiveStudentsDialog.show();
            break;
        }
        case 3:
            // The file-send panel, with the kept history, while the function runs; picked again,
            // the function ends and a running cast stops.
            if (current == FunctionType.FUNCTION_FILE_CAST.ordinal()) {
                // Stopping the cast is tried only when cast items remain, and it happens before
                // the function itself is sent.
                if (fileCastPanel.mFileCastJNIBinder.hasCastItems()) {
                    fileCastPanel.stopCast();
                }
                TeacherJNIBinder.processFunction(0x8000000000002000L, null, 0);
                break;
            }
            if (fileCastPanel == null) {
                fileCastPanel = new ClassroomFileCastForm(activity);
                fileCastPanel.onServiceConnected(networkService);
                fileCastPanel.loadFileList2();
            }
            // When begun, the function already runs, so only the panel shows. When picked, the
            // function is sent first.
            if (!begun) {
                TeacherJNIBinder.processFunction(0x8000000000002000L, null, 0);
            }
            showFunctionPanel(fileCastPanel);
            break;
        case 4:
            // The file-collect student list; its collect button starts and stops the function.
            if (fileReceivePanel == null) {
                fileReceivePanel = new FileReceiveTabView(activity);
                fileReceivePanel.onServiceConnected(networkService);
                fileReceivePanel.refresh();
                fileReceivePanel.studentList.sigBooleanChanged.connect(this, "slotToggleFileCollect");
                fileReceivePanel.submitCallback.connect(this, "slotShowSubmitList");
                fileSubmitPanel = new FrmFileReceiveSubmitListView(activity);
                fileSubmitPanel.onServiceConnected(networkService);
                fileSubmitPanel.signal.connect(this, "slotShowFileReceive");
                fileReceivePanel.viewDetailCallback.connect(this, "slotShowStudentFiles");
                fileStudentPanel = new FileReceiveForm3(activity);
                fileStudentPanel.onServiceConnected(networkService);
                fileStudentPanel.backSignal.connect(this, "slotShowFileReceive");
            }
            showFunctionPanel(fileReceivePanel);
            break;
        case 5:
            if (current == FunctionType.FUNCTION_MONITOR.ordinal()) {
                TeacherJNIBinder.processFunction(0x8000000000000008L, null, 0);
                break;
            }
            // The monitor opens only when checkFunctionMembers agrees, whether begun or picked.
            // The selected grid indices start it only when it is picked.
            if (!networkService.mTeacherJNIBinder.checkFunctionMembers(FunctionType.FUNCTION_MONITOR, null)) {
                break;
            }
            if (studentMonitorPanel == null) {
                studentMonitorPanel = new StudentMonitorPanel(activity);
                studentMonitorPanel.onServiceConnected(networkService);
            }
            if (!begun) {
                studentMonitorPanel.start(monitorReportPanel.monitorPage.getSelectedIndices());
            }
            showFunctionPanel(studentMonitorPanel);
            break;
        case 6:
            if (surveyPanel == null) {
                surveyPanel = new SurveyModule(activity);
                surveyPanel.onServiceConnected(networkService);
            }
            surveyPanel.restartEdit();
            showFunctionPanel(surveyPanel);
            break;
        case 7:
            if (registerStudentPanel == null) {
                registerStudentPanel = new RegisterStudentPanel(activity);
                registerStudentPanel.onServiceConnected(networkService);
            }
            registerStudentPanel.resetToInformation();
            showFunctionPanel(registerStudentPanel);
            break;
        case 11:
            if (responsePanel == null) {
                responsePanel = new ResponseController(activity);
                responsePanel.onServiceConnected(networkService);
                responsePanel.setDemoService(networkService);
            }
            showFunctionPanel(responsePanel);
            break;
        // answerSheetHost and remoteCommandPanel are made in the constructor and connected in
        // onServiceConnected, so they need no null check here.
        case 9:
            showFunctionPanel(answerSheetHost);
            break;
        case 12:
            if (whiteboardPanel == null) {
                whiteboardPanel = new WhiteboardView(activity);
                whiteboardPanel.onServiceConnected(networkService);
                whiteboardPanel.fullscreenEvent.connect(this, "slotFunctionFullscreen");
            }
            showFunctionPanel(whiteboardPanel);
            break;
        case 8:
            showFunctionPanel(remoteCommandPanel);
            break;
        case 13:
            if (policyPanel == null) {
                policyPanel = new PolicyPage(activity);
                policyPanel.onServiceConnected(networkService);
            }
            showFunctionPanel(policyPanel);
            break;
        case 10:
            if (remoteSettingPanel == null) {
                remoteSettingPanel = new RemoteDateTimeFragment(activity);
                remoteSettingPanel.onServiceConnected(networkService);
            }
            showFunctionPanel(remoteSettingPanel);
            break;
        default:
            break;
        }
    }

}
