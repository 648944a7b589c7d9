/*
 * Lists every student of the test with a graded or not-graded label and a total score, built from
 * answerData by setAnswerData and refreshed per student by refreshStudent. Durations other than -1
 * are scores, and a student counts as graded once none of their answers of data size 3 or 5 is
 * still at -1. Row clicks send the student's MAC through selectCallback and set nextIndex, which
 * nextStudentKey and findUngradedKey walk in a circle. submitGrade, reached from the back button
 * or onSubmitEvent, exports and announces results only when all students are graded, then always
 * fires callback.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.NetworkService;
import belrenor.teacher.form.PageLifecycle;

/**
 * 学生答题结果状态
 */
public final class StudentGradeView extends BaseController implements PageLifecycle {
	// 页面上的控件
	// 学生列表
	private ListView studentListView;
	// 返回按钮
	private CompoundButton backButton;

	// 作答结果标志
	String gradedText;
	/**
	 * Rows compare their subtitle with gradedText to choose colors, so initData must run
	 * before setAnswerData.
	 */
	private String notGradedText;

	// 学生作答内容
	public List<SheetItemData> students = new ArrayList<SheetItemData>();
	// 查看作答结果的事件
	public EventDispatcher selectCallback = new EventDispatcher(byte[].class);
	// 返回作答记录查看状态的事件
	public EventDispatcher callback = new EventDispatcher(new Class[0]);
	// 全部批改完成时的事件
	public EventDispatcher submitCallback = new EventDispatcher(String.class);
	
	// 网络服务
	private NetworkService networkService;

	// 作答数据
	private AnswerSheetTestResult answerData;

	// 作答结果状态
	public StudentGradeView(Activity activity, ViewGroup parent) {
		super(activity, parent);
	}

	@Override
	public final void createView() {

	}

	@Override
	public final void onServiceConnected(Service service) {

	}

	private static void onResumeStub() {

	}

	private static void onStartStub() {

	}

	/**
	 * Rebuilds students from the test's student records, one row each in record order: student
	 * number as title, graded or not-graded label, summed score, and the MAC kept as image data
	 * for later key lookups. A null argument only clears the stored data and leaves the list as it
	 * is.
	 */
	public final void setAnswerData(AnswerSheetTestResult answerData) {
		this.answerData = answerData;

		if (this.answerData != null) {
			Vector<StudentRecord> records = answerData.getTestInfo()
					.getQuestionItems();
			
			List<StudentAnswer> answerEntries = answerData.getStudentAnswers();

			// 作答数据表
			students.clear();
			for (int i = 0; i < records.size(); ++i) {
				SheetItemData item = new SheetItemData();
				item.setTitle(records.get(i).studentNo);
				if (allGraded(records.get(i).macAddress, answerEntries)) {
					
					item.setSubtitle(gradedText);
				} else {
					item.setSubtitle(notGradedText);
				}
				item.setScore(sumStudentScore(records.get(i).macAddress,
						answerEntries));
				item.setImageData(records.get(i).macAddress);
				students.add(item);
			}
			
			((StudentListAdapter) studentListView.getAdapter())
					.notifyDataSetChanged();
			studentListView.setSelection(0);
		}
	}
	@Override
	public final void onVisibilityChanged(boolean visible) {
		
	}

	@Override
	public final void findViews() {
		//作答结果列表初始化
		studentListView = (ListView) rootView
				.findViewById(R.id.frm_answersheet_grade_view_studentlist_list);
		StudentListAdapter studentListAdapter = new StudentListAdapter(this);
		studentListView.setAdapter(studentListAdapter);
		backButton = (CompoundButton) rootView
				.findViewById(R.id.frm_answersheet_grade_studentlist_view_btn_back_history);
	}	

	/**
	 * Updates label and score of each row whose MAC equals key, then redraws the list;
	 * setAnswerData must have supplied data first.
	 */
	public final void refreshStudent(byte[] key) {		
		List<StudentAnswer> answerEntries = answerData.getStudentAnswers();
		for (int i = 0; i < students.size(); ++i) {
			SheetItemData item = students.get(i);
			if (Arrays.equals(key, item.getImageData())) {
				if (allGraded(key, answerEntries)) {
					item.setSubtitle(gradedText);
				} else {
					item.setSubtitle(notGradedText);
				}
				item.setScore(sumStudentScore(key, answerEntries));
			}
		}

		((StudentListAdapter) studentListView.getAdapter())
				.notifyDataSetChanged();
	}

