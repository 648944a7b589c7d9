/*
 * Shows the teacher's per-student list during an answer-sheet test as the first page of a paged
 * group view, and keeps one AnswerState per student in items. refresh() inflates the list page and
 * inserts it at index 0 of pageViews, and every later adapter lookup reads that page, so refresh()
 * must run before notifyLineChanged, resetAll, refreshMembers or updateStatus. updateStatus copies
 * graded flags and summed values from a test result into the items whose MAC address matches.
 * markAnswered, resetItem and resetAll change item fields directly. initData loads the labels and
 * status icons the page draws with.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.Service;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import belrenor.classroom.teacher.R;
import belrenor.network.ClientStatus;
import belrenor.network.NetworkService;
import belrenor.teacher.form.GroupPage;
import belrenor.teacher.form.GroupTabForm;

public final class AnswerSheetTestingPage extends GroupPage {
	private Rect tmpRect;
	
	/**
	 * 每个学生的答题状态
	 */
	public List<AnswerState> items = new ArrayList<AnswerState>();

	String nowText;
	private String endText;
	String submittingText;
	String submittedText;
	String offlineText;

	Drawable hasAnswerIcon;
	Drawable noAnswerIcon;
	Drawable answeringIcon;
	Drawable rightIcon;
	Drawable wrongIcon;

	int selectedIndex;

	private GroupTabForm listener;

	NetworkService service;

	/**
	 * Set by updateStatus; while it is false, updateStatus only redraws the list and does not read
	 * any result data.
	 */
	boolean testing = false;
	


	public AnswerSheetTestingPage(Activity activity) {
		super(activity);
		new Rect();
	}


	/**
	 * 学生的主观题（类型3、5）是否都已评阅
	 */
	private static boolean isUnanswered(byte[] address, List<StudentAnswer> answers) {
		// Returns false as soon as one answer from this address has data size 3 or 5 and a
		// getDuration of -1. With no such answer, including an empty list, it returns true.
		// Example: a size-3 answer with -1 plus a size-1 answer with 4, both from the same
		// address, gives false.
		for (int i = 0; i < answers.size(); i++) {
			if (Arrays.equals(address, answers.get(i).getMacAddress())
					&& (3 == answers.get(i).getAnswer().getDataSize() || 5 == answers.get(i).getAnswer().getDataSize())
					&& (answers.get(i).getDuration() == -1)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Adds getDuration of every answer from this address and skips entries equal to -1. Example:
	 * values 2, -1 and 3.5 give 5.5, and an address with no answers gives 0.
	 */
	private static float sumScores(byte[] address, List<StudentAnswer> answers) {
		float sum = 0;
		for (int i = 0; i < answers.size(); i++) {
			if (Arrays.equals(address, answers.get(i).getMacAddress())) {
				if (answers.get(i).getDuration() != -1) {
					sum += answers.get(i).getDuration();
				}
			}
		}
		return sum;
	}

	/**
	 * Finds the adapter through the first page view, which refresh() inserts at index 0. Calling
	 * this before any refresh() throws, because pageViews has no element 0.
	 */
	private AnswerSheetMemberAdapter getMemberAdapter(int state) {
		ViewGroup group = (ViewGroup) pageViews.get(0);

		ListView listView = (ListView) (group).findViewById(R.id.frm_answersheet_testing_member_view_list);

		return (AnswerSheetMemberAdapter) listView.getAdapter();
	}

	

	@Override
	public final void createView() {
		
	}

	public final void setSelectedIndex(int i) {
		this.selectedIndex = i;
	}

	@Override
	public final void onServiceConnected(Service service) {
		// The cast requires the connected service to be a NetworkService; unbindService clears the
		// reference again.
		this.service = (NetworkService) service;
	}

	public final void setListener(GroupTabForm listener) {
		this.listener = listener;
	}

	@Override
	public final void onVisibilityChanged(boolean append) {

	}

	/**
	 * With newStatus true and a null info, nothing is redrawn; every other case refreshes the
	 * list. The inner loop scans every student record for each item, so the cost is items times
	 * records. An item with no matching record keeps its previous graded flag and weight.
	 */
	public final void updateStatus(boolean newStatus, AnswerSheetTestResult info) {
		testing = newStatus;

		if (testing == false) {
			refreshMembers();
		} else if (info != null) {
			Vector<StudentRecord> studentInfo = info.getTestInfo().getQuestionItems();
			List<StudentAnswer> studentAnswers = info.getStudentAnswers();
			for (int j = 0; j < items.size(); j++) {
				AnswerState item = items.get(j);
				for (int i = 0; i < studentInfo.size(); i++) {
					if (Arrays.equals(studentInfo.get(i).macAddress, item.getSettings().macAddress)) {
						// Graded becomes true only when none of this student's answers of data
						// size 3 or 5 still holds -1.
						item.setGraded(isUnanswered(studentInfo.get(i).macAddress, studentAnswers));
						item.setWeight(sumScores(studentInfo.get(i).macAddress, studentAnswers));
					}
				}
			}
			
			refreshMembers();
		}
	}
	

	

	/**
	 * Matches by reference, so the ClientStatus passed must be the very object held in an item's
	 * settings. An equal but distinct object is not found, and the method returns false.
	 */
	public final boolean markAnswered(ClientStatus user) {
		for (AnswerState state : items) {
			if (state.getSettings() == user) {
				state.setActive(true);
				return true;
			}
		}
		return false;
	}

	/**
	 * Linear scan on statusCode that returns the first matching position, or -1 when nothing
	 * matches.
	 */
	public final int findIndexById(int id) {
		for (int i = 0; i < items.size(); i++) {
			if (id == items.get(i).getSettings().statusCode) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public final void findViews() {

	}

	@Override
	public final void bindListeners() {
	}

	/**
	 * Modes 1, 2 and 3 count as completed and any other mode does not. A negative index gives
	 * false, while an index at or beyond items.size() throws.
	 */
	public final boolean isCompleted(int index) {
		boolean isCompleted = false;
		isCompleted = (index >= 0) ? (1 == items.get(index).getMode() || 2 == items.get(index).getMode() || 3 == items.get(index).getMode()
				? true : false) : false;

		return isCompleted;
	}

	@Override
	public final void initData() {

		nowText = activity.getString(R.string.frm_answersheet_testing_view_testing_now);
		activity.getString(R.string.frm_answersheet_testing_view_test_end);
		submittingText = activity.getString(R.string.frm_answersheet_testing_view_submiting);
		submittedText = activity.getString(R.string.frm_answersheet_testing_view_submited);
		offlineText = activity.getString(R.string.frm_answersheet_testing_view_offline);

		hasAnswerIcon = activity.getResources().getDrawable(R.drawable.answer_sheet_has_answer);
		noAnswerIcon = activity.getResources().getDrawable(R.drawable.answer_sheet_no_answer);
		answeringIcon = activity.getResources().getDrawable(R.drawable.answer_sheet_answering);
		rightIcon = activity.getResources().getDrawable(R.drawable.answer_sheet_answer_right);
		wrongIcon = activity.getResources().getDrawable(R.drawable.answer_sheet_answer_wrong);
		// Each icon gets bounds of its minimum size because a drawable with empty bounds draws
		// nothing; callers can then place the icons without sizing them first.
		hasAnswerIcon.setBounds(0, 0, hasAnswerIcon.getMinimumWidth(), hasAnswerIcon.getMinimumHeight());
		noAnswerIcon.setBounds(0, 0, noAnswerIcon.getMinimumWidth(), noAnswerIcon.getMinimumHeight());
		answeringIcon.setBounds(0, 0, answeringIcon.getMinimumWidth(), answeringIcon.getMinimumHeight());
		rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
		wrongIcon.setBounds(0, 0, wrongIcon.getMinimumWidth(), wrongIcon.getMinimumHeight());
	}

	/**
	 * Mode 0 is one that isCompleted treats as not completed. The active flag set by markAnswered
	 * is cleared too. The list is not redrawn here.
	 */
	public final void resetItem(int i) {
		items.get(i).setMode(0);
		items.get(i).setActive(false);
	}

	/**
	 * Redraws a single row instead of rebuilding the whole list.
	 */
	public final void notifyLineChanged(int lineIndex) {
		AnswerSheetMemberAdapter memberAdapter = getMemberAdapter(0);
		memberAdapter.notifyLineDataChanged(lineIndex);
	}

	@Override
	public final void unbindService() {
		service = null;
	}

	@Override
	public final void onPageShown(int pageIndex) {
		viewPager.setCurrentItem(pageIndex);
	}

	@Override
	public final void onPageChanged(int pageIndex) {
		// setListener must have been called first; the tab form receives the new index together
		// with this page.
		listener.selectTabExcept(pageIndex, this);
	}
	
	public final void requestLayoutAll()
	{
		for(View view : pageViews)
		{
			view.requestLayout();
		}
	}
	

	/**
	 * Sets every item's type to 0 and redraws the whole list; mode and active flags are left
	 * unchanged.
	 */
	public final void resetAll() {
		for (AnswerState testItem : items) {
			testItem.setType(0);
		}
		AnswerSheetMemberAdapter memberAdapter = getMemberAdapter(0);
		memberAdapter.notifyDataSetChanged();
	}

	public final void refreshMembers() {
		AnswerSheetMemberAdapter memberAdapter = getMemberAdapter(0);
		memberAdapter.notifyDataSetChanged();

	}

	@Override
	public final void refresh() {
		// Binds a fresh adapter to a new list page and inserts that page before any existing ones,
		// so getMemberAdapter finds it at index 0. Each call adds another page rather than
		// replacing the old one.
		ViewGroup pageView = (ViewGroup) inflater.inflate(R.layout.frm_answer_sheet_testing_meber_list_view, null);
		ListView listView = (ListView) pageView.findViewById(R.id.frm_answersheet_testing_member_view_list);
		listView.setAdapter(new AnswerSheetMemberAdapter(this, listView));
		pageViews.add(0, pageView);
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public final void addPage() {
		// Appends a plain "+" text view as the last page, after the list page.
		TextView tab = new TextView(activity);
		tab.setText("+");
		pageViews.add(pageViews.size(), tab);
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onEnter() {

	}

	@Override
	public final void onLeave() {

	}
}
