/*
 * Builds the teacher's side menu of class functions and keeps each entry's checked and enabled
 * state in step with start and stop reports from the service's binder. The constructor adds one
 * entry for each function switched on in DensityUtil.FunctionSettings. It also records, per
 * FunctionType ordinal, the list position where that entry landed. Once onServiceConnected links
 * slotFunctionExec, a started function checks its own entry and disables the rest, and a stop
 * reverses that. Clicks are turned back into MenuFunction values and sent through
 * menuItemClickSignal, and setMessageBadge shows a pending count on the file-collect entry.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.util.Log;
import android.view.ViewGroup;

import belrenor.app.DensityUtil;
import belrenor.app.FunctionType;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.NetworkService;
import belrenor.ui.MenuListView;

public final class FunctionMenu extends BaseController
{
	/**
	 * Carries the MenuFunction of a clicked entry; slotMenuItemClicked is its only sender in this
	 * class.
	 */
	public final EventDispatcher menuItemClickSignal = new EventDispatcher(MenuFunction.class);
	/** A function began, wherever it was started (the minibar too): its entry's function. */
	public final EventDispatcher functionBegunSignal = new EventDispatcher(MenuFunction.class);
	/**
	 * Set by onServiceConnected and cleared by unbindService; slotFunctionExec reads it only when
	 * a file-collect function stops.
	 */
	private NetworkService service;
	MenuListView menuList;
	/**
	 * Indexed by FunctionType ordinal, each slot holds the list position of that function's entry
	 * or -1 when the function has no entry. For example, with only screen cast and demo enabled,
	 * the broadcast slot holds 0, the demo slot holds 1 and every other slot holds -1.
	 */
	private int[] menuIndexByFunction;
	/**
	 * Created with a Boolean payload type and fed only by slotTouchSlipHideMenuText.
	 */
	private EventDispatcher touchSlipSignal;
	private String screenCastText;
	private String demoText;
	private String netMovieText;
	private String cameraText;
	private String monitorText;
	private String remoteCommandText;
	private String quizText;
	private String surveyText;
	private String fileSendText;
	private String fileCollectText;
	private String registerStudentText;
	private String remoteSettingText;
	private String responseText;
	private String whiteboardText;
	private String policyText;
	
