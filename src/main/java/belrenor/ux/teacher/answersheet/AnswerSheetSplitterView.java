/*
 * A LinearLayout that places a quiz paper view and an answer view around a draggable splitter bar
 * in one of several modes. initViews must run first: it sets minWidth and answerWidth, stores both
 * views, inflates a horizontal and a vertical bar, wires their listeners, then shows quiz paper,
 * bar and answer side by side. Each setLayoutMode call empties the container and re-adds the views
 * in the order, orientation and sizes the mode needs. resizeByDrag changes answerWidth or the
 * answer's width while a side-by-side three-pane mode is shown; the other modes ignore it.
 */
package belrenor.ux.teacher.answersheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import belrenor.classroom.teacher.R;
import belrenor.ui.NoTextImageBtn;

public class AnswerSheetSplitterView extends LinearLayout {

	private AnswerSheetSplitterView(Context context) {
		super(context);
		this.context = context;
	}

	public AnswerSheetSplitterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private Context context;

	/**
	 * The two weights work together: the answer gets HALF_WEIGHT * FULL_WEIGHT = 50 against the
	 * quiz paper's 100, so in those modes the answer takes one third of the space the bar leaves
	 * and the quiz paper two thirds.
	 */
	private static final float HALF_WEIGHT = 0.5f;
	private static final float FULL_WEIGHT = 100f;

	View answerView;
	View quizPaperView;
	RelativeLayout verticalBar;

	/**
	 * Answer pane width in pixels for H_QUIZ_PAPER_SPLITTER_ANSWER; it starts at minWidth,
	 * survives mode switches and is rewritten by resizeByDrag, never below minWidth.
	 */
	int answerWidth;
	/**
	 * Thirty percent of the display width, set in initViews; for example a 1280-pixel display
	 * gives 384.
	 */
	int minWidth;
	
	private RelativeLayout horizontalBar;
	SplitterLayout layoutMode;
	LayoutChangeListener stateListener;

	private NoTextImageBtn verticalToggle;
	private NoTextImageBtn horizontalToggle;
	
	/**
	 * One touch listener and one click listener are shared by both bars and all ten of their
	 * buttons.
	 */
	private OnTouchListener touchListener = new SplitterTouchListener(this);

	private OnClickListener clickListener = new SplitterClickListener(this);
	
	private SplitterLayout getSplitterLayout(){
		return layoutMode;
	}
	
	// Resizes the side-by-side panes while the vertical splitter bar is dragged.
	final void resizeByDrag(MotionEvent event){
		boolean update = false;

		// Only the two side-by-side three-pane modes resize; any other mode returns without
		// changes.
		if(SplitterLayout.H_ANSWER_SPLITTER_QUIZ_PAPER == layoutMode || SplitterLayout.H_QUIZ_PAPER_SPLITTER_ANSWER == layoutMode){
			int newWidth;
			View targetView = null;
			View targetView2 = null;

			// targetView is the left pane of the current mode and targetView2 the right pane.
			if (SplitterLayout.H_ANSWER_SPLITTER_QUIZ_PAPER == layoutMode) {
				targetView = answerView;
			}else if (SplitterLayout.H_QUIZ_PAPER_SPLITTER_ANSWER == layoutMode){
				targetView = quizPaperView;
			}

			if (SplitterLayout.H_QUIZ_PAPER_SPLITTER_ANSWER == layoutMode) {
				targetView2 = answerView;
			}else if(SplitterLayout.H_ANSWER_SPLITTER_QUIZ_PAPER == layoutMode){
				targetView2 = quizPaperView;
			}

			newWidth = targetView.getWidth();
			// maxWidth caps the left pane at the container width minus the bar.
			int maxWidth = (getWidth() - verticalBar.getWidth());
			int eventX = (int) event.getX();
			int mWidth = targetView.getWidth();
			// x below 0 shrinks the left pane by that amount, x past the bar's width grows it by
			// the overshoot, and x inside the bar changes nothing; for example, with a left pane
			// of 700 and a bar of 20, x = 60 gives 740 and x = -50 gives 650.
			if (eventX < 0) {
				newWidth = mWidth + eventX;
				update = true;
				newWidth = (newWidth <= 0) ? 0 : newWidth;
			} else if (eventX > verticalBar.getWidth()) {
				newWidth = newWidth + (eventX - verticalBar.getWidth());
				update = true;
				newWidth = (newWidth < maxWidth) ? newWidth : maxWidth;
			}

			if (update) {
				Object lp = targetView.getLayoutParams();
				LayoutParams llayoutParams = (LayoutParams) lp;
				LayoutParams llayoutParams2 = (LayoutParams) targetView2.getLayoutParams();

				// With the answer on the left its own width is set; otherwise the answer takes
				// what the left pane leaves, e.g. container 1200, bar 20 and quiz paper 740 give
				// 440, raised to minWidth if smaller.
				if (SplitterLayout.H_ANSWER_SPLITTER_QUIZ_PAPER == layoutMode) {
					answerWidth = newWidth < minWidth ? minWidth : newWidth;
					llayoutParams.width = answerWidth;
					targetView.setLayoutParams(llayoutParams);
				} else {
					answerWidth = (getWidth() - verticalBar.getWidth() - newWidth);
					answerWidth = answerWidth < minWidth ? minWidth : answerWidth;
					llayoutParams2.width = answerWidth;
					targetView2.setLayoutParams(llayoutParams2);
				}
			}
		} 
	}

