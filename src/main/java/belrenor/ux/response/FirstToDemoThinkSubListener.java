/*
 * Click handler that takes 15 seconds off rewardCount, then redraws bars, buttons and labels; the
 * button is disabled once the value reaches 0.
 */
package belrenor.ux.response;

import android.view.View;

final class FirstToDemoThinkSubListener implements View.OnClickListener {
	private FirstToDemoPanel owner;
	
	FirstToDemoThinkSubListener(FirstToDemoPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v)
	{
		this.owner.settings.rewardCount -= 15;
		this.owner.syncSeekBars(false);
		this.owner.updateTimeLabels(false);
	}

}
