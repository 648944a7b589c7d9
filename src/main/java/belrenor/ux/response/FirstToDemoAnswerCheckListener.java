/*
 * Click handler for the answer check box; it saves both boxes' checked states into settings, not
 * just this one.
 */
package belrenor.ux.response;

import android.view.View;

final class FirstToDemoAnswerCheckListener implements View.OnClickListener {
	private FirstToDemoPanel owner;
	
	FirstToDemoAnswerCheckListener(FirstToDemoPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v)
	{
		this.owner.syncCheckBoxes(true);
	}
}