// constructors ////////////////////////////////////////////////////////////////////////

	public FunctionMenu(final Activity activity) 
	{
		super(activity);
		touchSlipSignal = new EventDispatcher(Boolean.class);
		// Sized by the ordinal of FUNCTION_NONE, so every function type given a slot below must
		// come before FUNCTION_NONE in its enum, or the write throws
		// ArrayIndexOutOfBoundsException.
		menuIndexByFunction = new int[FunctionType.FUNCTION_NONE.ordinal()];
		
		// menuList is assigned only in findViews and the labels only in initData, so both must
		// have run before this point.
		menuList.itemClickSignal.connect(this, "slotMenuItemClicked");
		menuList.setTextColors(context.getColor(R.color.classroomMenuTextOff),
				context.getColor(R.color.classroomMenuTextOn),
				context.getColor(R.color.classroomMenuTextDisabled));
		menuList.setItemBackgrounds(R.drawable.menu_function_pressed, R.drawable.menu_function_checked);   
		// Without this reset, the default 0 would point every function that has no entry at the
		// first entry, and slotFunctionExec would check or disable it.
		for (int i = 0; i < menuIndexByFunction.length; i++)
			menuIndexByFunction[i] = -1;
		// each enabled function gets a menu entry; its position is remembered by function type
		if (DensityUtil.FunctionSettings.screenCast == 1)
		{
			// The count is read before addItem, so it equals the index the new entry takes.
			menuIndexByFunction[FunctionType.FUNCTION_BROADCAST.ordinal()] = menuList.getItemCount();
			menuList.addItem(MenuFunction.ScreenCast, R.drawable.function_broadcast, R.drawable.function_stop, 0, screenCastText, false);
		}
		if (DensityUtil.FunctionSettings.demo == 1)
		{
			menuIndexByFunction[FunctionType.FUNCTION_DEMO.ordinal()] = menuList.getItemCount();
			menuList.addItem(MenuFunction.Demo, R.drawable.function_demo, R.drawable.function_stop, 0, demoText, false);
		}
		if (DensityUtil.FunctionSettings.monitor == 1)
		{
			menuIndexByFunction[FunctionType.FUNCTION_MONITOR.ordinal()] = menuList.getItemCount();
			menuList.addItem(MenuFunction.Monitor, R.drawable.function_monitor, R.drawable.function_stop, 0, monitorText, false);
		}
		if (DensityUtil.FunctionSettings.whiteboard == 1)
		{
			menuIndexByFunction[FunctionType.FUNCTION_WHITEBOARD.ordinal()] = menuList.getItemCount();
			menuList.addItem(MenuFunction.Whiteboard, R.drawable.function_whiteboard, R.drawable.function_stop, 0, whiteboardText, false);
		}
		
		if (DensityUtil.FunctionSettings.quiz == 1)
		{
			menuIndexByFunction[FunctionType.FUNCTION_ANSWER_SHEET.ordinal()] = menuList.getItemCount();
			menuList.addItem(MenuFunction.Quiz, R.drawable.function_quiz, R.drawable.function_stop, 0, quizText, false);
		}
		if (DensityUtil.FunctionSettings.survey == 1)
		{
			menuIndexByFunction[FunctionType.FUNCTION_QUIZINSTANT.ordinal()] = menuList.getItemCount();
			menuList.addItem(MenuFunction.Survey, R.drawable.function_survey, R.drawable.function_stop, 0, surveyText, false);
		}
		
		if (DensityUtil.FunctionSettings.response == 1) 
		{
			menuIndexByFunction[FunctionType.FUNCTION_RESPONSE.ordinal()] = menuList.getItemCount();
			menuList.addItem(MenuFunction.Response, R.drawable.function_response, R.drawable.function_stop, 0, responseText, false);
		}
		if (DensityUtil.FunctionSettings.registerStudent == 1) 
		{
			menuIndexByFunction[FunctionType.FUNCTION_REGISTER_STUDENT.ordinal()] = menuList.getItemCount();
			menuList.addItem(MenuFunction.RegisterStudent, R.drawable.function_registerstudent, R.drawable.function_stop, 0, registerStudentText, false);
		}
		if (DensityUtil.FunctionSettings.fileSend == 1)
		{
			menuIndexByFunction[FunctionType.FUNCTION_FILE_CAST.ordinal()] = menuList.getItemCount();
			menuList.addItem(MenuFunction.FileSend, R.drawable.function_filesend, R.drawable.function_stop, 0, fileSendText, false);
		}
		// Either of the two file-collect switches adds the entry once, and only this entry gets
		// badge support, which setMessageBadge later fills in.
		if (DensityUtil.FunctionSettings.fileCollect == 1  ||  DensityUtil.FunctionSettings.fileCollectLegacy == 1)
		{
			menuIndexByFunction[FunctionType.FUNCTION_FILE_COLLECT.ordinal()] = menuList.getItemCount();
			menuList.addItem(MenuFunction.FileCollect, R.drawable.function_filecollect, R.drawable.function_stop, 0, fileCollectText, false);
			// getItemCount() - 1 is the entry added just above.
			menuList.setBadgeEnabled(menuList.getItemCount() - 1, true);
		}
		if (DensityUtil.FunctionSettings.policy == 1  ||  DensityUtil.FunctionSettings.policyAlt == 1)
		{
			menuIndexByFunction[FunctionType.FUNCTION_POLICY.ordinal()] = menuList.getItemCount();
			menuList.addItem(MenuFunction.Policy, R.drawable.function_policy, R.drawable.function_stop, 0, policyText, false);
		}
		if (DensityUtil.FunctionSettings.remoteCommand == 1)
		{
			menuIndexByFunction[FunctionType.FUNCTION_REMOTE_COMMAND.ordinal()] = menuList.getItemCount();
			menuList.addItem(MenuFunction.RemoteCommand, R.drawable.function_remotecommand, R.drawable.function_stop, 0, remoteCommandText, false);
		}
		if (DensityUtil.FunctionSettings.remoteSetting == 1)
		{
			menuIndexByFunction[FunctionType.FUNCTION_REMOTE_SETTING.ordinal()] = menuList.getItemCount();
			menuList.addItem(MenuFunction.RemoteSetting, R.drawable.function_remote_setting, R.drawable.function_stop, 0, remoteSettingText, false);
		}
		
		// The string names the slot method, so renaming slotTouchSlipHideMenuText means changing
		// it here too.
		menuList.touchSlipSignal.connect(this, "slotTouchSlipHideMenuText");
	}
	
	private void removeMenuItem(MenuFunction function){
		for (int i = menuList.getItemCount() - 1; i >= 0; i--) {
			if ((MenuFunction)menuList.getItem(i) == function) {
				menuList.removeItem(i);
				break;
			}
		}
	}
	
	private boolean containsMenuItem(MenuFunction function){
		boolean contains = false;
		for (int i = menuList.getItemCount() - 1; i >= 0; i--) {
			if ((MenuFunction)menuList.getItem(i) == function) {
				contains = true;
				break;
			}
		}
		return contains;
	}
	