	@Override
	public final void bindListeners() {
		// 答题卡结果项的点击事件
		studentListView.setOnItemClickListener(new StudentItemClickListener(
				this));
		//点击返回按钮的响应
		backButton.setOnClickListener(new BackClickListener2(this));
	}

	@Override
	public final void initData() {
		//加载字符串资源
		gradedText = activity.getString(R.string.frm_answersheet_graded);
		notGradedText = activity.getString(R.string.frm_answersheet_nograde);
	}

	@Override
	public final void onDestroy() {

	}

	/**
	 * Answers of any other data size count as graded, and a MAC with no answers at all yields
	 * true.
	 */
	private static boolean allGraded(byte[] mac, List<StudentAnswer> answerEntries) {
		for (int i = 0; i < answerEntries.size(); ++i) {
			if (Arrays.equals(mac, answerEntries.get(i).getMacAddress())) {
				//类型为3或5的答案尚未批改时返回false
				if ((answerEntries.get(i).getAnswer().getDataSize() == 3 || answerEntries.get(i).getAnswer().getDataSize() == 5) && answerEntries.get(i).getDuration() == -1) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Sum of this MAC's scores, skipping -1 entries; 0 when it has none.
	 */
	private static float sumStudentScore(byte[] mac,
			List<StudentAnswer> answerEntries) {
		float sum = 0;
		for (int i = 0; i < answerEntries.size(); ++i) {
			if (Arrays.equals(mac, answerEntries.get(i).getMacAddress())) {
				if (answerEntries.get(i).getDuration() != -1) {
					sum += answerEntries.get(i).getDuration();
				}
			}
		}
		return sum;
	}

	public final void refreshLayout() {
		studentListView.requestLayout();
	}

	public final void clearStudents() {
		students.clear();
		((StudentListAdapter) studentListView.getAdapter())
				.notifyDataSetChanged();
	}

	/**
	 * Only when every student is graded is the test marked as no longer needing grading, exported
	 * with its answers, and its version sent on submitCallback; callback fires in every case,
	 * last.
	 */
	final void submitGrade() {
		if (allStudentsGraded()) {
			answerData.getTestInfo().setNeedToGrade(0);
			AnswerSheetStore.exportSheet(answerData.getAnswerSheet(), answerData.getTestInfo(), answerData.getStudentAnswers());
			this.submitCallback.dispatch(new Object[]{answerData.getTestInfo().getTestVersion()});
		}
		this.callback.dispatch(new Object[0]);
	}
	
	@Override
	public final void onSubmitEvent() {
		submitGrade();
	}

	/**
	 * Row whose key nextStudentKey returns next; StudentItemClickListener sets it to the row after
	 * the clicked one, and nextStudentKey needs it to be a valid position.
	 */
	int nextIndex = -1;
	public final byte[] nextStudentKey() {
		if (students == null  || students.size() == 0) {
			return null;
		}
		byte[] key = students.get(nextIndex).getImageData();
		// Wraps around: with 3 students, index 2 returns the third key and moves to 0.
		nextIndex = (nextIndex + 1) % students.size();
		return key;
	}

	/**
	 * Checks at most one full round of students starting at nextIndex and returns the first key
	 * not fully graded, or null; each step advances nextIndex, so after a hit it points just past
	 * that student.
	 */
	public final byte[] findUngradedKey() {
		if (students == null || students.size() == 0) {
			return null;
		}
		List<StudentAnswer> answerEntries = answerData.getStudentAnswers();

		boolean found = false;
		int i = 0;
		byte[] key = nextStudentKey();
		for (; i < students.size(); ++i) {	
			if (!allGraded(key, answerEntries)) {
				found = true;
				break;
			}
			key = nextStudentKey();
		}

		if (found) {
			return key;
		}

		return null;
	}

	public final int studentCount() {
		if (students == null) {
			return 0;
		}
		return students.size();
	}

	/**
	 * False with no result set; otherwise true only if every student record passes allGraded,
	 * which includes a test with no records.
	 */
	public final boolean allStudentsGraded() {
		if (answerData == null) {
			return false;
		}
		//作答数据
		Vector<StudentRecord> records = answerData.getTestInfo().getQuestionItems();
		//作答结果
		List<StudentAnswer> answerEntries = answerData.getStudentAnswers();

		for (int i = 0; i < records.size(); ++i) {
			if (!allGraded(records.get(i).macAddress, answerEntries)) {
				return false;
			}
		}
		return true;
	}

}
