/*
 * Click handler for the think check box; like the answer box, it saves both boxes' states into
 * settings.
 */
package belrenor.ux.response;

import android.view.View;

final class FirstToAnswerThinkCheckListener implements View.OnClickListener {
	private FirstToAnswerPanel owner;
	
	FirstToAnswerThinkCheckListener(FirstToAnswerPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v)
	{
		this.owner.syncCheckBoxes(true);
	}
}
