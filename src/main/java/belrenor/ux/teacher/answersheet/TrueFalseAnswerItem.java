/*
 * Builds the result row for one true/false question on a graded sheet, showing the student's
 * answer, the expected answer and the student's time. The constructor inflates the row layout,
 * finds its views, loads six true/false drawables and attaches a click listener. It then calls
 * initViews, which needs those views to exist already. initViews compares the student's value with
 * the expected one to choose highlight, red or gray images and to show or hide the expected-answer
 * image. createView then hands back the same container.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

public final class TrueFalseAnswerItem extends AnswerSheetItemBase {
	
	private ImageView teacherAnswerView;
	private ImageView studentAnswerView;
	/**
	 * Highlight images mark a student answer with no conflict, red ones a mismatched pair, and
	 * gray ones the expected answer when the student gave none.
	 */
	private Drawable trueHighlightDrawable;
	private Drawable falseHighlightDrawable;
	private Drawable trueGrayDrawable;
	private Drawable falseGrayDrawable;
	private Drawable trueRedDrawable;
	private Drawable falseRedDrawable;
	
	public TrueFalseAnswerItem(GradePaperPanel aConfig, Activity aActivity, AnswerSheetData aData)
	{
		super(aConfig, aActivity, aData);
		
		container = (ViewGroup) inflater.inflate(R.layout.answersheet_truefalse_result_item,null);
		titleView = (TextView)container.findViewById(R.id.lineNo);
		teacherAnswerView = (ImageView)container.findViewById(R.id.trueFalseTeacherAnswer);
		studentAnswerView = (ImageView)container.findViewById(R.id.trueFalseStudentAnswer);
		subtitleView = (TextView)container.findViewById(R.id.textScore);
		subtitleView.setVisibility(View.VISIBLE);
		trueHighlightDrawable = activity.getResources().getDrawable(R.drawable.answer_sheet_true_hightlight);
		falseHighlightDrawable = activity.getResources().getDrawable(R.drawable.answer_sheet_false_hightlight);
		trueGrayDrawable = activity.getResources().getDrawable(R.drawable.answer_sheet_true_gray);
		falseGrayDrawable = activity.getResources().getDrawable(R.drawable.answer_sheet_false_gray);
		trueRedDrawable = activity.getResources().getDrawable(R.drawable.answer_sheet_true_red);
		falseRedDrawable = activity.getResources().getDrawable(R.drawable.answer_sheet_false_red);
		
		// Clicking anywhere on the row opens the score editor for this question.
		container.setOnClickListener(new ResultItemClickListener2(this));
		initViews();
	}
	
	private void initViews2()
	{
		container = (ViewGroup) inflater.inflate(R.layout.answersheet_truefalse_result_item,null);
		titleView = (TextView)container.findViewById(R.id.lineNo);
		teacherAnswerView = (ImageView)container.findViewById(R.id.trueFalseTeacherAnswer);
		studentAnswerView = (ImageView)container.findViewById(R.id.trueFalseStudentAnswer);
		subtitleView = (TextView)container.findViewById(R.id.textScore);
		subtitleView.setVisibility(View.VISIBLE);
		trueHighlightDrawable = activity.getResources().getDrawable(R.drawable.answer_sheet_true_hightlight);
		falseHighlightDrawable = activity.getResources().getDrawable(R.drawable.answer_sheet_false_hightlight);
		trueGrayDrawable = activity.getResources().getDrawable(R.drawable.answer_sheet_true_gray);
		falseGrayDrawable = activity.getResources().getDrawable(R.drawable.answer_sheet_false_gray);
		trueRedDrawable = activity.getResources().getDrawable(R.drawable.answer_sheet_true_red);
		falseRedDrawable = activity.getResources().getDrawable(R.drawable.answer_sheet_false_red);	
		container.setOnClickListener(new ResultItemClickListener2(this));
	}
	
	private static void emptyStub() {
	}
	
	private static void secondEmptyStub() {
	}
	
	// answer values: 0 = true, 1 = false, 2 = no answer
	@Override
	protected final void initViews() {
		int paperAnswer;

		final TrueFalseAnswer trueFalseAnswer = data.getInfo().getAnswer().asTextAnswer();
		// An ungradable answer becomes 2, which the branches below treat as having no expected
		// answer, so its image is hidden.
		if (trueFalseAnswer.isGradable())
			paperAnswer = trueFalseAnswer.getValue();//老师的答案
		else
			paperAnswer = 2;
		
		final StudentAnswer studentAnswer = data.getPaper();
		if (null != studentAnswer)
		{
			// Duration is rounded to the nearest whole number by adding 0.5 before truncating,
			// e.g. 12.6 becomes 13 and 12.4 stays 12.
			subtitleView.setText(String.format(countFormat, (int)(studentAnswer.getDuration() + 0.5f)));//学生的时间
			final TrueFalseAnswer userTrueFalseAnswer = studentAnswer.getAnswer().asTextAnswer();//学生的答案
			// Returning here leaves both answer images as the layout inflated them, with only the
			// time set.
			if (null == userTrueFalseAnswer) return;
			
			int userAnswer = userTrueFalseAnswer.getValue();
			
			// Student chose true: agreement or an ungraded question shows the highlighted true
			// alone. Against an expected false, both images turn red and the expected one is
			// shown.
			if (0 == userAnswer)
			{
				if (2 == paperAnswer)
				{
					studentAnswerView.setImageDrawable(trueHighlightDrawable);//改图形
					teacherAnswerView.setVisibility(View.GONE);//隐藏
				}
				else if (0 == paperAnswer)
				{
					studentAnswerView.setImageDrawable(trueHighlightDrawable);
					teacherAnswerView.setVisibility(View.GONE);
				}
				else if (1 == paperAnswer)
				{
					studentAnswerView.setImageDrawable(trueRedDrawable);
					teacherAnswerView.setImageDrawable(falseRedDrawable);
					teacherAnswerView.setVisibility(View.VISIBLE);
				}
			}
			else if (1 == userAnswer)
			{
				// Student chose false: this mirrors the true case, turning red only when true was
				// expected.
				if (2 == paperAnswer)
				{
					studentAnswerView.setImageDrawable(falseHighlightDrawable);
					teacherAnswerView.setVisibility(View.GONE);
				}
				else if (0 == paperAnswer)
				{
					studentAnswerView.setImageDrawable(falseRedDrawable);
					teacherAnswerView.setImageDrawable(trueRedDrawable);
					teacherAnswerView.setVisibility(View.VISIBLE);
				}
				else if (1 == paperAnswer)
				{
					studentAnswerView.setImageDrawable(falseHighlightDrawable);
					teacherAnswerView.setVisibility(View.GONE);
				}

			}
			else
			{
				// Any other student value counts as unanswered: the student image is cleared and
				// the expected answer is shown in gray, unless the question is ungradable.
				studentAnswerView.setImageDrawable(null);
				if (2 == paperAnswer)
				{
					teacherAnswerView.setVisibility(View.GONE);
				}
				else
				{
					// Any expected value other than 0 here is drawn as false.
					if (0 == paperAnswer)
						teacherAnswerView.setImageDrawable(trueGrayDrawable);
					else
						teacherAnswerView.setImageDrawable(falseGrayDrawable);
					teacherAnswerView.setVisibility(View.VISIBLE);
				}
			}
		}
		else
		{
			//没有答案，并不知道学生的答题时间为多少，所以导致学生的答题时间显示为0sec
			subtitleView.setText(String.format(countFormat, 0));
			// Without a student paper, the row looks the same as in the unanswered case.
			studentAnswerView.setImageDrawable(null);
			if (2 == paperAnswer)
			{
				teacherAnswerView.setVisibility(View.GONE);
			}
			else
			{
				if (0 == paperAnswer)
					teacherAnswerView.setImageDrawable(trueGrayDrawable);
				else
					teacherAnswerView.setImageDrawable(falseGrayDrawable);
				teacherAnswerView.setVisibility(View.VISIBLE);
			}
		}
	}


	@Override
	public ViewGroup createView() {
		// Returns the container built in the constructor, the same instance on every call.
		return container;
	}

}
