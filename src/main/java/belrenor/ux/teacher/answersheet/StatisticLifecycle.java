/*
 * Package-private callback for per-question submission counts and a hide event.
 */
package belrenor.ux.teacher.answersheet;

interface StatisticLifecycle {

	void onAnswerChanged(int questionNumber, int submittedCount);
	void onHide();

}