/// BaseController methods /////////////////////////////////////////////////////////////

	@Override
	public void createView()
	{
		// Inflated with no parent; findViews looks up the menu list inside this view, so this must
		// run first.
		rootView = (ViewGroup)inflater.inflate(R.layout.frm_function_menu, null);
	}
	
	/**
	 * Shows count as a badge on the file-collect entry and does nothing if that entry is absent. A
	 * nonzero count first scrolls the entry into view when it lies outside the visible range. A
	 * count of 0 clears the badge, 1 to 9 pick the matching image, and anything else, such as 12
	 * or a negative value, gets new_message_m.
	 */
	public void setMessageBadge(int count) 
	{
		for (int i = menuList.getItemCount() - 1; i >= 0; i--) 
		{
			if ((MenuFunction)menuList.getItem(i) == MenuFunction.FileCollect) 
			{
				int first = menuList.getFirstVisiblePosition();
				int last = menuList.getLastVisiblePosition();
				if (count != 0 && (i < first || i > last)) 
				{
					menuList.smoothScrollToPosition(i);
				}
				
				switch (count) 
				{
				case 0:
					menuList.setItemBadge(i, 0);
					break;
				case 1:
					menuList.setItemBadge(i, R.drawable.new_message_1);
					break;
				case 2:
					menuList.setItemBadge(i, R.drawable.new_message_2);
					break;
				case 3:
					menuList.setItemBadge(i, R.drawable.new_message_3);
					break;
				case 4:
					menuList.setItemBadge(i, R.drawable.new_message_4);
					break;
				case 5:
					menuList.setItemBadge(i, R.drawable.new_message_5);
					break;
				case 6:
					menuList.setItemBadge(i, R.drawable.new_message_6);
					break;
				case 7:
					menuList.setItemBadge(i, R.drawable.new_message_7);
					break;
				case 8:
					menuList.setItemBadge(i, R.drawable.new_message_8);
					break;
				case 9:
					menuList.setItemBadge(i, R.drawable.new_message_9);
					break;
				default:
					menuList.setItemBadge(i, R.drawable.new_message_m);
					break;
				}
				break;
			} 
		}
	}
	
	@Override
	public void onServiceConnected(Service service)
	{
		this.service = (NetworkService)service;
		// The service must be a NetworkService or the cast throws; unbindService disconnects this
		// link again.
		this.service.mTeacherJNIBinder.functionExecSignal.connect(this, "slotFunctionExec");
	}

	@Override
	public void onVisibilityChanged(boolean visible) 
	{
		// Redraws the list on every visibility change, whether shown or hidden.
		menuList.refresh();
	}
	
	@Override
	public void findViews()
	{
		menuList = (MenuListView)rootView.findViewById(R.id.menuListView);
		// The listener spaces the entries to fit the list's height each time that height changes.
		menuList.setOnSizeChangedListener(new MenuSizeListener(this));
	}
	
	public void setMenuScrollable(boolean b) {
		menuList.setScrollable(b);
	}
	
	@Override
	public void bindListeners()
	{
		
	}
		
	@Override
	public void initData()
	{
    	screenCastText = context.getString(R.string.frm_function_screencast);
    	demoText = context.getString(R.string.frm_function_demo);
    	context.getString(R.string.frm_function_netmovie);
    	context.getString(R.string.frm_function_camera);
    	monitorText = context.getString(R.string.frm_function_monitor);
    	remoteCommandText = context.getString(R.string.frm_function_remotecommand);
    	quizText = context.getString(R.string.frm_function_quiz);
    	surveyText = context.getString(R.string.frm_function_survey);
    	fileSendText = context.getString(R.string.frm_function_filesend);
    	fileCollectText = context.getString(R.string.frm_function_filecollect);
    	registerStudentText = context.getString(R.string.frm_function_registerstudent);
    	remoteSettingText = context.getString(R.string.frm_function_remote_setting);
    	responseText = context.getString(R.string.frm_response);
    	whiteboardText = context.getString(R.string.frm_whiteboard_title);
    	policyText = context.getString(R.string.frm_function_policy);
	}
	
	@Override
	public void unbindService()
	{
		// The null check lets unbindService run before onServiceConnected or run twice.
		if (service != null)
		{
			service.mTeacherJNIBinder.functionExecSignal.disconnect(this);
		}
		service = null;
	}

