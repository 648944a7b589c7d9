/*
 * Hosts the registration screen. It builds an information page and a setting page, places them in
 * two containers, and flips to settings when the info page's commandRunner fires.
 * onServiceConnected wires the native registration events to slots on both pages, and
 * unbindService removes them. So onServiceConnected must run before unbindService and before any
 * start, since starting calls sendRegisterFunction. The info page pulls its start parameters back
 * through getRegisterSettings. settingOpen tracks whether settings are showing and is cleared by
 * SettingFlipListener or resetToInformation.
 */
package belrenor.ux.teacher.registerstudent;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;

import belrenor.app.FunctionType;
import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.network.DeviceInfo;
import belrenor.network.NetworkService;

// 老师端的学生注册
public final class RegisterStudentPanel extends BaseController
{
	/**
	 * Set only in onServiceConnected; unbindService and sendRegisterFunction need it set first.
	 */
	private NetworkService networkService;
	/**
	 * Filled in findViews during super(activity), before the constructor adds the pages' views
	 * here.
	 */
	private ViewGroup informationContainer;// 注册信息
	private ViewGroup settingContainer;// 注册设置
	private RegisterStudentInfoPage infoPage;
    private RegisterStudentSettingPage settingPage;
	
	/**
	 * True from a settings flip until SettingFlipListener.onFlip or resetToInformation; while
	 * true, slotSettingClick ignores further clicks.
	 */
	boolean settingOpen = false;

    //老师端的学生注册
	public RegisterStudentPanel(Activity activity)
    {
        // The pages are built after super(activity), so the containers from findViews already
        // exist when their views are added below.
        super(activity);
        this.infoPage = new RegisterStudentInfoPage(this.activity,this);
        this.settingPage = new RegisterStudentSettingPage(this.activity);

        // Settings button clicks on the info page reach slotSettingClick by method name.
        this.infoPage.commandRunner.connect(this, "slotSettingClick");
        this.settingPage.getFlipLayout().setFlipListener(new SettingFlipListener(this));

        this.informationContainer.addView(this.infoPage.getView());
        this.settingContainer.addView(this.settingPage.getFlipLayout());
    }

	@Override
	public void createView()
	{
		// Layout holding the two containers looked up in findViews.
		rootView = (ViewGroup) inflater.inflate(R.layout.frm_registerstudent, null);
	}

	@Override
	public void onServiceConnected(Service service)
	{
		networkService = (NetworkService) service;
		// Native register events go to the info page and the teacher name to the setting page;
		// unbindService must disconnect exactly this set.
		networkService.mTeacherJNIBinder.mRegisterStudentJNIBinder.oneStudentStartEvent.connect(infoPage, "slotOneStudentStart");
		networkService.mTeacherJNIBinder.mRegisterStudentJNIBinder.oneStudentConnectEvent.connect(infoPage, "slotOneStudentConnect");
		networkService.mTeacherJNIBinder.mRegisterStudentJNIBinder.oneStudentDisconnectEvent.connect(infoPage, "slotOneStudentDisConnect");
		networkService.mTeacherJNIBinder.mRegisterStudentJNIBinder.oneStudentNameChangedEvent.connect(infoPage, "slotOneStudentNameChanged");
		networkService.mTeacherJNIBinder.mRegisterStudentJNIBinder.oneStudentSubmitEvent.connect(infoPage, "slotOneStudentSubmit");
		networkService.mTeacherJNIBinder.mRegisterStudentJNIBinder.loginInfoEvent.connect(infoPage, "slotUpdateLoginInfo");
		networkService.mTeacherJNIBinder.mRegisterStudentJNIBinder.teacherNameEvent.connect(settingPage, "slotTeacherName");
	}

	@Override
	public void onVisibilityChanged(boolean isVisible) 
	{
		// Only the info page is told; the setting page's handler does nothing.
		this.infoPage.onVisibilityChanged(isVisible);
	}

	@Override 
	public void findViews() 
	{
		this.informationContainer = (ViewGroup)this.rootView.findViewById(R.id.frameInformationContent);
        this.settingContainer = (ViewGroup) this.rootView.findViewById(R.id.frameSettingContent);
	}

	@Override
	public void bindListeners() 
	{
	}

	@Override
	public void initData() 
	{
	}
	
	@Override
	public void unbindService()
	{
		// Mirrors onServiceConnected one to one; needs onServiceConnected to have run, since networkService
		// is set only there.
		networkService.mTeacherJNIBinder.mRegisterStudentJNIBinder.oneStudentStartEvent.disconnect(infoPage);
		networkService.mTeacherJNIBinder.mRegisterStudentJNIBinder.oneStudentConnectEvent.disconnect(infoPage);
		networkService.mTeacherJNIBinder.mRegisterStudentJNIBinder.oneStudentDisconnectEvent.disconnect(infoPage);
		networkService.mTeacherJNIBinder.mRegisterStudentJNIBinder.oneStudentNameChangedEvent.disconnect(infoPage);
		networkService.mTeacherJNIBinder.mRegisterStudentJNIBinder.oneStudentSubmitEvent.disconnect(infoPage);
		networkService.mTeacherJNIBinder.mRegisterStudentJNIBinder.loginInfoEvent.disconnect(infoPage);
		networkService.mTeacherJNIBinder.mRegisterStudentJNIBinder.teacherNameEvent.disconnect(settingPage);
	}
	
	/**
	 * Shows the info page and hides settings; INVISIBLE keeps their layout space. It then resets
	 * the info page to idle and the settings to their defaults.
	 */
	public void resetToInformation()
	{
		this.settingOpen = false;
		this.infoPage.getView().setVisibility(View.VISIBLE);
        this.settingPage.getFlipLayout().setVisibility(View.INVISIBLE);
		this.infoPage.resetToIdle();
        this.settingPage.resetSettings();
	}
	
	/**
	 * Read by the info page at each start; the setting page builds a fresh DeviceInfo on every
	 * call.
	 */
	public DeviceInfo getRegisterSettings()
	{
		return settingPage.buildSettings();
	}
	
	/**
	 * Gates starting registration; it needs networkService from onServiceConnected.
	 */
	public boolean sendRegisterFunction()
	{
		return networkService.mTeacherJNIBinder.checkFunctionMembers(FunctionType.FUNCTION_REGISTER_STUDENT, null);
	}

    // ===========================================================
    // Event
    // ===========================================================
	public void slotSettingClick()
	{
		// Opens settings once. The list is refreshed first, so items reset by resetSettings show
		// their current checks; then the layout flips and settingOpen becomes true.
		if(!this.settingOpen)
		{
			settingPage.refreshList();
			settingPage.getFlipLayout().flip();

			this.settingOpen = !this.settingOpen;
		}
	}
}
