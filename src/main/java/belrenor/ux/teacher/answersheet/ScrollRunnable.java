/*
 * Runnable posted by CompletionAnswerDialog; its constructor and run do nothing.
 */
package belrenor.ux.teacher.answersheet;

final class ScrollRunnable implements Runnable
{
	private CompletionAnswerDialog dialog;
  ScrollRunnable(CompletionAnswerDialog dlg)
  {
  }

  @Override
  public final void run()
  {
  }
}
