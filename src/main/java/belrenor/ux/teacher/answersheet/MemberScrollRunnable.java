/*
 * Holds one row's pending horizontal scroll. setTarget must run before the runnable is posted,
 * because run scrolls the stored view to scrollX with y 0; a later setTarget before run changes
 * what the pending run does.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class MemberScrollRunnable
implements Runnable
{
	private View view;
	private int scrollX;
	private AnswerSheetMemberAdapter adapter;
	
	private MemberScrollRunnable(AnswerSheetMemberAdapter localAnswerSheetMemberAdapter)
	{
	}

	MemberScrollRunnable(AnswerSheetMemberAdapter localAnswerSheetMemberAdapter, byte unused)
	{
		this(localAnswerSheetMemberAdapter);
	}
	
	public final void setTarget(View paramView, int paramInt)
	{
		view = paramView;
		scrollX = paramInt;
	}

	@Override
	public final void run()
	{
		view.scrollTo(scrollX, 0);
	}
}
