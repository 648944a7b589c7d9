/*
 * Drives the teacher-side statistics panel of an answer sheet. It keeps one AnswerStatistics per
 * question in statisticItems, plus a selectedIndex that points at the question being inspected (-1
 * for none). loadPaper builds the list, and updateAnswerRecord folds incoming student answers into
 * it. On an editable sheet, the option buttons and the blank dialog toggle options or set blank
 * text through onAnswerChanged and onResult. After each change the statistics are recomputed, the
 * statistic, all-answer and handwriting adapters are notified, and graded results leave through
 * answerUpdater. The four show methods switch which pane is visible and toggle the matching
 * layouts on whichever testing, history or detail panels have been attached.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.Service;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.ClientStatus;
import belrenor.ui.ObservableHScrollView;
import belrenor.ui.StyleButton;

public final class AnswerSheetStatisticView extends BaseController implements StatisticLifecycle,
		SheetChangeListener, OnAnswersChangedListener, ResultCallback {
	/**
	 * This must match the eight buttons added in findViews, because the constructor and
	 * resetOptionButtons call get(j) for every j below it.
	 */
	private static final int OPTION_COUNT = 8;
	private static int EXPANDED_WIDTH_DP = 200;
	private static int COLLAPSED_WIDTH_DP = 20;
	private static int STATE_NONE;
	private static int STATE_CHOICE = 1;
	private static int STATE_COMPLETION = 2;
	private static int STATE_ESSAY = 3;
	private static int STATE_DEFAULT = 4;
	// 显示题目各种答案的UI
	ListView statisticList;
	/**
	 * One entry per question of the loaded paper, in paper order. Callers index it by position,
	 * while events and StudentAnswer use the question number, which itemIdAt translates.
	 */
	public List<AnswerStatistics> statisticItems;
	
	/**
	 * Position in statisticItems of the question on display, or -1 for none. refreshAll, onResult
	 * and BlankClickListener index the list with it directly, so they need it to be at least 0.
	 */
	int selectedIndex;

	// 所有答案UI
	GridView handwritingGrid;
	ListView allAnswerList;
	TextView nullAnswerText;
	private StyleButton blanksButton; // 填空窗口按钮
	View statisticLayout;
	View allAnswerLayout;
	private ObservableHScrollView choiceScrollView; // 选择的father
	private LinearLayout completeScrollView; // 填空的father

	private LinearLayout paddingView;

	private TextView typeLabelView;

	private List<StyleButton> optionButtons;
	private HorizontalScrollView statisticScroll;

	/**
	 * Carries a question number plus two arrays of equal length, connection status codes and grade
	 * states, with one pair per answer (see buildSlot).
	 */
	public EventDispatcher answerUpdater;

	/**
	 * Fired with no arguments by OptionClickListener after an option edit.
	 */
	public EventDispatcher refresher;
	/**
	 * Receives false when the statistic overview is shown and true when any answer detail pane is
	 * shown.
	 */
	public EventDispatcher visibilityNotifier;

	/**
	 * Gates option and blank editing in the click listeners, and decides whether
	 * updateAnswerRecord dispatches grades.
	 */
	boolean editable;
	/**
	 * Tracks the padding width chosen by setCollapsed; the panel starts expanded.
	 */
	boolean collapsed;
	

	private String pageTitle;
	private String choiceLabel;
	private String trueFalseLabel;
	private String completionLabel;
	private String essayLabel;
	private String handwritingLabel;
	String trueAnswerText;
	String falseAnswerText;
	String correctRateText;
	Drawable trueHighlightDrawable;
	Drawable trueGrayDrawable;
	Drawable falseHighlightDrawable;
	Drawable falseGrayDrawable;
	private Drawable rightSymbolCheckedDrawable;
	private Drawable errorSymbolDrawable;
	private Drawable errorSymbolCheckedDrawable;
	private Drawable rightSymbolDrawable;
	HistoryDetailPage historyPage;
	AnswerSheetTestingView testingView;
	AnswerSheetDetailPanel detailPanel;
	
	/**
	 * The adapters and click listeners set here dereference views that only findViews assigns, so
	 * those views must already be bound when super returns.
	 */
	public AnswerSheetStatisticView(Activity activity, ViewGroup root) {
		super(activity, root);
		{
			// The argument types must match the dispatch calls: an int question number boxes to
			// Integer, followed by the start and end arrays.
			Class<?>[] _type1 = new Class<?>[] { Integer.class, int[].class,
					int[].class };
			answerUpdater = new EventDispatcher(_type1);
		}
		{
			Class<?>[] _type2 = new Class<?>[] {};
			refresher = new EventDispatcher(_type2);
		}
		{
			Class<?>[] _type3 = new Class<?>[] { boolean.class };
			visibilityNotifier = new EventDispatcher(_type3);
		}
		// -1 marks that no question is selected; itemIdAt maps it to question number 0.
		selectedIndex = -1;
		statisticItems = new ArrayList<AnswerStatistics>();
		collapsed = false;
		optionClickListener = new OptionClickListener(this);
		blankClickListener = new BlankClickListener(this);
		statisticList.setAdapter(new AnswerStatisticAdapter2(this,statisticList));
		allAnswerList.setAdapter(new AnswerStatisticAdapter(this));
		handwritingGrid.setAdapter(new HandwritingGridAdapter(this));
		this.helper = new HandwritingAnswerDialog(activity,this);
		this.helper.setSheet(this);
		for (int j = 0; j < OPTION_COUNT; ++j) {
			optionButtons.get(j).setOnClickListener(optionClickListener);
		}
		blanksButton.setOnClickListener(blankClickListener);
		
	}
	/**
	 * Adds 0.5 before truncating so positive values round to the nearest pixel. For example, 20dp
	 * at density 1.5 gives 30.5, then 30; at density 2.625 it gives 53.0, then 53.
	 */
	final int dpToPx(float f) {
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return (int) (f * metrics.density + 0.5F);
	}

	/**
	 * Joins the question label, or its number when the label is empty, to a type name chosen by
	 * style: 0 choice, 1 true/false, 2 completion, 3 essay, 5 handwriting. Style 4 and unknown
	 * styles yield an empty name, so question 7 of style 4 with no label becomes "7.".
	 */
	final String describeOption(Question sheet) {
		String typeLabel = "";
		switch (sheet.getStyle()) {
		case 0:
			typeLabel = choiceLabel;
			break;
		case 1:
			typeLabel = trueFalseLabel;
			break;
		case 2:
			typeLabel = completionLabel;
			break;
		case 3:
			typeLabel = essayLabel;
			break;
		// Without a break this falls into case 4, which only breaks, so the handwriting label is
		// kept.
		case 5:
			typeLabel = handwritingLabel;
		case 4:
		default:
			break;
		}
		String labelString = sheet.getLabel();

		return String.format("%s.%s",
				labelString.length() <= 0 ? String.format("%d",
						sheet.getNumber()) : labelString, typeLabel);
	}

	/**
	 * Packs a student's connection status code into start and a grade state into end. The state is
	 * 0 when the student's answer is not gradable, or when the question's answer item has a data
	 * size other than 0 to 3 or 5. Sizes 0 to 2 compare against a gradable answer item, giving 1
	 * on equality and 2 otherwise. A non-gradable item, or sizes 3 and 5, leave the initial 3.
	 */
	private PositionRange buildSlot(AnswerItem answerItem, StudentAnswer answer) {
		int gradeState = 3;
		if (!answer.getAnswer().isGradable()) {
			gradeState = 0;
		} else {
			switch (answerItem.getDataSize()) {
			case 0:
			// Cases 0 and 1 fall through to the comparison in case 2.
			case 1:
				
			case 2:
				
				if (!answerItem.isGradable()) {
					break;
				} else if (answerItem.equals(answer.getAnswer())) {
					gradeState = 1;
				} else {
					gradeState = 2;
				}
				break;
			case 3:
			case 5:
				
				break;
			default:
				
				gradeState = 0;
				break;
			}
		}

		PositionRange slot = new PositionRange(this);
		slot.start = answer.getConnection().statusCode;
		slot.end = gradeState;
		return slot;
	}

	/**
	 * Returns the label or number followed by a dot. For example, label "A3" gives "A3.", and an
	 * empty label with number 12 gives "12.".
	 */
	static String optionPrefix(Question sheet) {
		String label = sheet.getLabel();
		return label.length() <= 0 ? String.format("%d.", sheet.getNumber())
				: (label+ ".");
	}

	HandwritingAnswerDialog helper;

	private View.OnClickListener optionClickListener;
	private View.OnClickListener blankClickListener;

	/**
	 * Re-grades every answer of the question at this position and dispatches them in one event
	 * under its question number; a question with no answers sends nothing. The arrays keep the
	 * order of getAnswers, so start[i] and end[i] describe the same student.
	 */
	private void sendItemAnswers(int index) {
		List<StudentAnswer> answers = statisticItems.get(index).getAnswers();
		if(answers.isEmpty()) {
			return;
		}
		AnswerItem answerItem = statisticItems.get(index).getSheet().getAnswer();
		List<PositionRange> ranges = new ArrayList<PositionRange>();
		for (int i=0; i<answers.size(); ++i) {
			ranges.add(buildSlot(answerItem, answers.get(i)));
		}
		int sizeOfSet = ranges.size();
		int[] start = new int[sizeOfSet];
		int[] end = new int[sizeOfSet];
		for (int i=0; i<ranges.size(); ++i) {
			start[i] = ranges.get(i).start;
			end[i] = ranges.get(i).end;
		}
		this.answerUpdater.dispatch(itemIdAt(index),
				start,end);
	}
	private void sendAnswer(AnswerItem answerItem, StudentAnswer answer) {
		PositionRange honorPositionRange = buildSlot(answerItem, answer);
		int[] honor = new int[1];
		int[] end = new int[1];
		honor[0] = honorPositionRange.start;
		end[0] = honorPositionRange.end;
		this.answerUpdater.dispatch(answer.getIndex(), honor, end);
	}

	@Override
	public final void onSheetChanged() {
	}


	private int indexOfItemId(int itemId) {
		if(itemId>0) {
			for (int index=0; index<statisticItems.size(); ++index) {
				if (itemId == itemIdAt(index)) {
					return index;
				}
			}
		}
		return -1; // 没找到
	}
	/**
	 * Converts a list position to a question number. Any negative position returns 0 instead of
	 * throwing, which lets callers pass selectedIndex while it is -1.
	 */
	private int itemIdAt(int index) {
		return index<0? 0 : statisticItems.get(index).getSheet().getNumber();
	}
	/**
	 * Tags every button with the question position and its own option position, which
	 * OptionClickListener reads back. It also clears visibility, check state and icons so nothing
	 * from the previously shown question remains.
	 */
	private void resetOptionButtons(int targetIndex) {
		for (int j = 0; j < OPTION_COUNT; ++j) {
			optionButtons.get(j).setTag(new IndexPair(this, targetIndex, j));
			optionButtons.get(j).setVisibility(View.GONE);
			optionButtons.get(j).setChecked(false);
			optionButtons.get(j).setCompoundDrawables(null, null, null, null);
		}
	}
	/**
	 * Choice (style 0) and true/false (style 1) questions use the option buttons, completion
	 * (style 2) uses the single blank button, and other styles hide both. On the option path,
	 * infos may hold at most OPTION_COUNT entries, since button j is fetched for each item j.
	 */
	final void showItem(int index) {
		resetOptionButtons(index);
		AnswerStatistics statistic = statisticItems.get(index);
		if (1 == statistic.getSheet().getStyle()
				|| statistic.getSheet().getStyle() == 0) {
			choiceScrollView.setVisibility(View.VISIBLE);
			completeScrollView.setVisibility(View.GONE);
		} else if (2 == statistic.getSheet().getStyle()) {
			choiceScrollView.setVisibility(View.GONE);
			completeScrollView.setVisibility(View.VISIBLE);
		} else {
			choiceScrollView.setVisibility(View.GONE);
			completeScrollView.setVisibility(View.GONE);
		}
		
		typeLabelView
				.setText(describeOption(statistic.getSheet()) + ":");
		List<StatisticItem> infos = statistic.getItems();
		if (1 == statistic.getSheet().getStyle()
				|| statistic.getSheet().getStyle() == 0) {
			for (int j = 0; j < infos.size(); ++j) {
				optionButtons.get(j).setText(infos.get(j).text);
				optionButtons.get(j).setVisibility(View.VISIBLE);
				optionButtons.get(j).setTextColor(activity.getResources().getColor(R.color.textSubFunction));
				// Selected options are drawn checked with white text; unselected ones keep the
				// sub-function colour.
				if (infos.get(j).selected) {
					optionButtons.get(j).setChecked(true);
					optionButtons.get(j).setText(infos.get(j).text);
					optionButtons.get(j).setTextColor(activity.getResources().getColor(R.color.white));
				}
			}
			// True/false needs at least two items, with item 0 as the right answer and item 1 as
			// the wrong one. The icon of whichever is selected switches to its checked form; with
			// neither selected, both use the plain icons.
			if (1 == statistic.getSheet().getStyle()) {
				if (infos.get(0).selected) {
					optionButtons.get(0).setCompoundDrawables(
							rightSymbolCheckedDrawable, null, null, null);
					optionButtons.get(1).setCompoundDrawables(
							errorSymbolDrawable, null, null, null);
				} else if (infos.get(1).selected) {
					optionButtons.get(0)
							.setCompoundDrawables(rightSymbolDrawable, null,
									null, null);
					optionButtons.get(1).setCompoundDrawables(
							errorSymbolCheckedDrawable, null, null, null);
				} else {
					optionButtons.get(0)
							.setCompoundDrawables(rightSymbolDrawable, null,
									null, null);
					optionButtons.get(1).setCompoundDrawables(
							errorSymbolDrawable, null, null, null);
				}
			}

		} else if (2 == statistic.getSheet().getStyle()) {
			// optionIndex holds the blank count here. With one blank the button shows that blank's
			// first context; otherwise it shows the display text built for all blanks.
			int optionIndex = statistic.getSheet().asCompletion().getBlankCount();
			if (optionIndex == 1) {
				List<String> answerContexts = statistic.getSheet()
				.getAnswer().asChoiceAnswer()
				.getBlankContexts(optionIndex);
				blanksButton.setText(answerContexts.get(0));
			}else {
				blanksButton.setText(statistic.getSheet().getAnswer().asChoiceAnswer().getDisplayText(statistic.getSheet().asCompletion().getBlankCount()));
			}
		}
	}

	/**
	 * Overview pane: notifies false, hides the testing view's student detail, and shows the grade
	 * tools of the history and detail panels.
	 */
	private void showStatisticLayout() {
		statisticLayout.setVisibility(View.VISIBLE);
		visibilityNotifier.dispatch(false);
		allAnswerLayout.setVisibility(View.GONE);
		nullAnswerText.setVisibility(View.GONE);
		handwritingGrid.setVisibility(View.GONE);
		if (testingView != null ) {
			testingView.studentDetailView.setVisibility(View.GONE);
		}
		if (historyPage != null) {
			historyPage.detailLayout.setVisibility(View.GONE);
			historyPage.gradeToolLayout.setVisibility(View.VISIBLE);
		}
		if (detailPanel != null) {
			detailPanel.answerDetailLayout.setVisibility(View.GONE);
			detailPanel.gradeToolLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Handwriting pane: notifies true and shows the testing and history detail, but leaves the
	 * detail panel as in the overview, with its grade tools visible.
	 */
	final void showHandwritingGrid() {
		handwritingGrid.setVisibility(View.VISIBLE);
		visibilityNotifier.dispatch(true);
		allAnswerLayout.setVisibility(View.GONE);
		statisticLayout.setVisibility(View.GONE);
		nullAnswerText.setVisibility(View.GONE);
		if (testingView != null) {
			testingView.studentDetailView.setVisibility(View.VISIBLE);
		}
		if (historyPage != null) {
			historyPage.gradeToolLayout.setVisibility(View.GONE);
			historyPage.detailLayout.setVisibility(View.VISIBLE);
		}
		if (detailPanel != null) {
			detailPanel.answerDetailLayout.setVisibility(View.GONE);
			detailPanel.gradeToolLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * All-answer pane: notifies true and switches every attached panel from grade tools to its
	 * detail layout; showNullAnswerText applies the same panel states.
	 */
	final void showAllAnswerList() {
		allAnswerLayout.setVisibility(View.VISIBLE);
		visibilityNotifier.dispatch(true);
		statisticLayout.setVisibility(View.GONE);
		nullAnswerText.setVisibility(View.GONE);
		handwritingGrid.setVisibility(View.GONE);
		if (testingView != null) {
			testingView.studentDetailView.setVisibility(View.VISIBLE);
		}
		if (historyPage != null) {
			historyPage.detailLayout.setVisibility(View.VISIBLE);
			historyPage.gradeToolLayout.setVisibility(View.GONE);
		}
		if (detailPanel != null) {
			detailPanel.answerDetailLayout.setVisibility(View.VISIBLE);
			detailPanel.gradeToolLayout.setVisibility(View.GONE);
		}
	}

	final void showNullAnswerText() {
		nullAnswerText.setVisibility(View.VISIBLE);
		visibilityNotifier.dispatch(true);
		statisticLayout.setVisibility(View.GONE);
		allAnswerLayout.setVisibility(View.GONE);
		handwritingGrid.setVisibility(View.GONE);
		if (testingView != null ) {
			testingView.studentDetailView.setVisibility(View.VISIBLE);
		}
		if (historyPage != null) {
			historyPage.detailLayout.setVisibility(View.VISIBLE);
			historyPage.gradeToolLayout.setVisibility(View.GONE);
		}
		if (detailPanel != null) {
			detailPanel.answerDetailLayout.setVisibility(View.VISIBLE);
			detailPanel.gradeToolLayout.setVisibility(View.GONE);
		}
		
		
	}

	private void refreshSelected() {
		if (selectedIndex >= 0 ) {
			if (statisticItems.get(selectedIndex).getAnswers().isEmpty()) {
				showNullAnswerText();
			} else {
				((AnswerStatisticAdapter) allAnswerList.getAdapter())
				.notifyDataSetChanged();
				((HandwritingGridAdapter) handwritingGrid.getAdapter())
					.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Collects, per question in list order, the recorded answers followed by a placeholder for
	 * each status that has no answer to that question. A placeholder copies the connection and
	 * identity, takes the question number and a fresh AnswerItem from createByType for the
	 * question's style, and gets a duration of -1.
	 */
	public final List<StudentAnswer> buildAnswerRecords(
			List<ClientStatus> status) {
		List<StudentAnswer> r = new ArrayList<StudentAnswer>();

		for (int index = 0; index < statisticItems.size(); index++) {
			r.addAll(statisticItems.get(index).getAnswers());
			// 如果答案小于学生数量,补全答案
			for (ClientStatus s : status) {
				if (!statisticItems.get(index).containsAnswer(s)) {
					StudentAnswer answer = new StudentAnswer();
					answer.setConnection(s);
					answer.setIdentity(s.displayName, s.macAddress);
					answer.setIndex(statisticItems.get(index).getSheet()
							.getNumber());
					answer.setAnswer(AnswerItem.createByType(statisticItems
							.get(index).getSheet().getStyle()));
					answer.setDuration(-1.0F);
					r.add(answer);
				}
			}
		}
		return r;
	}

	@Override
	public final void createView() {
		
	}

	/**
	 * Sets a new total on every question and recomputes its statistics; the lists are not redrawn
	 * by this method.
	 */
	public final void applyState(int total) {
		for (AnswerStatistics item : statisticItems) {
			item.setTotal(total);
			item.refreshStatistics();
		}
	}

	@Override
	public final void onAnswerChanged(int questionIndex, int optionIndex) {
		statisticItems.get(questionIndex).toggleSelection(optionIndex);
		statisticItems.get(questionIndex).refreshStatistics();
		((AnswerStatisticAdapter2) statisticList.getAdapter()).notifyLineDataChanged(questionIndex);
		sendItemAnswers(questionIndex);
	}

	@Override
	public final void onResult(int targetIndex, String result) {
		if (!result.isEmpty()) {		
			Log.d("<<ASV>>", "onBtnBlankItemClicked blankIndex " + targetIndex
					+ "context " + result);
			statisticItems.get(selectedIndex).setOptionText(targetIndex, result);
			statisticItems.get(selectedIndex).refreshStatistics();
			((AnswerStatisticAdapter2) statisticList.getAdapter()).notifyLineDataChanged(selectedIndex);
			((AnswerStatisticAdapter)this.allAnswerList.getAdapter()).notifyDataSetChanged();
			((HandwritingGridAdapter)this.handwritingGrid.getAdapter()).notifyDataSetChanged();
			sendItemAnswers(selectedIndex);
		}
	}

	@Override
	public final void onServiceConnected(Service service) {
		
	}
	
	/**
	 * Rebuilds the statistics from scratch, one per paper question with dateSize as its total. It
	 * then clears the selection and scrolls all three lists back to the top.
	 */
	public final void loadPaper(AnswerSheet paper, int dateSize) {
			statisticItems.clear();
			selectedIndex = -1;
			

			for (int index = 0; index < paper.getQuestions().size(); ++index) {
				AnswerStatistics itemStatistics = new AnswerStatistics(this.activity);
				itemStatistics.setTotal(dateSize);
				itemStatistics.setSheet((Question) paper.getQuestions().get(index));
				itemStatistics.refreshStatistics();
				statisticItems.add(itemStatistics);
			}
			((AnswerStatisticAdapter2) statisticList.getAdapter())
					.notifyDataSetChanged();
			((AnswerStatisticAdapter) allAnswerList.getAdapter())
					.notifyDataSetChanged();
			((HandwritingGridAdapter) handwritingGrid.getAdapter())
					.notifyDataSetChanged();
			statisticList.setSelection(0);
			allAnswerList.setSelection(0);
			handwritingGrid.setSelection(0);
		}

	/**
	 * Finds the first question whose number matches the answer and stops there. Only when
	 * updateAnswer reports a change are its statistics recomputed and its row redrawn, and, on an
	 * editable sheet, the answer's grade dispatched.
	 */
	public final void updateAnswerRecord(StudentAnswer answer) {
		for(int key=0; key<statisticItems.size(); ++key) {
			if(statisticItems.get(key).getSheet().getNumber() == answer.getIndex()) {
				if (statisticItems.get(key).updateAnswer(answer)) {
					statisticItems.get(key).refreshStatistics();
					((AnswerStatisticAdapter2)statisticList.getAdapter()).notifyLineDataChanged(key);
					if(editable) {
						PositionRange slot = buildSlot(statisticItems.get(key).getSheet().getAnswer(), answer);
						answerUpdater.dispatch(answer.getIndex(), new int[]{slot.start}, new int[]{slot.end});
					}
				}
				break;
			}
		}
		// With no selection itemIdAt returns 0, so an answer for question 0 passes this test and
		// the inner check then stops it.
		if ( itemIdAt(selectedIndex) == answer.getIndex() ) {
			if (selectedIndex >= 0 ) {
				if (statisticItems.get(selectedIndex).getAnswers().isEmpty()) {
					showNullAnswerText();
				} else {
					((AnswerStatisticAdapter) allAnswerList.getAdapter()).notifyDataSetChanged();
					((HandwritingGridAdapter) handwritingGrid.getAdapter()).notifyDataSetChanged();
				}
			}
		}
	}
	
	public final void setDetailPanel(AnswerSheetDetailPanel panel) {
		this.detailPanel = panel;
	}
	
	public final void setHistoryPage(HistoryDetailPage panel) {
		this.historyPage = panel;
	}
	
	public final void setTestingView(AnswerSheetTestingView panel) {
		this.testingView = panel;
	}

	@Override
	public final void unbindService() {
		
	}

	@Override
	public final void onHide() {
		
	}

	@Override
	public final void onVisibilityChanged(boolean visible) {
		
	}

	@Override
	public final void findViews() {
		this.statisticScroll = (HorizontalScrollView) rootView
				.findViewById(R.id.frm_answersheet_statistic_scrollview);
		this.statisticList = (ListView) rootView
				.findViewById(R.id.frm_answersheet_statistic_view_list_statistic);
		this.allAnswerList = (ListView) rootView
				.findViewById(R.id.frm_answersheet_statistic_view_list_question_all_answer);
		this.nullAnswerText = (TextView) rootView
				.findViewById(R.id.frm_answersheet_statistic_view_text_null_answer);
		this.handwritingGrid = (GridView) rootView
				.findViewById(R.id.handwriting_gridview);
		this.statisticLayout = rootView
				.findViewById(R.id.frm_answersheet_statistic_view_layout_statistic);
		this.paddingView = (LinearLayout) rootView
				.findViewById(R.id.frm_answersheet_statistic_padding_view);
		this.allAnswerLayout = rootView
	 			.findViewById(R.id.frm_answersheet_statistic_view_list_question_all_answer_layout);
		this.typeLabelView = (TextView) rootView
				.findViewById(R.id.frm_answersheet_statistic_view_list_question_type_view);
		this.choiceScrollView = (ObservableHScrollView) rootView
				.findViewById(R.id.frm_answersheet_statistic_view_choice_question_answer_scroll);
		this.completeScrollView = (LinearLayout) rootView
				.findViewById(R.id.frm_answersheet_statistic_view_complete_question_answer_scroll);
		this.blanksButton = (StyleButton) rootView
				.findViewById(R.id.frm_answersheet_statistic_set_completion_question_blanks);
		// 仅在选项中使用
		this.optionButtons = new ArrayList<StyleButton>();
		// A button's position in this list is the option position used in its tag and in showItem,
		// so the adds must run from item1 to item8.
		optionButtons
				.add((StyleButton) rootView
						.findViewById(R.id.frm_answersheet_statistic_list_item_btn_item1_other));
		optionButtons
				.add((StyleButton) rootView
						.findViewById(R.id.frm_answersheet_statistic_list_item_btn_item2_other));
		optionButtons
				.add((StyleButton) rootView
						.findViewById(R.id.frm_answersheet_statistic_list_item_btn_item3_other));
		optionButtons
				.add((StyleButton) rootView
						.findViewById(R.id.frm_answersheet_statistic_list_item_btn_item4_other));
		optionButtons
				.add((StyleButton) rootView
						.findViewById(R.id.frm_answersheet_statistic_list_item_btn_item5_other));
		optionButtons
				.add((StyleButton) rootView
						.findViewById(R.id.frm_answersheet_statistic_list_item_btn_item6_other));
		optionButtons
				.add((StyleButton) rootView
						.findViewById(R.id.frm_answersheet_statistic_list_item_btn_item7_other));
		optionButtons
				.add((StyleButton) rootView
						.findViewById(R.id.frm_answersheet_statistic_list_item_btn_item8_other));
	}

	public final void setEditable(boolean enable) {
		editable = enable;
	}

	@Override
	public final void bindListeners() {
		// NoOpTouchListener returns false, so touches on the statistic scroll still reach the
		// scroll view; row clicks go to AnswerItemClickListener.
		this.statisticScroll.setOnTouchListener(new NoOpTouchListener(this));
		this.statisticList.setOnItemClickListener(new AnswerItemClickListener(this));
	}

	/**
	 * Acts only on a real change. Collapsing widens the padding view to 200dp and expanding
	 * narrows it to 20dp, for example 400px and 40px at density 2; the selected row is then
	 * redrawn.
	 */
	public final void setCollapsed(boolean value) {
		if (value != this.collapsed) {
			this.collapsed = value;
			if (this.collapsed) {

				((LinearLayout.LayoutParams) paddingView.getLayoutParams()).width = dpToPx(200F);
			} else {

				((LinearLayout.LayoutParams) paddingView.getLayoutParams()).width = dpToPx(20F);
			}
			((AnswerStatisticAdapter2) statisticList.getAdapter())
					.notifyLineDataChanged(selectedIndex);
		}
	}

	@Override
	public final void initData() {
		this.choiceLabel = activity
				.getString(R.string.frm_answersheet_question_type_choice);
		this.trueFalseLabel = activity
				.getString(R.string.frm_answersheet_question_type_true_false);
		this.completionLabel = activity
				.getString(R.string.frm_answersheet_question_type_completion);
		this.essayLabel = activity
				.getString(R.string.frm_answersheet_question_type_essay);
		this.handwritingLabel = activity
				.getString(R.string.frm_answersheet_question_type_handwritting);
		this.trueAnswerText = activity
				.getString(R.string.frm_answersheet_statistic_list_true_answer_btn_text);
		this.falseAnswerText = activity
				.getString(R.string.frm_answersheet_statistic_list_false_answer_btn_text);
		this.correctRateText = activity
				.getString(R.string.frm_answersheet_statistic_correct_rate);
		activity
				.getString(R.string.frm_answersheet_question_info_format);
		// Each drawable gets bounds of its minimum size because setCompoundDrawables draws with
		// the drawable's existing bounds; without them the option icons would not appear.
		this.trueHighlightDrawable = activity.getResources().getDrawable(
				R.drawable.answer_sheet_true_hightlight);
		this.trueHighlightDrawable.setBounds(0, 0,
				trueHighlightDrawable.getMinimumWidth(),
				trueHighlightDrawable.getMinimumHeight());
		this.trueGrayDrawable = activity.getResources().getDrawable(
				R.drawable.answer_sheet_true_gray);
		this.trueGrayDrawable.setBounds(0, 0,
				trueGrayDrawable.getMinimumWidth(),
				trueGrayDrawable.getMinimumHeight());
		this.falseHighlightDrawable = activity.getResources().getDrawable(
				R.drawable.answer_sheet_false_hightlight);
		this.falseHighlightDrawable.setBounds(0, 0,
				falseHighlightDrawable.getMinimumWidth(),
				falseHighlightDrawable.getMinimumHeight());
		this.falseGrayDrawable = activity.getResources().getDrawable(
				R.drawable.answer_sheet_false_gray);
		this.falseGrayDrawable
				.setBounds(0, 0, falseGrayDrawable.getMinimumWidth(),
						falseGrayDrawable.getMinimumHeight());
		this.rightSymbolCheckedDrawable = activity.getResources().getDrawable(
				R.drawable.rightsymbol_checked);
		this.rightSymbolCheckedDrawable.setBounds(0, 0,
				rightSymbolCheckedDrawable.getMinimumWidth(),
				rightSymbolCheckedDrawable.getMinimumHeight());
		this.errorSymbolDrawable = activity.getResources().getDrawable(
				R.drawable.errosymbol);
		this.errorSymbolDrawable.setBounds(0, 0,
				errorSymbolDrawable.getMinimumWidth(),
				errorSymbolDrawable.getMinimumHeight());
		this.errorSymbolCheckedDrawable = activity.getResources().getDrawable(
				R.drawable.errosymbol_checked);
		this.errorSymbolCheckedDrawable.setBounds(0, 0,
				errorSymbolCheckedDrawable.getMinimumWidth(),
				errorSymbolCheckedDrawable.getMinimumHeight());
		this.rightSymbolDrawable = activity.getResources().getDrawable(
				R.drawable.rightsymbol);
		this.rightSymbolDrawable.setBounds(0, 0,
				rightSymbolDrawable.getMinimumWidth(),
				rightSymbolDrawable.getMinimumHeight());
	}

	@Override
	public final void refreshAll() {
		// Needs selectedIndex to be at least 0. It recomputes and redraws the selected question
		// everywhere, rebuilds its option row and dispatches its answers.
		statisticItems.get(selectedIndex).refreshStatistics();
		((AnswerStatisticAdapter2) statisticList.getAdapter()).notifyLineDataChanged(selectedIndex);
		((AnswerStatisticAdapter)allAnswerList.getAdapter()).notifyDataSetChanged();
		((HandwritingGridAdapter)handwritingGrid.getAdapter()).notifyDataSetChanged();
		showItem(selectedIndex);
		sendItemAnswers(selectedIndex);
	}

	public final void resetToOverview() {
		// Clears the selection before refreshing, so the lists are redrawn with no question
		// selected before the view returns to the overview pane.
		selectedIndex = -1;
		((AnswerStatisticAdapter) allAnswerList.getAdapter()).notifyDataSetChanged();
		((HandwritingGridAdapter) handwritingGrid.getAdapter()).notifyDataSetChanged();
		showStatisticLayout();
	}

	public final void relayoutLists() {
		statisticList.requestLayout();
		allAnswerList.requestLayout();
		handwritingGrid.requestLayout();
	}
	public final void showOverviewAndTop() {
		this.showStatisticLayout();
		statisticList.setSelection(0);
	}
	
	/**
	 * Recomputes every question and redraws all three lists, but only on an editable sheet.
	 */
	public final void refreshIfEditable() {
		if(editable) {
			for (int j=0; j<statisticItems.size(); ++j) {
				statisticItems.get(j).refreshStatistics();
			}
			((AnswerStatisticAdapter2) statisticList.getAdapter()).notifyDataSetChanged();
			((AnswerStatisticAdapter) allAnswerList.getAdapter()).notifyDataSetChanged();
			((HandwritingGridAdapter) handwritingGrid.getAdapter()).notifyDataSetChanged();
		}
	}
	
	/**
	 * Refreshes only the adapter of the visible pane, checking the all-answer list first.
	 */
	public final void refreshVisibleList() {
		if(allAnswerList.getVisibility() == View.VISIBLE) {
			((AnswerStatisticAdapter) allAnswerList.getAdapter())
			.notifyDataSetChanged();
		} else if(handwritingGrid.getVisibility() == View.VISIBLE) {
			((HandwritingGridAdapter) handwritingGrid.getAdapter())
			.notifyDataSetChanged();
		}
	}
}
