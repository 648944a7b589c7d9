/*
 * Runs a question-and-answer round over the network. A dialog picks the question settings, and the
 * native response binder runs the round and reports think time, answer time, answering and
 * answered events. This controller copies each event into member and group tallies, the list views
 * and the bottom bars. After nearly every event it reads the round state back through
 * currentResponseState and passes it to setResponseState, which redraws only when the state
 * changes. During a demo one member's screen is broadcast to the others, and phase stays
 * RESPONSE_DEMO until endDemo or stopDemoBroadcast puts the list view back. onServiceConnected
 * must run before any slot that uses responseJniBinder or networkService.
 */
package belrenor.ux.response;

import android.app.Activity;
import android.app.Service;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.liba.NetworkUtil;
import belrenor.network.ClientStatus;
import belrenor.network.IntMessage;
import belrenor.network.IntPayload;
import belrenor.network.NetworkService;
import belrenor.network.PacketHeader2;
import belrenor.network.ResponseInfo;
import belrenor.network.ResponseJNIBinder;
import belrenor.network.UserMessageType;
import belrenor.ui.StyleButton;

/**
 * Owns the members and groups lists and shares them by reference with the single and group views,
 * so those views show edits made here once their adapters are refreshed.
 */
public final class ResponseController extends BaseController {
	private ViewGroup flipContent;
	private ViewGroup mainContent;
	private ViewGroup editGroupContent;
	private ViewGroup bottomContent;
	private ViewGroup responseBar;
	private ViewGroup gradeBar;
	private ViewGroup groupEditBar;

	private CompoundButton btnQuestion;
	protected CompoundButton btnNextRound;
	protected CompoundButton btnOption;
	private CompoundButton btnStop;
	private CompoundButton btnCreateGroup;
	private CompoundButton btnCancel;
	protected CheckBox checkAll;
	private ImageButton btnRight;
	private ImageButton btnWrong;
	protected ImageButton btnFullscreen;
	private StyleButton btnRotateCcw;
	private StyleButton btnRotateCw;
	private TextView textDemoStudent;
	private TextView textAnswerTime;

	private CompoundButton spareToggleA;
	private CompoundButton spareToggleB;

	private ViewGroup spareContainer;
	/**
	 * Holds RESPONSE_DEMO while a member's screen is being broadcast and null otherwise; the
	 * demo-ending methods check it before tearing the broadcast down.
	 */
	private ResponseMode phase;

	private SetRewardDialog baseRewardDialog;

	private QuestionTestDialog questionPanel;

	private CountDownView countDownView;
	protected FlipGroupEditContent groupEditContent;
	private ResponseMember questionData;
	protected ResponseDemoView demoView;

	protected int selectedIndex;

	protected FrmSingleView singleView;

	protected FrmGroupView groupView;

	protected OptionView rewardOptionsView;
	private FrmGroupDetailView groupDetailView;

	protected QuestionDialog questionController;
	/**
	 * Round options sent to the native side. Going by slotOptionChanged, destId holds the
	 * penalty-on-wrong flag, sourceId the reward-on-right flag and messageType the fullscreen
	 * flag. encrypted and compressed hold the exclude-after-right and exclude-after-wrong checks,
	 * and groupMode is 1 in group view and 0 in single view.
	 */
	private PacketHeader2 responseParams;

	protected ResponseJNIBinder responseJniBinder;
	protected ViewMode viewMode;
	private ResponseState responseState;
	protected NetworkService networkService;
	/**
	 * One ResponseStatus wraps each network client. count is the member tally, index is the
	 * 1-based group number or -1, and finished marks that the member was graded this round. paused
	 * records whether that grade was right. enabled is set once the member is taken out of later
	 * rounds; broadcast loops skip such members.
	 */
	protected ArrayList<ResponseStatus> members = new ArrayList<ResponseStatus>();
	protected ArrayList<ResponseSettings> groups = new ArrayList<ResponseSettings>();
	/**
	 * Copy of the group list taken when groups are applied; EDIT_GROUP_USE_LAST restores from it.
	 */
	private ArrayList<ResponseSettings> groupsBackup = new ArrayList<ResponseSettings>();
	private ResponseViewSwitcher responseListener;
	/**
	 * The member currently answering or being demoed; slotAnswering sets it and resetSelection
	 * clears it.
	 */
	private ResponseStatus activeMember;

