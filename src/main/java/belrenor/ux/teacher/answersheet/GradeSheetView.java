/*
 * Shows one student's answers question by question so the teacher can score them. refreshEntries
 * takes a student's MAC key, pairs each question in answerData with that student's answer in
 * items, auto-scores styles 0 to 2 when the student has no score yet, and redraws the list. Scores
 * are kept in each StudentAnswer's duration, where -1 means unscored. Row listeners change those
 * scores and call updateTotalScore, which resums the selected student, shows the total and
 * dispatches the key on callback.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.Service;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.NetworkService;

/**
 * 学生作答结果查看状态
 */
public final class GradeSheetView extends BaseController implements PageChangeListener {
	//页面中控件
	// 答题内容
	private ListView sheetListView;
	// 作答结果总分
	private TextView totalScoreView;

	// 填充数据集
	public List<AnswerSheetData> items = new ArrayList<AnswerSheetData>();
	//总分更新的事件
	private EventDispatcher callback = new EventDispatcher(byte[].class);

	//弹出的批改窗
	HandwritingAnswerDialog2 markPopup;

	//网络服务
	private NetworkService networkService;

	// 正确答案的标记图
	private Drawable rightSymbol;
	// 错误答案的标记图
	private Drawable errorSymbol;
	//背景教师答案
	Drawable defaultDrawable = activity.getResources().getDrawable(R.drawable.answer_sheet_teacherbk);

	// 答题卡记录表
	List<BitmapHolder> rowList = new ArrayList<BitmapHolder>();

	// 作答数据
	private byte[] selectedKey = new byte[6];
	/**
	 * Holds the sheet's questions and every student's answers; refreshEntries returns early and
	 * the sums yield 0 while it is null, but hasScore requires it set.
	 */
	private AnswerSheetTestResult answerData = null;



	private GradeSheetView(Activity activity, ViewGroup parent) {
		super(activity, parent);
		markPopup = new HandwritingAnswerDialog2(activity, this, true);
	}

