/*
 * Shows one fill-in question's row: one student view and one key view per blank, held in two
 * parallel lists that addBlank builds. initViews fills them, checking each non-empty student blank
 * against its key blank with CompleteAnswer.matchesAnswer. A match turns the blank green and hides
 * the key; a mismatch turns it red and shows the key in the warning colour. Empty student blanks,
 * and all blanks when there is no paper, hide the student view and show the key in the minor
 * colour. Clicks go to CompletionClickListener.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;

public final class CompletionResultView extends AnswerSheetItemBase {
	
	/**
	 * Index i in this list and in teacherBlankViews refers to the same blank, and initViews
	 * indexes both with the same i.
	 */
	private List<TextView> studentBlankViews = new ArrayList<TextView>();
	private List<TextView> teacherBlankViews = new ArrayList<TextView>();
	private LinearLayout studentLayout;
	private LinearLayout teacherLayout;

	public CompletionResultView(GradePaperPanel owner, Activity activity, AnswerSheetData data) {
		super(owner, activity, data);
		
		container = (ViewGroup)inflater.inflate(R.layout.answersheet_completion_result_item, null);
		studentLayout = (LinearLayout)container.findViewById(R.id.layout_student_completion_edit);
		teacherLayout = (LinearLayout)container.findViewById(R.id.layout_teacher_completion_edit);
		this.titleView = (TextView)container.findViewById(R.id.lineNo);
		subtitleView = (TextView)container.findViewById(R.id.textScore);
		container.setOnClickListener(new CompletionClickListener(this));
		
		studentBlankViews.clear();
		teacherBlankViews.clear();
		
		int blanks = this.data.getInfo().asCompletion().getBlankCount();
		// Adds blanks - 1 plain rows and then one last row with a bottom margin; a count of 3
		// gives two rows plus the last one, and a count of zero or less still gives one row.
		for(int i = 0; i < blanks - 1; i++) {
			addBlank(false);
		}
		
		addBlank(true);
		initViews();
	} 
	
	/**
	 * Inflates the blank layout twice, once for the student side and once for the key side, and
	 * adds one view to each list so both lists grow together.
	 */
	private void addBlank(boolean last) {
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		layoutParams.topMargin = (int)resources.getDimension(R.dimen.standardVerticalSpace);
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.answersheet_completion_blank_item, null);
		TextView view = (TextView)layout.findViewById(R.id.textAnswer);
		studentBlankViews.add(view);
		
		LinearLayout teacherBlankLayout = (LinearLayout)inflater.inflate(R.layout.answersheet_completion_blank_item, null);
		TextView teacherBlankView = (TextView)teacherBlankLayout.findViewById(R.id.textAnswer);
		teacherBlankViews.add(teacherBlankView);
		
		if(last) {
			layoutParams.bottomMargin = (int)resources.getDimension(R.dimen.standardVerticalSpace);
		}
		// The same params object is used for both sides, so the student and key rows get identical
		// margins.
		studentLayout.addView(layout, layoutParams);
		teacherLayout.addView(teacherBlankLayout, layoutParams);
	}
	
	private void reinflate() {
	
		container = (ViewGroup)inflater.inflate(R.layout.answersheet_completion_result_item, null);
		studentLayout = (LinearLayout)container.findViewById(R.id.layout_student_completion_edit);
		teacherLayout = (LinearLayout)container.findViewById(R.id.layout_teacher_completion_edit);
		titleView = (TextView)container.findViewById(R.id.lineNo);
		subtitleView = (TextView)container.findViewById(R.id.textScore);
		container.setOnClickListener(new CompletionClickListener(this));
	}

	@Override
	protected final void initViews() {
		
		List<String> answers = null;
		CompleteAnswer ca = this.data.getInfo().getAnswer().asChoiceAnswer();
		if (ca.isGradable()) {
			
			// The key is requested for as many blanks as there are rows, and entry i fills key row
			// i; an empty entry hides that key row.
			answers = ca.getBlankContexts(studentBlankViews.size());
			for(int i = 0; i < answers.size(); i++) {
				
				if(!answers.get(i).isEmpty()) { 
					teacherBlankViews.get(i).setText(answers.get(i));
				}
				else {
					teacherBlankViews.get(i).setVisibility(View.INVISIBLE);
				}
			}
		}
		
		StudentAnswer paper = this.data.getPaper();
		if(paper != null) {
			
			subtitleView.setText(String.format(this.countFormat, (int)(paper.getDuration() + 0.5f)));
			
			CompleteAnswer studentAnswer = paper.getAnswer().asChoiceAnswer();
			if(studentAnswer != null) {
				
				// Requested with the same count as the key, so answers.get(i) below indexes the
				// same blank as studentAnswers.get(i).
				List<String> studentAnswers = studentAnswer.getBlankContexts(this.studentBlankViews.size());
				for(int i = 0; i < studentAnswers.size(); i++) {
					
					if(!studentAnswers.get(i).isEmpty()) {
						
						String studentAnswerText = studentAnswers.get(i);
						// answers is null when the key is not gradable; then every non-empty
						// student blank is shown in green.
						if(answers != null) {
							
							if(!answers.get(i).isEmpty()) {
								
								if(CompleteAnswer.matchesAnswer(answers.get(i), studentAnswers.get(i))) {
									
									studentBlankViews.get(i).setTextColor(this.greenTextColor);
									teacherBlankViews.get(i).setVisibility(View.INVISIBLE);
								}
								else {
									
									studentBlankViews.get(i).setTextColor(this.redColor);
									teacherBlankViews.get(i).setVisibility(View.VISIBLE);
									teacherBlankViews.get(i).setTextColor(this.warnColor);
								}
								studentBlankViews.get(i).setText(studentAnswerText);
							}
							else {
								
								// An empty key entry means this blank has nothing to check
								// against, so it is shown in green.
								studentBlankViews.get(i).setText(studentAnswerText);
								studentBlankViews.get(i).setTextColor(this.greenTextColor);
							}
						}
						else {
							
							studentBlankViews.get(i).setText(studentAnswerText);
							studentBlankViews.get(i).setTextColor(this.greenTextColor);
						}
					}
					else
					{
						// For an empty student blank, the key row is made visible in the minor
						// colour.
						studentBlankViews.get(i).setVisibility(View.INVISIBLE);
						teacherBlankViews.get(i).setVisibility(View.VISIBLE);
						teacherBlankViews.get(i).setTextColor(this.minorTextColor);
					}
				}
			}
		}
		else {
			
			// With no paper, 0 is shown and every blank shows only its key row.
			subtitleView.setText(String.format(countFormat, 0));
			for(int i = 0; i < studentBlankViews.size(); i++) {
				
				studentBlankViews.get(i).setVisibility(View.INVISIBLE);
				teacherBlankViews.get(i).setVisibility(View.VISIBLE);
				teacherBlankViews.get(i).setTextColor(this.minorTextColor);
			}
		}
	}
	
	@Override
	public final ViewGroup createView() {
		return container;
	}
}