	public ResponseController(Activity activity) {
		super(activity);
		singleView = new FrmSingleView(activity);
		singleView.setStudents(members);
		singleView.studentEvent.connect(this, "slotSingleViewItemClicked");
		singleView.studentClickEvent.connect(this, "slotSingleViewItemLongClicked");
		singleView.modeEvent.connect(this, "slotRight");
		singleView.selectionEvent.connect(this, "slotWrong");

		groupView = new FrmGroupView(activity);
		groupView.groups = groups;
		groupView.itemRegistry.connect(this, "slotGroupDetail");
		groupView.groupRegistry.connect(this, "slotRight");
		groupView.spareRegistry.connect(this, "slotWrong");
		groupEditContent.groupEditView.primaryRegistry.connect(this, "slotAddGroup");
		groupEditContent.groupEditView.groupRegistry.connect(this, "slotDelGroup");
		groupEditContent.groupEditView.spareRegistry.connect(this, "slotApplyGroup");
		groupEditContent.detailView.groupRequest.connect(this, "slotEditGroup");

		rewardOptionsView = new OptionView(activity);
		flipContent.addView(rewardOptionsView.getView(), new FrameLayout.LayoutParams(
				(int) DensityUtil.dpToPx(activity, 320), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		rewardOptionsView.getFlipLayout().setVisibility(View.INVISIBLE);

		rewardOptionsView.clearRewardSignal.connect(this, "slotClearAllReward");
		rewardOptionsView.baseRewardSignal.connect(this, "slotSetBaseReward");
		rewardOptionsView.optionChangeSignal.connect(this, "slotOptionChanged");

		groupDetailView = new FrmGroupDetailView(activity);
		flipContent.addView(groupDetailView.getView(), new FrameLayout.LayoutParams(
				(int) DensityUtil.dpToPx(activity, 320), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		groupDetailView.getFlipLayout().setVisibility(View.INVISIBLE);

		questionController = new QuestionDialog(activity);
		questionController.confirmEvent.connect(this, "slotOnBeginQuestion");
		questionController.cancelEvent.connect(this, "slotOnCancelQuestion");

		new QuestionTestDialog(activity);

		baseRewardDialog = new SetRewardDialog(activity);
		baseRewardDialog.confirmEvent.connect(this, "slotBaseReward");

		// All three flags start at 1, so reward on right, penalty on wrong and fullscreen are on
		// until the option view changes them.
		responseParams = new PacketHeader2();
		responseParams.destId = 1;
		responseParams.messageType = 1;
		responseParams.sourceId = 1;

		demoView = new ResponseDemoView(activity);
		demoView.rightCommand.connect(this, "slotRight");
		demoView.wrongCommand.connect(this, "slotWrong");

		this.responseListener = new ResponseViewSwitcher(this);
		groupEditContent.setListener(this.responseListener);

		// viewMode and responseState are still null here, so both setters see a change and draw
		// their first layout.
		setViewMode(ViewMode.VIEW_SINGLE);

		setResponseState(ResponseState.RESP_IDLE);
	}

	/**
	 * The int argument is not used; both call sites only need the no-group message.
	 */
	void toastNoGroup(int i) {
		String str = activity.getResources().getString(R.string.frm_response_no_group);
		showToast(str);
	}

	/**
	 * Hides all three bars first so that exactly one bar is visible afterwards, or none for an
	 * unlisted type.
	 */
	private void setBottomBar(BottomBarType bar) {
		responseBar.setVisibility(View.GONE);
		gradeBar.setVisibility(View.GONE);
		groupEditBar.setVisibility(View.GONE);

		switch (bar) {
		case BOTTOM_BAR_RESPONSE:
			responseBar.setVisibility(View.VISIBLE);
			break;
		case BOTTOM_BAR_DEMO:
			gradeBar.setVisibility(View.VISIBLE);
			break;
		case BOTTOM_BAR_GROUP_EDIT:
			groupEditBar.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Linear search by statusCode. Returns the first match, or null when no member has that code.
	 */
	private ResponseStatus findMember(int code) {
		ResponseStatus ret = null;

		for (int i = 0; i < members.size(); i++) {
			if (members.get(i).response.statusCode == code) {
				ret = members.get(i);
				break;
			}
		}

		return ret;
	}

	/**
	 * The native call returns an int that serves as an index into ResponseState.values(), so it
	 * must be a valid ordinal of that enum.
	 */
	private ResponseState currentResponseState() {
		ResponseState[] availableStates = ResponseState.values();
		ResponseState ret = availableStates[responseJniBinder
				.JNIJTCGetResponseState()];

		return ret;
	}

	/**
	 * Stops every broadcast that startDemo or slotAnswering started, then rebuilds mainContent
	 * with the list view for the current mode. It does nothing when no demo is running.
	 */
	private void endDemo() {

		boolean isDemo = phase == ResponseMode.RESPONSE_DEMO;
		if (isDemo) {
			if (phase != ResponseMode.RESPONSE_DEMO) {
				return;
			}

			// Only members whose enabled flag is still false were broadcast to, so only they are
			// stopped. The active member is stopped as the source, the rest as receivers.
			for (int i = 0; i < members.size(); i++) {
				ResponseStatus s = members.get(i);
				if (!s.enabled) {

					if (s == activeMember)
						responseJniBinder
								.JNIJTCStopBroadcastActive(s.response.statusCode);
					else
						responseJniBinder
								.JNIJTCStopBroadcastPassive(s.response.statusCode);

				}
			}

			// The local device was added as a receiver under its own IPv4 address, read as an int,
			// so it is removed the same way.
			responseJniBinder
					.JNIJTCStopBroadcastPassive(NetworkUtil.getIpv4Int(NetworkUtil
							.getActiveInterface()));

			// removeAllViews also drops countDownView, which is why it is added back after the
			// list view.
			mainContent.removeAllViews();

			if (viewMode == ViewMode.VIEW_GROUP)
				mainContent.addView(groupView.getView());
			else
				mainContent.addView(singleView.getView());

			mainContent.addView(countDownView);

			setBottomBar(BottomBarType.BOTTOM_BAR_RESPONSE);

			phase = null;
		}
	}

	/**
	 * Makes activeMember the broadcast source and every other member still in play a receiver,
	 * then swaps the list for the demo view and the grading bar. activeMember must not be null
	 * here.
	 */
	private void startDemo() {

		for (int i = 0; i < members.size(); i++) {
			ResponseStatus s = members.get(i);
			if (!s.enabled) {

				if (s == activeMember)
					responseJniBinder
							.JNIJTCStartBroadcastActive(s.response.statusCode);
				else
					responseJniBinder
							.JNIJTCStartBroadcastPassive(
									s.response.statusCode,
									activeMember.response.statusCode);

			}
		}

		responseJniBinder
				.JNIJTCStartBroadcastPassive(
						NetworkUtil.getIpv4Int(NetworkUtil.getActiveInterface()),
						activeMember.response.statusCode);

		demoView.setResponseInfo(activeMember);

		mainContent.removeAllViews();
		mainContent.addView(demoView.getView());
		mainContent.addView(countDownView);

		setBottomBar(BottomBarType.BOTTOM_BAR_DEMO);

		String text = String.format(
				activity.getResources().getString(
						R.string.frm_response_demoing),
				activeMember.response.displayName);

		textDemoStudent.setText(text);
		String tText = "";
		textAnswerTime.setText(tText);
		// penaltyCount is the answer time in seconds, used only when correct is set. For example,
		// 95 gives 1 minute and 35 seconds for the format string.
		if (questionData.correct && questionData.penaltyCount > 0) {
			String s1 = activity
					.getResources()
					.getString(R.string.frm_response_answer_time);

			tText = " | "
					+ String.format(s1, questionData.penaltyCount / 60,
							questionData.penaltyCount % 60);

			textAnswerTime.setText(tText);
		}

		phase = ResponseMode.RESPONSE_DEMO;
	}

	/**
	 * Same teardown as endDemo, reached through a single phase check.
	 */
	private void stopDemoBroadcast() {
		if (phase != ResponseMode.RESPONSE_DEMO) {
			return;
		}

		for (int i = 0; i < members.size(); i++) {
			ResponseStatus s = members.get(i);
			if (!s.enabled) {

				if (s == activeMember)
					responseJniBinder
							.JNIJTCStopBroadcastActive(s.response.statusCode);
				else
					responseJniBinder
							.JNIJTCStopBroadcastPassive(s.response.statusCode);

			}
		}

		responseJniBinder
				.JNIJTCStopBroadcastPassive(NetworkUtil.getIpv4Int(NetworkUtil
						.getActiveInterface()));

		mainContent.removeAllViews();
		if (viewMode == ViewMode.VIEW_GROUP)
			mainContent.addView(groupView.getView());
		else
			mainContent.addView(singleView.getView());

		mainContent.addView(countDownView);

		setBottomBar(BottomBarType.BOTTOM_BAR_RESPONSE);
		phase = null;
	}

	@Override
	public final void createView() {
		rootView = (ViewGroup) inflater.inflate(
				R.layout.response_main_view, null);
	}

	/**
	 * index is the 1-based group number. Out-of-range values, including -1 for an ungrouped
	 * member, return without sending. Every member of the group is synced with the same command.
	 */
	final void syncGroupResult(int index, int command) {
		if (index <= 0 || index > groups.size()) {
			return;
		}

		ResponseSettings set = groups.get(index - 1);
		for (int i = 0; i < set.members.size(); i++) {
			ResponseStatus s = set.members.get(i);
			syncMemberResult(s, command);
		}
	}

	/**
	 * Builds members from the service's client list and then subscribes to member and round
	 * events. The list is rebuilt from scratch, so earlier tallies and group links are lost on
	 * reconnect.
	 */
	@Override
	public final void onServiceConnected(Service service) {
		networkService = (NetworkService) service;
		networkService.wifiStatusSignal.connect(this, "slotWifiStatusChanged");

		members.clear();
		for (int i = 0; i < networkService.mTeacherJNIBinder.members.size(); i++) {
			ResponseStatus status = new ResponseStatus();
			status.response = networkService.mTeacherJNIBinder.members.get(i);
			members.add(status);
		}

		singleView.adapter.notifyDataSetChanged();
		groupView.refreshAdapter();
		networkService.mTeacherJNIBinder.memberEvent.connect(this, "slotUpdateMemberList");

		this.responseJniBinder = networkService.mTeacherJNIBinder.mResponseJNIBinder;
		// The same responseParams object is handed over once. Later option changes mutate it in
		// place, and JNIJTCChangeResponseParams is called without arguments.
		responseJniBinder.setResponseParams(responseParams);

		responseJniBinder.cmdSyncEvent.connect(this, "slotSync");
		responseJniBinder.answeredEvent.connect(this, "slotAnswered");
		responseJniBinder.answeringEvent.connect(this, "slotAnswering");
		responseJniBinder.thinkTimeEvent.connect(this, "slotThinkTime");
		responseJniBinder.answerTimeEvent.connect(this, "slotAnswerTime");
		responseJniBinder.thinkTimeoutEvent.connect(this, "slotThinkTimeOut");
		responseJniBinder.answerTimeoutEvent.connect(this, "slotAnswerTimeOut");
		responseJniBinder.requestFullScreenFrameEvent.connect(this,
				"slotRequestFrame");
	}

	/**
	 * Does nothing when the state is unchanged. Otherwise it first applies a default button set,
	 * then each case changes only what differs from that default. Finally it pushes the state into
	 * the three views and refreshes them.
	 */
	public final void setResponseState(ResponseState state) {
		if (responseState != state) {
			responseState = state;

			btnQuestion.setVisibility(View.GONE);
			btnStop.setVisibility(View.VISIBLE);
			btnNextRound.setVisibility(View.VISIBLE);
			btnCreateGroup.setVisibility(View.VISIBLE);
			btnOption.setVisibility(View.VISIBLE);
			btnCreateGroup.setEnabled(false);

			countDownView.setVisibility(View.GONE);

			switch (responseState) {
			case RESP_IDLE:
				btnQuestion.setVisibility(View.VISIBLE);
				btnStop.setVisibility(View.GONE);
				btnNextRound.setVisibility(View.GONE);
				btnCreateGroup.setEnabled(true);
				if (viewMode != ViewMode.VIEW_SINGLE)
					btnCreateGroup.setChecked(true);

				break;
			// rewardCount is the think time in seconds, matching the time2 value passed to
			// JNIJTCBeginNewQuestion.
			case RESP_THINKING:
				countDownView.setVisibility(View.VISIBLE);
				countDownView.setTotalSeconds(questionData.rewardCount);
				countDownView.setTotalSeconds(questionData.rewardCount);
				break;
			case RESP_SELECTING:
				// memberNumber holds the question-type ordinal. For the enter-an-answer type the
				// countdown shows only when an answer time is set.
				if (questionData.memberNumber == ResponseQuestionType.RDQT_ENTER_AN_ANSWER
						.ordinal()) {
					if (!questionData.correct || questionData.penaltyCount <= 0) {
						break;
					}

					countDownView.setVisibility(View.VISIBLE);

					countDownView.setTotalSeconds(questionData.penaltyCount);
					countDownView.setTotalSeconds(questionData.penaltyCount);
				}
				break;
			case RESP_ANSWERING:
				// The first-to-demo type shows no countdown while answering, since slotAnswering
				// switches straight to the demo view.
				if (questionData.correct && questionData.penaltyCount > 0
						&& questionData.memberNumber != ResponseQuestionType.RDQT_FIRST_TO_DEMO
								.ordinal()) {
					countDownView.setVisibility(View.VISIBLE);

					countDownView.setTotalSeconds(questionData.penaltyCount);
					countDownView.setTotalSeconds(questionData.penaltyCount);
				}
				break;
			default:
				break;
			}

			singleView.setMemberListener(responseState);
			groupView.setStatus(responseState);
			groupDetailView.setStatus(responseState);

			singleView.adapter.notifyDataSetChanged();
			groupView.refreshAdapter();
			groupDetailView.updateView();
		}
	}

	/**
	 * gid is the tally of the member's group, or 0 when index is -1. For example, a member in
	 * group 2 whose group has 4 sends gid 4, taken from groups.get(1).
	 */
	final void syncMemberResult(ResponseStatus status, int command) {
		int gid = 0;

		if (status.index != -1) {
			ResponseSettings group = groups.get(status.index - 1);
			gid = group.rewardCount;
		}

		responseJniBinder.JNIJTCSyncResponseStudentInfo(
				status.response.statusCode, status.count, status.index, gid,
				status.finished, status.paused, command);
	}

	/**
	 * Only a real mode change refreshes the list. The cancel button and the select-all box are
	 * shown only in check mode.
	 */
	public final void setSingleViewMode(SingleViewMode mode) {
		if (mode != singleView.mode) {
			singleView.mode = mode;
			singleView.adapter.notifyDataSetChanged();
			singleView.adapter.notifyDataSetChanged();

			btnCancel.setVisibility(View.GONE);
			checkAll.setVisibility(View.GONE);
			if (mode == SingleViewMode.SINGLE_VIEW_CHECK) {
				btnCancel.setVisibility(View.VISIBLE);
				checkAll.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Each branch starts from a reset: group button checked, edit panel hidden, question and
	 * option buttons enabled and the create-group label. VIEW_EDIT_GROUP keeps the previous
	 * groupMode, because only single and group views set it.
	 */
	public final void setViewMode(ViewMode viewMode) {
		if (this.viewMode != viewMode) {
			this.viewMode = viewMode;

			mainContent.removeAllViews();
			btnCreateGroup.setChecked(true);
			editGroupContent.setVisibility(View.GONE);
			btnQuestion.setEnabled(true);
			btnOption.setEnabled(true);
			btnCreateGroup
					.setText(R.string.frm_response_create_group);
			ViewMode viewmode = this.viewMode;
			switch (viewmode) {
			case VIEW_SINGLE:
				mainContent.addView(singleView.getView());

				setBottomBar(BottomBarType.BOTTOM_BAR_RESPONSE);
				setSingleViewMode(SingleViewMode.SINGLE_VIEW_NORMAL);

				this.responseParams.groupMode = 0;
				btnCreateGroup.setChecked(false);
				break;
			case VIEW_GROUP:
				btnCreateGroup
						.setText(R.string.frm_response_dismiss_group);
				mainContent.addView(groupView.getView());

				setBottomBar(BottomBarType.BOTTOM_BAR_RESPONSE);
				this.responseParams.groupMode = 1;
				break;
			// The edit view reuses the single list, in group-picking mode, next to the slide-in
			// edit panel. Questions and options are disabled until editing ends.
			case VIEW_EDIT_GROUP:
				btnQuestion.setEnabled(false);
				btnOption.setEnabled(false);

				editGroupContent.setVisibility(View.VISIBLE);

				groupEditContent.showView(groupEditContent.detailView);
				groupEditContent.slideIn();
				mainContent.addView(singleView.getView());

				setSingleViewMode(SingleViewMode.SINGLE_VIEW_GROUP);
				setBottomBar(BottomBarType.BOTTOM_BAR_RESPONSE);
				break;
			default:
				break;
			}

			// Put back after the content because removeAllViews removed it along with everything
			// else.
			mainContent.addView(countDownView);
		}
	}

	@Override
	public final void onVisibilityChanged(boolean active) {
	}

	@Override
	public final void findViews() {
		// countDownView and the bottom bars are looked up inside their containers, so the layout
		// must nest them that way.
		mainContent = (ViewGroup) rootView.findViewById(R.id.main_content);
		editGroupContent = (ViewGroup) rootView.findViewById(R.id.edit_group_content);
		bottomContent = (ViewGroup) rootView.findViewById(R.id.bottom_content);
		flipContent = (ViewGroup) rootView.findViewById(R.id.flip_content);
		responseBar = (ViewGroup) bottomContent.findViewById(R.id.response_bar);
		groupEditBar = (ViewGroup) bottomContent.findViewById(R.id.group_edit_bar);
		gradeBar = (ViewGroup) bottomContent.findViewById(R.id.grade_bar);
		btnQuestion = (CompoundButton) responseBar.findViewById(R.id.btn_question);
		btnStop = (CompoundButton) responseBar.findViewById(R.id.btn_stop);
		btnNextRound = (CompoundButton) responseBar.findViewById(R.id.btn_next_round);
		btnCreateGroup = (CompoundButton) responseBar.findViewById(R.id.btn_create_group);
		btnOption = (CompoundButton) responseBar.findViewById(R.id.btn_option);
		btnCancel = (CompoundButton) responseBar.findViewById(R.id.btn_cancel);
		checkAll = (CheckBox) responseBar.findViewById(R.id.check_all);
		btnRight = (ImageButton) gradeBar.findViewById(R.id.btn_right);
		btnWrong = (ImageButton) gradeBar.findViewById(R.id.btn_wrong);
		btnFullscreen = (ImageButton) gradeBar.findViewById(R.id.btn_fullscreen);
		textDemoStudent = (TextView) gradeBar.findViewById(R.id.text_demo_student);
		textAnswerTime = (TextView) gradeBar.findViewById(R.id.text_answer_time);
		btnRotateCcw = (StyleButton) rootView.findViewById(R.id.btnRotationCounterClockwise);
		btnRotateCw = (StyleButton) rootView.findViewById(R.id.btnRotationClockwise);
		groupEditBar.findViewById(R.id.btn_apply);
		groupEditBar.findViewById(R.id.btn_cancel);
		countDownView = (CountDownView) mainContent.findViewById(R.id.count_down_view);
		groupEditContent = (FlipGroupEditContent) editGroupContent.findViewById(R.id.flipLayout);
	}

	public final void setDemoService(Service service) {
		demoView.onServiceConnected(service);
	}

	@Override
	public final void bindListeners() {
		// Each listener gets this controller and does its work through it.
		btnQuestion.setOnClickListener(new NextRoundListener(this));
		btnCancel.setOnClickListener(new SingleViewNormalClickListener(this));
		checkAll.setOnClickListener(new CheckToggleClickListener(this));
		btnStop.setOnClickListener(new RefreshClickListener(this));
		btnNextRound.setOnClickListener(new NextRoundClickListener(this));
		btnCreateGroup.setOnClickListener(new GroupEditClickListener(this));
		btnOption.setOnClickListener(new SendClickListener(this));
		btnRight.setOnClickListener(new SlotRightListener(this));
		btnWrong.setOnClickListener(new SlotWrongListener(this));
		btnFullscreen.setOnClickListener(new FullscreenSwitchListener(this));
		btnRotateCcw
				.setOnClickListener(new RotateCounterClockwiseListener(this));
		btnRotateCw.setOnClickListener(new RotateClockwiseListener(this));
	}

	/**
	 * Uses the application context and centres a short toast.
	 */
	public final void showToast(String info) {
		Toast toast = Toast.makeText(activity.getApplicationContext(), info,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Disconnects every signal connected in onServiceConnected.
	 */
	@Override
	public final void unbindService() {
		networkService.wifiStatusSignal.disconnect(this);
		responseJniBinder.cmdSyncEvent.disconnect(this);
		responseJniBinder.answeredEvent.disconnect(this);
		responseJniBinder.answeringEvent.disconnect(this);
		responseJniBinder.thinkTimeEvent.disconnect(this);
		responseJniBinder.answerTimeEvent.disconnect(this);
		responseJniBinder.thinkTimeoutEvent.disconnect(this);
		responseJniBinder.answerTimeoutEvent.disconnect(this);
		responseJniBinder.requestFullScreenFrameEvent.disconnect(this);
		networkService.mTeacherJNIBinder.memberEvent.disconnect(this);
	}

	/**
	 * Order matters: stop the native round first, then clear the selection, which also ends any
	 * demo. Only then is the new state read, so the redraw sees the stopped round.
	 */
	public final void stopResponse() {

		responseJniBinder.JNIJTCStopResponseFunction();
		resetSelection();
		setResponseState(currentResponseState());
	}

	/**
	 * Clearing finished and paused lets every member be graded again next round. enabled is left
	 * alone, so excluded members stay out.
	 */
	public final void resetSelection() {

		endDemo();
		activeMember = null;
		this.singleView.setSelectedStudent((ResponseStatus) null);
		groupView.setSelectedItem((ResponseStatus) null);
		for (int i = 0; i < members.size(); i++) {
			members.get(i).finished = false;
			members.get(i).paused = false;
		}
	}

	public final void releaseDemoView() {
		demoView.unbindService();
	}

	/**
	 * New groups are appended, so numbers stay consecutive from 1 as long as slotDelGroup
	 * renumbers after a removal.
	 */
	public final void slotAddGroup() {
		ResponseSettings set = new ResponseSettings();
		// groupNumber is 1-based, the value members store in index.
		set.groupNumber = groups.size() + 1;

		groups.add(set);

		groupEditContent.groupEditView.refreshGrid();
	}

	/**
	 * m.value is in milliseconds. For example, 125000 gives 2 minutes and 5 seconds for the format
	 * string.
	 */
	public final void slotAnswerTime(IntMessage m) {

		countDownView.setCurrentMillis(m.value);

		if (phase == ResponseMode.RESPONSE_DEMO) {
			String t = "| "
					+ String.format(activity.getResources().getString(
							R.string.frm_response_answer_time), m.value / 1000
							/ 60, m.value / 1000 % 60);
			textAnswerTime.setText(t);
		}

		ResponseState state = currentResponseState();
		setResponseState(state);
	}

	public final void slotAnswerTimeOut() {
		countDownView.reset(0);

		ResponseState state = currentResponseState();
		setResponseState(state);
	}

	/**
	 * Native report of a graded answer. The finished check makes a second report for an already
	 * graded member a no-op. info.finished is true for a right answer and is stored in paused.
	 */
	public final void slotAnswered(ResponseInfo info) {

		ResponseStatus status = findMember(info.answerId);
		if (status.finished) {
			return;
		}

		status.paused = info.finished;
		status.finished = true;
		// In group view a right answer raises both the group tally and the member tally; a wrong
		// one lowers both. Ungrouped members are not expected in group view, since index - 1 is
		// used as a list position.
		if (status.paused) {
			// sourceId and destId hold the reward-on-right and penalty-on-wrong flags set in
			// slotOptionChanged, where 1 means on. rewardCount is the group tally and count the member
			// tally; a penalty never takes either below zero.
			if (this.viewMode == ViewMode.VIEW_GROUP
					&& this.responseParams.sourceId == 1) {
				ResponseSettings group = groups.get(status.index - 1);
				group.rewardCount++;
			}

			if (this.responseParams.sourceId == 1)
				status.count++;
		} else {
			if (this.viewMode == ViewMode.VIEW_GROUP) {
				ResponseSettings group = groups.get(status.index - 1);
				if (group.rewardCount > 0 && this.responseParams.destId == 1) {
					group.rewardCount--;
				}
			}
			if (status.count > 0 && this.responseParams.destId == 1) {
				status.count--;
			}
		}

		// Group view syncs every member of the answerer's group so all of them see the new group
		// tally; single view syncs only the answerer.
		int command = StudentPacketType.STUDENT_PACKET_ANSWER_WRONG.ordinal();
		if (info.finished)
			command = StudentPacketType.STUDENT_PACKET_ANSWER_RIGHT.ordinal();

		if (this.viewMode != ViewMode.VIEW_GROUP)
			syncMemberResult(status, command);
		else {
			syncGroupResult(status.index, command);
		}

		// take the member out of further rounds if the options say so
		if (status.paused && this.responseParams.encrypted) {
			int[] list = new int[1];
			status.enabled = true;
			list[0] = info.answerId;
			responseJniBinder.JNIJTCModifyResponseMembers(list, 1, true);
		}

		// A wrong answer excludes the member only when the exclude-after-wrong check (compressed)
		// is set.
		if ((!status.paused) && this.responseParams.compressed) {
			int[] list = new int[1];
			status.enabled = true;
			list[0] = info.answerId;
			responseJniBinder.JNIJTCModifyResponseMembers(list, 1, true);
		}

		singleView.adapter.notifyDataSetChanged();
		groupView.refreshAdapter();

		ResponseState rs = currentResponseState();
		setResponseState(rs);
	}

	/**
	 * Marks the reported member as answering in both views. For the first-to-demo type it starts
	 * the demo here, with the same steps as startDemo.
	 */
	public final void slotAnswering(IntPayload p) {

		ResponseStatus member = findMember(p.value);

		activeMember = member;
		singleView.setSelectedStudent(member);
		groupView.setSelectedItem(activeMember);

		if (questionData.memberNumber == ResponseQuestionType.RDQT_FIRST_TO_DEMO
				.ordinal()) {
			int activeId = member.response.statusCode;

			// Members already excluded (enabled true) are skipped. The answering member becomes
			// the source, and every other member receives its screen.
			for (int i = 0; i < members.size(); i++) {
				ResponseStatus s = members.get(i);
				if (!s.enabled) {

					if (s == activeMember)
						responseJniBinder.JNIJTCStartBroadcastActive(s.response.statusCode);
					else
						responseJniBinder.JNIJTCStartBroadcastPassive(
								s.response.statusCode,
								activeMember.response.statusCode);

				}
			}

			responseJniBinder
					.JNIJTCStartBroadcastPassive(
							NetworkUtil.getIpv4Int(NetworkUtil.getActiveInterface()),
							activeMember.response.statusCode);

			demoView.setResponseInfo(activeMember);

			mainContent.removeAllViews();
			mainContent.addView(demoView.getView());
			mainContent.addView(countDownView);

			setBottomBar(BottomBarType.BOTTOM_BAR_DEMO);

			String text = String.format(
					activity.getResources().getString(
							R.string.frm_response_demoing),
					activeMember.response.displayName);

			textDemoStudent.setText(text);
			String tText = "";
			textAnswerTime.setText(tText);

			if (questionData.correct && questionData.penaltyCount > 0) {
				String s1 = activity
						.getResources()
						.getString(R.string.frm_response_answer_time);

				tText = " | "
						+ String.format(s1, questionData.penaltyCount / 60,
								questionData.penaltyCount % 60);

				textAnswerTime.setText(tText);
			}

			phase = ResponseMode.RESPONSE_DEMO;
		}

		ResponseState state = currentResponseState();
		setResponseState(state);
	}

	/**
	 * Refuses to apply when there are no groups or any group is empty, and names the first empty
	 * group in the toast.
	 */
	public final void slotApplyGroup() {

		if (groups.size() == 0) {
			toastNoGroup(0);
			return;
		}

		for (int i = 0; i < groups.size(); i++) {
			ResponseSettings s = groups.get(i);

			if (s.members.size() == 0) {
				String text = String
						.format(activity.getResources().getString(
								R.string.frm_response_no_group_member),
								s.groupNumber);
				showToast(text);
				return;
			}
		}

		FlipGroupEditContent vp = this.groupEditContent;
		this.groupView.groups = groups;
		// A shallow copy of the list. The group objects are shared, so later member edits inside a
		// group also show up in the backup.
		groupsBackup = (ArrayList<ResponseSettings>) groups.clone();

		vp.detailView.setUseLastVisible(true);
		vp.slideOut();
	}

	/**
	 * Overwrites every tally with the dialog value, group tallies in group view and member tallies
	 * otherwise. Each one is synced as a reward sync, then the options panel is closed.
	 */
	public final void slotBaseReward() {
		if (viewMode == ViewMode.VIEW_GROUP) {
			for (int i = 0; i < groups.size(); i++) {
				groups.get(i).rewardCount = baseRewardDialog.getValue();

				syncGroupResult(i + 1,
						StudentPacketType.STUDENT_PACKET_SYNC_REWARD.ordinal());
			}

			groupView.refreshAdapter();
		} else {
			for (int i = 0; i < members.size(); i++) {
				members.get(i).count = baseRewardDialog.getValue();

				syncMemberResult(members.get(i),
						StudentPacketType.STUDENT_PACKET_SYNC_REWARD.ordinal());
			}

			singleView.adapter.notifyDataSetChanged();
		}

		rewardOptionsView.getFlipLayout().setOpen(false);
	}

	/**
	 * Resetting happens only after the user confirms, through ResetRoundCallback.
	 */
	public final void slotClearAllReward() {

		ConfirmDialog.show(activity, R.string.app_name,
                R.string.frm_response_clear_rewards_confirm, 3,
                new ResetRoundCallback(this));
	}

	/**
	 * Removes the given group, then numbers each later group down by one and updates its members'
	 * index. For example, deleting group 2 of 1, 2, 3 turns group 3 into group 2. Members of the
	 * deleted group get index -1.
	 */
	public final void slotDelGroup(ResponseSettings set) {

		if (groups.size() > 0) {
			boolean isDeleted = false;
			for (int i = 0; i < groups.size(); i++) {
				ResponseSettings s = this.groups.get(i);
				if (isDeleted) {
					s.groupNumber--;

					for (int j = 0; j < s.members.size(); j++) {
						s.members.get(j).index = s.groupNumber;
					}
				}

				if ((!isDeleted) && s == set) {
					for (int j = 0; j < s.members.size(); j++) {
						s.members.get(j).index = -1;
					}

					// i-- keeps the loop on the element that slid into position i, so the next
					// group is not skipped.
					groups.remove(i);
					i--;
					isDeleted = true;
				}

			}

			this.groupEditContent.groupEditView.setGroups(groups);

			groupEditContent.groupEditView.refreshGrid();
			singleView.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds groups from the detail panel, either automatically or by restoring the last applied
	 * set, then opens the edit grid. The whole groups list is replaced, so groupView.groups still
	 * points at the previous list until slotApplyGroup runs.
	 */
	public final void slotEditGroup() {

		int count = 0;
		int index = 0;

		if (groupEditContent.detailView.getGroupType() == GroupEditMode.EDIT_GROUP_AUTO) {
			count = groupEditContent.detailView.getAutoGroupNumber();

			// In by-group mode the panel number is the number of groups, and count becomes the
			// group size. Otherwise the panel number is the group size. For example, 10 members
			// and 3 groups give count 3.
			if (groupEditContent.detailView.getAutoGroupType() == EditGroupAutoMode.EDIT_GROUP_AUTO_BY_GROUP) {
				int gCount = groupEditContent.detailView
						.getAutoGroupNumber();
				if (this.members.size() / gCount <= 0)
					count = 1;
				else
					count = this.members.size() / gCount;
			}

			groups = new ArrayList<ResponseSettings>();
			ResponseSettings set = new ResponseSettings();
			set.groupNumber = 1;
			set.rewardCount = 0;
			groups.add(set);
			int memberCount = members.size();

			// By-group mode fills only groups × size members in order and spreads the rest below.
			// With 10 members and 3 groups, memberCount is 9.
			if (groupEditContent.detailView.getAutoGroupType() == EditGroupAutoMode.EDIT_GROUP_AUTO_BY_GROUP
					&& groupEditContent.detailView.getAutoGroupNumber() * count <= this.members
							.size()) {
				memberCount = groupEditContent.detailView.getAutoGroupNumber() * count;
			}

			// A new group opens after every count members, but not after the last one, which
			// prevents an empty trailing group. With count 3 and 9 members, members 0–2 go to
			// group 1, 3–5 to group 2 and 6–8 to group 3.
			for (int i = 0; i < memberCount; i++) {
				ResponseStatus status = members.get(i);

				set.members.add(status);
				status.index = set.groupNumber;

				if (i + 1 == memberCount)
					break;
				if ((i + 1) % count == 0) {
					index++;
					set = new ResponseSettings();
					set.groupNumber = index + 1;
					set.rewardCount = 0;

					groups.add(set);
				}
			}

			// spread the members left over onto the first groups
			for (int i = 0; i < members.size() - memberCount; i++) {
				ResponseStatus status = members.get(memberCount + i);

				ResponseSettings s = groups.get(i);
				s.members.add(status);

				status.index = s.groupNumber;
			}
		} else if (groupEditContent.detailView.getGroupType() == GroupEditMode.EDIT_GROUP_USE_LAST) {
			// clone copies only the list; the ResponseSettings objects are shared with
			// groupsBackup, so each member's index is rewritten from its group's groupNumber.
			groups = (ArrayList<ResponseSettings>) groupsBackup
					.clone();
			for (int i = 0; i < groups.size(); i++) {
				for (int j = 0; j < groups.get(i).members.size(); j++) {
					groups.get(i).members.get(j).index = groups.get(i).groupNumber;
				}
			}
		}

		groupEditContent.showView(groupEditContent.groupEditView);
		groupEditContent.groupEditView.setGroups(groups);

		groupEditContent.groupEditView.refreshGrid();
		singleView.adapter.notifyDataSetChanged();

		setViewMode(ViewMode.VIEW_EDIT_GROUP);
	}

	/**
	 * Fills the detail panel with the group and brings it above the options panel that shares
	 * flipContent.
	 */
	public final void slotGroupDetail(ResponseSettings set) {
		groupDetailView.setGroup(set);
		groupDetailView.getFlipLayout().bringToFront();
		groupDetailView.getFlipLayout().setOpen(true);
	}

	/**
	 * correct enables the answer time (penaltyCount) and answered enables the think time
	 * (rewardCount). A disabled time is sent as 0. memberNumber is both the question type and the
	 * page index of the views.
	 */
	public final void slotOnBeginQuestion() {

		questionData = questionController.getSelectedSettings();
		singleView.setPageIndex(questionData.memberNumber);
		groupView.setGroupIndex(questionData.memberNumber);
		groupDetailView.setModeIndex(questionData.memberNumber);
		int time1 = 0;
		if (questionData.correct)
			time1 = questionData.penaltyCount;
		int time2 = 0;
		if (questionData.answered)
			time2 = questionData.rewardCount;

		responseJniBinder.JNIJTCBeginNewQuestion(questionData.memberNumber,
				time2, time1, questionData.rewarded, questionData.answerText);

		ResponseState state = currentResponseState();
		setResponseState(state);
	}

	/**
	 * Cancelling stops the native round just as stopResponse does, but keeps the selection and the
	 * member flags.
	 */
	public final void slotOnCancelQuestion() {

		responseJniBinder.JNIJTCStopResponseFunction();

		ResponseState state = currentResponseState();
		setResponseState(state);
	}

	/**
	 * Copies the five option values into the shared params object and tells the native side to
	 * reread it.
	 */
	public final void slotOptionChanged() {

		this.responseParams.destId = rewardOptionsView.getRewardWrongFlag();
		responseParams.messageType = rewardOptionsView.getFullscreenFlag();
		responseParams.sourceId = rewardOptionsView.getRewardRightFlag();
		responseParams.encrypted = rewardOptionsView.isExcludeRightChecked();
		responseParams.compressed = rewardOptionsView.isExcludeWrongChecked();

		responseJniBinder.JNIJTCChangeResponseParams();
	}

	/**
	 * Full-screen frames are requested only for the demoed member, and only while a demo runs.
	 */
	public final void slotRequestFrame() {
		if (phase == ResponseMode.RESPONSE_DEMO) {
			responseJniBinder
					.JNIJTCRequestFullScreenFrame(activeMember.response.statusCode);
		}
	}

	/**
	 * Manual grade from a button or view. It ends any demo first so the list view returns, then
	 * marks activeMember right. Like slotAnswered, it raises the tallies when the reward flag
	 * (sourceId) is 1. activeMember must be set.
	 */
	public final void slotRight() {

		endDemo();

		activeMember.paused = true;
		activeMember.finished = true;

		if (this.responseParams.sourceId == 1) {
			activeMember.count++;
		}

		if ((this.viewMode == ViewMode.VIEW_GROUP)
				&& (this.responseParams.sourceId == 1)) {
			ResponseSettings group = groups.get(activeMember.index - 1);

			group.rewardCount++;
		}

		int command = StudentPacketType.STUDENT_PACKET_ANSWER_RIGHT.ordinal();

		if (this.viewMode != ViewMode.VIEW_GROUP)
			syncMemberResult(activeMember, command);
		else {
			syncGroupResult(activeMember.index, command);
		}

		responseJniBinder.JNIJTCAwardAnsweringMember(
				activeMember.response.statusCode, true);

		// A right answer excludes the member from later rounds when exclude-after-right
		// (encrypted) is checked.
		if (this.responseParams.encrypted) {
			int[] list = new int[1];

			list[0] = activeMember.response.statusCode;
			activeMember.enabled = true;
			responseJniBinder.JNIJTCModifyResponseMembers(list, list.length,
					true);
		}

		ResponseState rs = currentResponseState();
		setResponseState(rs);
	}

	public final void slotSetBaseReward() {
		baseRewardDialog.show();
	}

	/**
	 * Only acts in group-edit mode with a group chosen in the grid. Clicking a member of the
	 * chosen group removes it from all groups; clicking any other member moves it into the chosen
	 * group. For example, a member in group 1 clicked while group 3 is chosen leaves group 1 and
	 * joins group 3.
	 */
	public final void slotSingleViewItemClicked(ResponseStatus status) {
		if (viewMode == ViewMode.VIEW_EDIT_GROUP) {
			ResponseSettings set = groupEditContent.groupEditView.getCurrentGroup();

			if (set != null) {
				if (status.index != -1) {
					ResponseSettings s1 = groups.get(status.index - 1);
					s1.members.remove(status);
				}

				if (status.index == set.groupNumber) {
					status.index = -1;
				} else {
					status.index = set.groupNumber;
					set.members.add(status);
				}

				singleView.adapter.notifyDataSetChanged();

				groupEditContent.groupEditView.refreshGrid();
			}
		}
	}

	/**
	 * A long press starts multi-select only while idle and outside group editing, and selects the
	 * pressed member.
	 */
	public final void slotSingleViewItemLongClicked(ResponseStatus status) {
		if (responseState == ResponseState.RESP_IDLE) {
			if (viewMode != ViewMode.VIEW_EDIT_GROUP) {
				setSingleViewMode(SingleViewMode.SINGLE_VIEW_CHECK);
				singleView.toggleChecked(status);
			}
		}
	}

	/**
	 * Native request to resend one member's state. Enter-an-answer questions use their own
	 * command; all other cases send a reward sync.
	 */
	public final void slotSync(IntPayload p) {

		ResponseStatus status = findMember(p.value);
		int command = StudentPacketType.STUDENT_PACKET_SYNC_REWARD.ordinal();

		if (questionData != null
				&& questionData.memberNumber == ResponseQuestionType.RDQT_ENTER_AN_ANSWER
						.ordinal()) {
			command = StudentPacketType.STUDENT_PACKET_ENTER_AN_ANSWER
					.ordinal();
		}

		if (this.viewMode == ViewMode.VIEW_GROUP && status.index != -1) {
			ResponseSettings group = groups.get(status.index - 1);
			int gid = group.rewardCount;
		}

		syncMemberResult(status, command);

		// During a demo the member is broadcast to again, as source or receiver, because the sync
		// step alone does not restore its broadcast.
		if (phase != null) {
			switch (phase) {
			case RESPONSE_DEMO:
				if (status == activeMember)
					responseJniBinder
							.JNIJTCStartBroadcastActive(status.response.statusCode);
				else
					responseJniBinder
							.JNIJTCStartBroadcastPassive(status.response.statusCode,
									activeMember.response.statusCode);

				break;
			default:
				break;
			}
		}
	}

	public final void slotThinkTime(IntMessage m) {
		countDownView.setCurrentMillis(m.value);

		ResponseState state = currentResponseState();
		setResponseState(state);
	}

	public final void slotThinkTimeOut() {
		countDownView.reset(0);

		ResponseState state = currentResponseState();
		setResponseState(state);
	}

	/**
	 * Added clients get a fresh status with zero tallies and no group. Removed clients are matched
	 * by reference, not by statusCode, and only the first match is removed.
	 */
	public final void slotUpdateMemberList(UserMessageType info,
			ClientStatus status) {
		switch (info) {
		case UMTYPE_MEMBER_ADD: {
			ResponseStatus newMember = new ResponseStatus();
			newMember.response = status;
			members.add(newMember);
			break;
		}
		case UMTYPE_MEMBER_REMOVED:
			for (int i = 0; i < members.size(); i++) {
				if (members.get(i).response == status) {
					members.remove(i);
					break;
				}
			}
			break;
		default:
			break;
		}
		singleView.adapter.notifyDataSetChanged();
	}

	/**
	 * Losing Wi-Fi stops the round and clears the selection; reconnecting does nothing here.
	 */
	public final void slotWifiStatusChanged(Boolean isConnected) {
		if (!isConnected) {
			stopResponse();
		}
	}

	/**
	 * Mirror of slotRight for a wrong answer. Both tallies drop by one only when the penalty flag
	 * (destId) is 1, and never below zero. The member is excluded when exclude-after-wrong
	 * (compressed) is set.
	 */
	public final void slotWrong() {
		endDemo();

		activeMember.paused = false;
		activeMember.finished = true;

		if (responseParams.destId == 1 && activeMember.count > 0) {
			activeMember.count--;
		}

		if (this.viewMode == ViewMode.VIEW_GROUP
				&& this.responseParams.destId == 1) {
			ResponseSettings group = groups.get(activeMember.index - 1);
			if (group.rewardCount > 0) {
				group.rewardCount--;
			}
		}

		int command = StudentPacketType.STUDENT_PACKET_ANSWER_WRONG.ordinal();

		if (this.viewMode != ViewMode.VIEW_GROUP)
			syncMemberResult(activeMember, command);
		else {
			syncGroupResult(activeMember.index, command);
		}

		responseJniBinder.JNIJTCAwardAnsweringMember(
				activeMember.response.statusCode, false);

		if (this.responseParams.compressed) {
			int[] list = new int[1];
			activeMember.enabled = true;
			list[0] = activeMember.response.statusCode;

			responseJniBinder.JNIJTCModifyResponseMembers(list, 1, true);
		}

		setResponseState(currentResponseState());
	}

    @Override
    public final void onDestroy() {

    }
}