	/**
	 * Returns the first answer whose MAC equals mac byte for byte and whose index equals index, or
	 * null when none does.
	 */
	private static StudentAnswer findEntry(byte[] mac, int index,
										   List<StudentAnswer> answerEntries) {
		for (int i = 0; i < answerEntries.size(); ++i) {
			if (Arrays.equals(mac, answerEntries.get(i).getMacAddress())) {
				if (index == answerEntries.get(i).getIndex()) {
					return answerEntries.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * Linear search of rowList for the first holder whose index equals id; null when absent.
	 */
	private BitmapHolder findRowById(int id) {
		for (int i = 0; i < rowList.size(); ++i) {
			BitmapHolder row = rowList.get(i);
			if (row.index == id) {
				return row;
			}
		}
		return null;
	}

	private void setAnswerData(AnswerSheetTestResult answerData) {
		this.answerData = answerData;
	}

	//场景作答结果的填充
	private void refreshEntries(byte[] key) {
		// With no result set or a key shorter than six bytes the call returns before touching
		// items or the views, so the previous student stays shown.
		if (answerData == null) {
			return;
		}
		if (key.length < 6) {
			return;
		}
		// A copy is kept so later changes to the caller's array cannot change which student
		// updateTotalScore sums.
		this.selectedKey = Arrays.copyOf(key, key.length);
		List<StudentAnswer> studentAnswers = answerData.getStudentAnswers();
		List<Question> questions = answerData.getAnswerSheet().getQuestions();
		items.clear();
		// Items are rebuilt with one entry per question in sheet order; an entry's paper stays
		// null when the student has no answer whose index matches the question number.
		for (int i = 0; i < questions.size(); ++i) {
			AnswerSheetData selection = new AnswerSheetData();
			selection.setInfo(questions.get(i));
			int answerIndex = questions.get(i).getNumber();
			StudentAnswer answer = null;
			for (int j = 0; j < studentAnswers.size(); ++j)	{
				// The first answer matching both MAC and question number wins; later duplicates
				// are ignored.
				if (Arrays.equals(key, studentAnswers.get(j).getMacAddress())) {
					if (answerIndex == studentAnswers.get(j).getIndex()) {
						answer = studentAnswers.get(j);
						break;
					}
				}
			}
			selection.setPaper(answer);
			items.add(selection);
		}
		//题型0、1、2的自动批改
		boolean gradeFinished = false;
		// If any of this student's answers already holds a score other than -1, auto-scoring is
		// skipped entirely, so reopening a student keeps scores set earlier by hand.
		List<StudentAnswer> studentAnswers2 = answerData.getStudentAnswers();
		for (int j = 0; j < studentAnswers2.size(); ++j) {
			if (Arrays.equals(key, studentAnswers2.get(j).getMacAddress())) {
				if (studentAnswers2.get(j).getDuration() != -1) {
					gradeFinished = true;
					break;
				}
			}
		}
		if (!gradeFinished) {
			for(int i = 0; i < items.size(); i++) {
				AnswerSheetData gradeEntry = items.get(i);
				// Only styles 0, 1 and 2 with both a key answer and a student answer are scored,
				// by equals on AnswerItem: a question worth 5 gives 5 on a match and 0 otherwise.
				// Other styles stay at -1 until scored by hand.
				if (gradeEntry.getInfo().getStyle() == 0 || 1 == gradeEntry.getInfo().getStyle() ||
						2 == gradeEntry.getInfo().getStyle()) {
					AnswerItem answer = gradeEntry.getInfo().getAnswer();
					if (answer != null) {
						StudentAnswer temp = gradeEntry.getPaper();
						if (temp != null) {
							AnswerItem studentAnswer = temp.getAnswer();
							if (answer.equals(studentAnswer)) {
								temp.setDuration(gradeEntry.getInfo().getScore());
							}else {
								temp.setDuration(0);
							}
						}
					}
				}
			}
		}
		// The total and the callback follow the selected student, graded now or before.
		updateTotalScore();
		((AnswerSheetGradeAdapter) sheetListView.getAdapter()).notifyDataSetChanged();
		sheetListView.setSelection(0);
	}

	//某个同学答题分数的总和
	private float sumScore(byte[] key) {
		// Adds up every score of the student with this key, skipping -1 entries; with no result
		// set the sum is 0.
		float sum = 0;
		if (answerData != null) {
			//答题结果
			List<StudentAnswer> studentAnswers = answerData.getStudentAnswers();
			for (int j = 0; j < studentAnswers.size(); ++j) {
				if (Arrays.equals(key, studentAnswers.get(j).getMacAddress())) {
					if (studentAnswers.get(j).getDuration() != -1) {
						sum += studentAnswers.get(j).getDuration();
					}
				}
			}
		}
		return sum;
	}

	private boolean hasScore(byte[] key) {
		// True as soon as one answer of this student has a score other than -1, the same test
		// refreshEntries uses to skip auto-scoring.
		boolean gradeFinished = false;
		List<StudentAnswer> studentAnswers2 = answerData.getStudentAnswers();
		for (int j = 0; j < studentAnswers2.size(); ++j) {
			if (Arrays.equals(key, studentAnswers2.get(j).getMacAddress())) {
				if (studentAnswers2.get(j).getDuration() != -1) {
					gradeFinished = true;
					break;
				}
			}
		}
		return gradeFinished;
	}

	private void refreshLayout() {
		sheetListView.requestLayout();
	}

	//总分的更新
	final void updateTotalScore() {
		byte[] key = selectedKey;
		float sum = 0;
		if (answerData != null) {
			//作答数据
			List<StudentAnswer> studentAnswers = answerData.getStudentAnswers();
			for (int j = 0; j < studentAnswers.size(); ++j) {
				if (Arrays.equals(key, studentAnswers.get(j).getMacAddress())) {
					if (studentAnswers.get(j).getDuration() != -1) {
						sum += studentAnswers.get(j).getDuration();
					}
				}
			}
		}
		// The cast truncates, so a total of 7.5 shows as 7; callback listeners then receive
		// selectedKey.
		totalScoreView.setText(String.valueOf((int) sum));
		this.callback.dispatch(new Object[]{this.selectedKey});
	}

	//题型0、1、2的自动批改
	private void applyScores() {
		// Same objective scoring as in refreshEntries but without the already-scored check, so it
		// overwrites any score on styles 0 to 2 before refreshing the total.
		for(int i = 0; i < items.size(); i++) {
			AnswerSheetData gradeEntry = items.get(i);
			if (gradeEntry.getInfo().getStyle() == 0 || 1 == gradeEntry.getInfo().getStyle() ||
					2 == gradeEntry.getInfo().getStyle()) {
				AnswerItem answer = gradeEntry.getInfo().getAnswer();
				if (answer != null) {
					StudentAnswer temp = gradeEntry.getPaper();
					if (temp != null) {
						AnswerItem studentAnswer = temp.getAnswer();
						if (answer.equals(studentAnswer)) {
							temp.setDuration(gradeEntry.getInfo().getScore());
						} else {
							temp.setDuration(0);
						}
					}
				}
			}
		}
		updateTotalScore();
	}

	/**
	 * Empties items and tells the adapter, so the list shows no rows.
	 */
	private void clearEntries() {
		items.clear();
		((AnswerSheetGradeAdapter) sheetListView.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public final void createView() {
	}

	@Override
	public final void onServiceConnected(Service service)   {
	}

	@Override
	public final void onVisibilityChanged(boolean visible) {
	}

	private static void onPauseStub() {
	}

	private static void onStopStub() {
	}

	@Override
	public final void findViews()  {
		//初始化答题列表
		sheetListView = (ListView) rootView
				.findViewById(R.id.frm_answersheet_grade_sheet_view_list);
		// The adapter is built around this page and reads items; this must run before any refresh,
		// since refreshes use the list and total views.
		AnswerSheetGradeAdapter answerSheetAdapter = new AnswerSheetGradeAdapter(this);
		sheetListView.setAdapter(answerSheetAdapter);
		totalScoreView = (TextView) rootView
				.findViewById(R.id.frm_answersheet_grade_sheet_view_totalscore);
	}

	@Override
	public final void onPageChanged(int index) {
	}

	@Override
	public final void bindListeners() {
		sheetListView.setOnItemClickListener(new GradeItemClickListener(this));
	}

	@Override
	public final void initData() {
		// A Drawable draws into its bounds, so each mark symbol is given bounds of its minimum
		// width and height.
		rightSymbol = activity.getResources().getDrawable(R.drawable.as_rightsymbol);
		rightSymbol.setBounds(0, 0, rightSymbol.getMinimumWidth(),
				rightSymbol.getMinimumHeight());
		errorSymbol = activity.getResources().getDrawable(R.drawable.as_errosymbol);
		errorSymbol.setBounds(0, 0, errorSymbol.getMinimumWidth(),
				errorSymbol.getMinimumHeight());
	}

	@Override
	public final void onDestroy() {
	}

}