/// FunctionMenu methods ////////////////////////////////////////////////////////////////

	public boolean isMenuExpanded()
	{
		return menuList.isExpanded();
	}

/// Signal Slots ////////////////////////////////////////////////////////////////////////	

	public void slotFunctionExec(final boolean exec, final int function)
	{
		// function is a FunctionType ordinal. On a start, the matching entry is scrolled to,
		// checked and announced through functionBegunSignal, and every other entry is disabled. If
		// the function has no entry, nothing is checked but the others are still disabled.
		if (exec)
		{
			for (int i = 0; i < menuIndexByFunction.length; i++)
			{
				if (menuIndexByFunction[i] == -1)
					continue;
				if (function == i)
				{
					menuList.smoothScrollToPosition(menuIndexByFunction[i]);
					menuList.setItemChecked(menuIndexByFunction[i], true);
					// Sends the MenuFunction stored at that list position.
					functionBegunSignal.dispatch(new Object[]{menuList.getItem(menuIndexByFunction[i])});
				}
				else
					menuList.setItemEnabled(menuIndexByFunction[i], false);
			}
		}
		else
		{
			// A stop of file collect is ignored while the file receive manager reports submissions
			// still arriving, which leaves the entry checked and the others disabled. service is
			// dereferenced only in this case, after the ordinal test passes.
			if (function == FunctionType.FUNCTION_FILE_COLLECT.ordinal()
					&& service.mTeacherJNIBinder.mFileReceiveManageJNIBinder.hasSubmitting()) 
			{
				return;
			}
			
			// Unchecks the stopped function's entry and re-enables every other entry.
			for (int i = 0; i < menuIndexByFunction.length; i++)
			{
				if (menuIndexByFunction[i] == -1)
					continue;
				if (function == i)
					menuList.setItemChecked(menuIndexByFunction[i], false);
				else
					menuList.setItemEnabled(menuIndexByFunction[i], true);
			}
		}
	}
	
	public void slotMenuItemClicked(final Integer position)
	{
		Log.d("belrenor", "FrmClassroomMenuLogged, slotMenuItemClicked()");
		// position is the list index sent by itemClickSignal, and the item stored there is the
		// MenuFunction given to addItem.
		final MenuFunction function = (MenuFunction)menuList.getItem(position.intValue());
		menuItemClickSignal.dispatch(new Object[]{function});
	}
	
	public void slotTouchSlipHideMenuText(final Boolean isTouchSlip)
	{
		// Forwards the list's flag unchanged to touchSlipSignal.
		touchSlipSignal.dispatch(new Object[]{isTouchSlip});
	}
}
