/*
 * Shows one choice question's row in the grading list: its number, a rounded getDuration value
 * formatted with countFormat, the student's joined labels and the key's labels. The constructor
 * finds the views on AnswerSheetItemBase's fields and then calls initViews, which colours the
 * student answer green when it equals the key ignoring case, and red with the key shown in the
 * warning colour otherwise. Clicking the row opens the score editor through ChoiceClickListener2.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

public final class ChoiceResultView extends AnswerSheetItemBase {

	private TextView studentAnswerView;
	private TextView teacherAnswerView;
	
	public ChoiceResultView(GradePaperPanel owner, Activity activity, AnswerSheetData data) {
		super(owner, activity, data);
		
		container = (ViewGroup)inflater.inflate(R.layout.answersheet_choice_result_item, null);
		studentAnswerView = (TextView)container.findViewById(R.id.choiceStudentAnswer);
		teacherAnswerView = (TextView)container.findViewById(R.id.choiceTeacherAnswer);
		this.titleView = (TextView)container.findViewById(R.id.lineNo);
		subtitleView = (TextView)container.findViewById(R.id.textScore);
		container.setOnClickListener(new ChoiceClickListener2(this));
		
		for (int i = 0; i < data.getInfo().asFillBlank().getChoiceCount(); i++) {}
		// initViews reads the views found above, so it has to stay after them.
		initViews();
	} 

	private void reinflate() {
		
		container = (ViewGroup)inflater.inflate(R.layout.answersheet_choice_result_item, null);
		studentAnswerView = (TextView)container.findViewById(R.id.choiceStudentAnswer);
		teacherAnswerView = (TextView)container.findViewById(R.id.choiceTeacherAnswer);
		titleView = (TextView)container.findViewById(R.id.lineNo);
		subtitleView = (TextView)container.findViewById(R.id.textScore);
		container.setOnClickListener(new ChoiceClickListener2(this));
	
	}

	private static void clearPlaceholder() {}
	
	@Override
	protected final void initViews() {
		// Stays empty unless the key is gradable, and the branches below treat empty as "no key".
		String answer = "";
		ChoiceAnswer ca = this.data.getInfo().getAnswer().asScoreAnswer();
		if (ca.isGradable()) {
			
			answer = AnswerSheetUtils.joinAnswerLabels(ca.getChoices());
		}
		
		StudentAnswer paper = this.data.getPaper();
		if(paper != null) {
			
			// Adding 0.5 before the cast rounds non-negative values to the nearest whole number;
			// for example, 2.6 gives 3.
			subtitleView.setText(String.format(this.countFormat, (int)(paper.getDuration() + 0.5f)));
			
			ChoiceAnswer studentAnswer = paper.getAnswer().asScoreAnswer();
			if(studentAnswer != null) {
				
				String studentAnswerText = AnswerSheetUtils.joinAnswerLabels(studentAnswer.getChoices());
				if(!studentAnswerText.isEmpty()) {
					
					if(!answer.isEmpty()) {
						// Labels are compared ignoring case, so "ab" matches "AB".
						if(answer.compareToIgnoreCase(studentAnswerText) == 0) {
							
							studentAnswerView.setText(studentAnswerText);
							studentAnswerView.setTextColor(this.greenTextColor);
							teacherAnswerView.setVisibility(View.INVISIBLE);
						}
						else {
							
							studentAnswerView.setText(studentAnswerText);
							studentAnswerView.setTextColor(this.redColor);
							teacherAnswerView.setVisibility(View.VISIBLE);
							teacherAnswerView.setTextColor(this.warnColor);
						}
						
						teacherAnswerView.setText(answer);
					}
					else {
						
						// With no key, any answer is shown in green.
						studentAnswerView.setText(studentAnswerText);
						studentAnswerView.setTextColor(this.greenTextColor);
					}
				}
				else if(!answer.isEmpty()) {
					
					// The student left this question blank but a key exists, so the key is shown
					// in the minor colour.
					teacherAnswerView.setText(answer);
					teacherAnswerView.setTextColor(this.minorTextColor);
				}
			}
		}
		else {
			
			// With no paper, 0 is shown along with the key, if there is one.
			subtitleView.setText(String.format(countFormat, 0));
			if(!answer.isEmpty()) {
				
				teacherAnswerView.setText(answer);
				teacherAnswerView.setTextColor(this.minorTextColor);
			}
		}
	}
	
	@Override
	public final ViewGroup createView() {
		return container;
	}
}
