/*
 * Settings panel for the RDQT_FIRST_TO_DEMO question type, built the same way as the
 * first-to-answer panel but with its own layout and a longer default answer time. One
 * ResponseMember is shared with the listener classes, which change rewardCount (think time) or
 * penaltyCount (answer time) in 15-second steps and then call back into the sync methods.
 * syncSeekBars and syncCheckBoxes read widgets into settings when editMode is true and push
 * settings into widgets when it is false. updateTimeLabels always formats from settings.
 */
package belrenor.ux.response;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;

public final class FirstToDemoPanel extends BaseController {
	/**
	 * Package-private so the listeners can adjust the times directly before calling a sync method.
	 */
	ResponseMember settings;

	private CheckBox thinkCheck;
	private CheckBox answerCheck;
	private SeekBar thinkSeek;
	private SeekBar answerSeek;
	private TextView thinkText;
	private TextView answerText;
	private ImageButton addAnswerButton;
	private ImageButton delAnswerButton;
	private ImageButton addThinkButton;
	private ImageButton delThinkButton;
	
	public FirstToDemoPanel(Activity activity)
	{
		super(activity);
		// thinkSeek and answerSeek must be non-null once super returns. The 60 steps times 15
		// seconds give a 900-second ceiling, which matches the button limits.
		thinkSeek.setMax(60);
		answerSeek.setMax(60);
		this.settings = new ResponseMember();
		
		// The default answer time is 120 seconds, which is bar position 8 and is shown as 2
		// minutes 0 seconds. The default think time is 15 seconds, which is position 1.
		this.settings.penaltyCount = 120;
		this.settings.rewardCount = 15;
		// The stored number is the enum's ordinal, so it depends on the declaration order of
		// ResponseQuestionType.
		this.settings.memberNumber = ResponseQuestionType.RDQT_FIRST_TO_DEMO.ordinal();
		updateTimeLabels(false);
		syncCheckBoxes(false);
		syncSeekBars(false);
	}

	/**
	 * Builds rootView without a parent; findViews reads every control from it.
	 */
	@Override
	public final void createView()
	{
		// Inflate the panel layout
		rootView = (ViewGroup)inflater.inflate(R.layout.response_first_to_demo, null);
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
		// Uses the same view IDs as the first-to-answer layout. Any ID missing from
		// response_first_to_demo yields null here.
		this.thinkCheck = (CheckBox)rootView.findViewById(R.id.check_think_time);
		this.thinkText = (TextView)rootView.findViewById(R.id.text_think_time);
		this.thinkSeek = (SeekBar)rootView.findViewById(R.id.seekbar_think_time);
		this.answerCheck = (CheckBox)rootView.findViewById(R.id.check_answer_time);
		this.answerText = (TextView)rootView.findViewById(R.id.text_answer_time);
		this.answerSeek = (SeekBar)rootView.findViewById(R.id.seekbar_answer_time);
		this.addAnswerButton = (ImageButton)rootView.findViewById(R.id.btn_add_answer_time);
		this.delAnswerButton = (ImageButton)rootView.findViewById(R.id.btn_del_answer_time);
		this.addThinkButton = (ImageButton)rootView.findViewById(R.id.btn_add_think_time);
		this.delThinkButton = (ImageButton)rootView.findViewById(R.id.btn_del_think_time);
	}
	
	/**
	 * Each value becomes minutes and leftover seconds; for example, penaltyCount 120 gives 2 and
	 * 0. Returns early while settings is null.
	 */
	public final void updateTimeLabels(boolean editMode)
	{
		if(this.settings == null)
			return;
		this.thinkText.setText(String.format(activity.getResources().getString(R.string.frm_response_think_time), settings.rewardCount / 60, settings.rewardCount % 60));
		this.answerText.setText(String.format(activity.getResources().getString(R.string.frm_response_answer_time), settings.penaltyCount / 60, settings.penaltyCount % 60));
	}

	@Override
	public final void bindListeners()
	{
		// Both check boxes save both states, and both seek bars read both bars, so either listener
		// resyncs the pair.
		this.thinkCheck.setOnClickListener(new FirstToDemoThinkCheckListener(this));
		this.answerCheck.setOnClickListener(new FirstToDemoAnswerCheckListener(this));
		this.thinkSeek.setOnSeekBarChangeListener(new FirstToDemoThinkSeekListener(this));
		this.answerSeek.setOnSeekBarChangeListener(new FirstToDemoAnswerSeekListener(this));
		this.addAnswerButton.setOnClickListener(new FirstToDemoAnswerAddListener(this));
		this.delAnswerButton.setOnClickListener(new FirstToDemoAnswerSubListener(this));
		this.addThinkButton.setOnClickListener(new FirstToDemoThinkAddListener(this));
		this.delThinkButton.setOnClickListener(new FirstToDemoThinkSubListener(this));
	}
	
	/**
	 * The think box mirrors settings.answered and the answer box mirrors settings.correct.
	 */
	public final void syncCheckBoxes(boolean editMode)
	{
		if(this.settings == null)
			return;
		if(editMode)
		{
			this.settings.answered = this.thinkCheck.isChecked();
			this.settings.correct = this.answerCheck.isChecked();
		}
		else
		{
			this.thinkCheck.setChecked(this.settings.answered);
			this.answerCheck.setChecked(this.settings.correct);
		}				
	}

	@Override
	public final void initData()
	{
	}
	
	/**
	 * Returns early while settings is null. Otherwise, it ends by setting the four button states
	 * from the current values.
	 */
	public final void syncSeekBars(boolean editMode)
	{
		if(this.settings == null)
			return;
		if(editMode)
		{
			// Bar position times 15 gives seconds; for example, progress 8 becomes 120.
			this.settings.rewardCount = this.thinkSeek.getProgress() * 15;
			this.settings.penaltyCount = this.answerSeek.getProgress() * 15;
		}
		else
		{
			// Integer division drops any remainder below 15.
			// The think bar's listener saves both bars, so the answer time is read before it fires.
			int answerProgress = this.settings.penaltyCount / 15;
			this.thinkSeek.setProgress(this.settings.rewardCount / 15);
			this.answerSeek.setProgress(answerProgress);
		}
		
		// Everything is enabled, then limits apply: minus is disabled at 0 or below, and plus at
		// 900 or above.
		this.addThinkButton.setEnabled(true);
		this.delThinkButton.setEnabled(true);
		this.addAnswerButton.setEnabled(true);
		this.delAnswerButton.setEnabled(true);
		if(this.settings.rewardCount <= 0)
			this.delThinkButton.setEnabled(false);
		if(this.settings.rewardCount >= (15 * 60))
			this.addThinkButton.setEnabled(false);
		if(this.settings.penaltyCount <= 0)
			this.delAnswerButton.setEnabled(false);
		if(this.settings.penaltyCount >= (15 * 60))
			this.addAnswerButton.setEnabled(false);
	}

	@Override
	public final void onDestroy()
	{
		
	}
	
	/**
	 * This is the live settings object, not a snapshot.
	 */
	public final ResponseMember getSettings()
	{
		return this.settings;
	}

}
