/*
 * Runnable that shows the panel's remaining time after its label, then lowers it by one, so each
 * run shows the value before that decrement.
 */
package belrenor.ux.teacher.survey;

final class CountdownTicker implements Runnable
{
	private CountdownTask target;
	
	CountdownTicker(CountdownTask task)
	{
		target = task;
	}
	
	@Override
	public final void run()
	{
		String timeStr = SurveyResultPage.formatTime(target.panel.remainingTime);
		target.panel.remainingText.setText(target.panel.remainingLabel + timeStr);
		target.panel.remainingTime--;
	}
}
