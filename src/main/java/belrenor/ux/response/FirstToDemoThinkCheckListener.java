/*
 * Click handler for the think check box; it saves both boxes' states into settings.
 */
package belrenor.ux.response;

import android.view.View;

final class FirstToDemoThinkCheckListener implements View.OnClickListener {
	private FirstToDemoPanel owner;
	
	FirstToDemoThinkCheckListener(FirstToDemoPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v)
	{
		this.owner.syncCheckBoxes(true);
	}
}
