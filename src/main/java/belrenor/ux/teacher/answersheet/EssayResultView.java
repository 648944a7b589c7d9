/*
 * Shows one essay question's row: the key text in the minor colour when the key is gradable, the
 * student's text in green when it is not empty, and a rounded getDuration value formatted with
 * countFormat. A duration of exactly -1 shows "---" instead of a number. Views with nothing to
 * show are set to GONE so the row collapses. Clicking opens the score editor through
 * EssayClickListener.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

public final class EssayResultView extends AnswerSheetItemBase {
	
	private String unusedText;
	private TextView studentTextView;
	private TextView teacherTextView;

	public EssayResultView(GradePaperPanel owner, Activity activity, AnswerSheetData data) {
		super(owner, activity, data);
		
		container = (ViewGroup)inflater.inflate(R.layout.answersheet_essay_result_item, null);
		studentTextView = (TextView)container.findViewById(R.id.studentText);
		teacherTextView = (TextView)container.findViewById(R.id.teacherText);
		titleView = (TextView)container.findViewById(R.id.lineNo);
		subtitleView = (TextView)container.findViewById(R.id.textScore);
		container.setOnClickListener(new EssayClickListener(this));
		
		this.activity.getResources().getString(R.string.frm_answersheet_grade_noAnswer);
		initViews();
	} 
	
	private void reinflate() {
		
		container = (ViewGroup)inflater.inflate(R.layout.answersheet_essay_result_item, null);
		studentTextView = (TextView)container.findViewById(R.id.studentText);
		teacherTextView = (TextView)container.findViewById(R.id.teacherText);
		titleView = (TextView)container.findViewById(R.id.lineNo);
		subtitleView = (TextView)container.findViewById(R.id.textScore);
		container.setOnClickListener(new EssayClickListener(this));
	}

	@Override
	protected final void initViews() {
		
		EssayAnswer ea = this.data.getInfo().getAnswer().asFillAnswer();
		if(ea.isGradable()) {
			
			teacherTextView.setText(ea.getText());
			teacherTextView.setVisibility(View.VISIBLE);
			teacherTextView.setTextColor(this.minorTextColor);
		}
		else {
			// GONE rather than INVISIBLE, so the missing key takes no space.
			teacherTextView.setVisibility(View.GONE);
		}
		
		StudentAnswer paper = this.data.getPaper();
		if(paper != null) {
			
			// Only exactly -1 is special; other negative values are still formatted, for example
			// -2 gives (int)(-1.5) = -1.
			if(paper.getDuration() == -1f) {
				subtitleView.setText("---");
			}
			else {
				subtitleView.setText(String.format(this.countFormat, (int)(paper.getDuration() + 0.5f)));
			}
			
			EssayAnswer studentAnswer = paper.getAnswer().asFillAnswer();
			// A null student answer leaves the student view as it was inflated.
			if(studentAnswer != null) {
				
				if(!studentAnswer.getText().isEmpty()) {

					studentTextView.setText(studentAnswer.getText());
					studentTextView.setTextColor(this.greenTextColor);
					studentTextView.setVisibility(View.VISIBLE);
				}
				else {
					
					studentTextView.setVisibility(View.GONE);
				}
			}
		}
		else {
			
			subtitleView.setText(String.format(countFormat, 0));
			// With no paper, 0 is shown and the student view is collapsed.
			studentTextView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final ViewGroup createView() {
		return container;
	}
}
