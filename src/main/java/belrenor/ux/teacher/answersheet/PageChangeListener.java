/*
 * Callback receiving a page index; HandwritingAnswerDialog2's constructors accept one.
 */
package belrenor.ux.teacher.answersheet;

public interface PageChangeListener {
	
	void onPageChanged(int pageIndex);

}