	private void setAnswerView(View v) {
		answerView = v;
		setLayoutMode(SplitterLayout.H_ANSWER);
	}
	
	/**
	 * Must run before setLayoutMode or resizeByDrag, since both use the views, bars and toggles
	 * set up here.
	 */
	public void initViews(View quizPaperView, View answerView) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		minWidth = (int) (display.getWidth() * 0.3);
		answerWidth = minWidth;

		this.quizPaperView = quizPaperView;
		this.answerView = answerView;
		
		// The bars are inflated without a parent, so their root layout attributes are not applied
		// and addView supplies default params.
		horizontalBar = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.answersheet_splitter_horizontal_view, null);

		verticalBar = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.answersheet_splitter_vertical_view, null);

		horizontalBar.setOnTouchListener(touchListener);
		// Each bar carries buttons type0 to type4; type0 is kept as the toggle whose image
		// setLayoutMode swaps to match the bar's side.
		horizontalToggle = (NoTextImageBtn) horizontalBar.findViewById(R.id.type0);
		horizontalToggle.setOnClickListener(clickListener);
		horizontalBar.findViewById(R.id.type1).setOnClickListener(clickListener);
		horizontalBar.findViewById(R.id.type2).setOnClickListener(clickListener);
		horizontalBar.findViewById(R.id.type3).setOnClickListener(clickListener);
		horizontalBar.findViewById(R.id.type4).setOnClickListener(clickListener);

		verticalBar.setOnTouchListener(touchListener);
		verticalToggle = (NoTextImageBtn) verticalBar.findViewById(R.id.type0);
		verticalToggle.setOnClickListener(clickListener);
		verticalBar.findViewById(R.id.type1).setOnClickListener(clickListener);
		verticalBar.findViewById(R.id.type2).setOnClickListener(clickListener);
		verticalBar.findViewById(R.id.type3).setOnClickListener(clickListener);
		verticalBar.findViewById(R.id.type4).setOnClickListener(clickListener);

		setLayoutMode(SplitterLayout.H_QUIZ_PAPER_SPLITTER_ANSWER);
	}

	private void setStateListener(LayoutChangeListener l) {
		stateListener = l;
	}

	/**
	 * These four getters return the first or second pane of a vertical or horizontal three-pane
	 * mode, and null in every other mode.
	 */
	private View getVerticalPrimaryView() {
		return (SplitterLayout.V_QUIZ_PAPER_SPLITTER_ANSWER == layoutMode) ? quizPaperView 
				: (SplitterLayout.V_ANSWER_SPLITTER_QUIZ_PAPER == layoutMode) ? answerView 
						: null;
	}

	private View getVerticalSecondaryView() {
		return (SplitterLayout.V_ANSWER_SPLITTER_QUIZ_PAPER == layoutMode) ? quizPaperView 
				: (SplitterLayout.V_QUIZ_PAPER_SPLITTER_ANSWER == layoutMode) ? answerView
						: null;
	}

	private View getHorizontalPrimaryView() {
		return (SplitterLayout.H_ANSWER_SPLITTER_QUIZ_PAPER == layoutMode) ? answerView 
				: (SplitterLayout.H_QUIZ_PAPER_SPLITTER_ANSWER == layoutMode) ? quizPaperView
						: null;
	}

	private View getHorizontalSecondaryView() {
		return (SplitterLayout.H_QUIZ_PAPER_SPLITTER_ANSWER == layoutMode) ? answerView 
				: (SplitterLayout.H_ANSWER_SPLITTER_QUIZ_PAPER == layoutMode) ? quizPaperView
						: null;
	}

	/**
	 * Rebuilds the children on every call so the same views can move between orientations; each
	 * mode sets new layout params, so a dragged width survives only through answerWidth in the
	 * quiz-paper-left mode.
	 */
	public final void setLayoutMode(SplitterLayout mode) {
		layoutMode = mode;
		// The focused view inside the answer is recorded before the views are removed and asked
		// for focus again after they are re-added.
		View focus = answerView.findFocus();
		removeAllViews();

		switch (mode) {
		// The answer alone fills the container, with no bar and no quiz paper.
		case H_ANSWER:
			setOrientation(LinearLayout.VERTICAL);
			answerView.setLayoutParams(new LinearLayout.LayoutParams(-1,-1));
			addView(answerView);
			break;
		
		// With a single pane beside the bar, zero width and weight 1 let the quiz paper take all
		// the space the bar leaves.
		case H_SPLITTER_QUIZ_PAPER:
			setOrientation(LinearLayout.HORIZONTAL);
			verticalToggle.setImageResource(R.drawable.answer_sheet_splitter_toright);
			quizPaperView.setLayoutParams(new LinearLayout.LayoutParams(0,-1, 1f));
			addView(verticalBar);
			addView(quizPaperView);
			break;
		case H_QUIZ_PAPER_SPLITTER:
			setOrientation(LinearLayout.HORIZONTAL);
			verticalToggle.setImageResource(R.drawable.answer_sheet_splitter_toleft);
			quizPaperView.setLayoutParams(new LinearLayout.LayoutParams(0,-1, 1f));
			addView(quizPaperView);
			addView(verticalBar);
			break;
		case H_QUIZ_PAPER_SPLITTER_ANSWER:
			setOrientation(LinearLayout.HORIZONTAL);
			verticalToggle.setImageResource(R.drawable.answer_sheet_splitter_toright);
			quizPaperView.setLayoutParams(new LinearLayout.LayoutParams(0,-1, 1f));
			// The answer keeps the fixed answerWidth, and the weighted quiz paper fills the rest.
			answerView.setLayoutParams(new LinearLayout.LayoutParams(answerWidth, -1));
			addView(quizPaperView);
			addView(verticalBar);
			addView(answerView);
			break;
		case H_ANSWER_SPLITTER_QUIZ_PAPER:
			setOrientation(LinearLayout.HORIZONTAL);
			verticalToggle.setImageResource(R.drawable.answer_sheet_splitter_toleft);
			answerView.setLayoutParams(new LinearLayout.LayoutParams(0, -1, HALF_WEIGHT * FULL_WEIGHT));
			quizPaperView.setLayoutParams(new LinearLayout.LayoutParams(0,-1, FULL_WEIGHT));
			addView(answerView);
			addView(verticalBar);
			addView(quizPaperView);
			break;
			
			
		case V_SPLITTER_QUIZ_PAPER:
			setOrientation(LinearLayout.VERTICAL);
			horizontalToggle.setImageResource(R.drawable.answer_sheet_splitter_tobottom);
			quizPaperView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1f));
			addView(horizontalBar);
			addView(quizPaperView);
			break;
		case V_QUIZ_PAPER_SPLITTER:
			setOrientation(LinearLayout.VERTICAL);
			horizontalToggle.setImageResource(R.drawable.answer_sheet_splitter_totop);
			quizPaperView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1f));
			addView(quizPaperView);
			addView(horizontalBar);
			break;
		case V_QUIZ_PAPER_SPLITTER_ANSWER:
			setOrientation(LinearLayout.VERTICAL);
			horizontalToggle.setImageResource(R.drawable.answer_sheet_splitter_tobottom);
			quizPaperView.setLayoutParams(new LinearLayout.LayoutParams(-1,0, FULL_WEIGHT));
			answerView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, HALF_WEIGHT * FULL_WEIGHT));
			addView(quizPaperView);
			addView(horizontalBar);
			addView(answerView);
			break;
		case V_ANSWER_SPLITTER_QUIZ_PAPER:
			setOrientation(LinearLayout.VERTICAL);
			horizontalToggle.setImageResource(R.drawable.answer_sheet_splitter_totop);
			answerView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, HALF_WEIGHT * FULL_WEIGHT));
			quizPaperView.setLayoutParams(new LinearLayout.LayoutParams(-1,0, FULL_WEIGHT));
			addView(answerView);
			addView(horizontalBar);
			addView(quizPaperView);
			break;
		// A mode not listed above leaves the container without children.
		default:
			break;
		}

		if (focus != null) {
			focus.requestFocus();
		}
	}
}
