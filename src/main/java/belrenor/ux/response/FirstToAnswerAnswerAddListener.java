/*
 * Click handler that adds 15 seconds to penaltyCount, the answer time, then redraws both bars, the
 * plus and minus buttons and the labels from settings.
 */
package belrenor.ux.response;

import android.view.View;

final class FirstToAnswerAnswerAddListener implements View.OnClickListener {
	private FirstToAnswerPanel owner;
	
	FirstToAnswerAnswerAddListener(FirstToAnswerPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v)
	{
		this.owner.settings.penaltyCount += 15;
		this.owner.syncSeekBars(false);
		this.owner.updateTimeLabels(false);
	}

}
