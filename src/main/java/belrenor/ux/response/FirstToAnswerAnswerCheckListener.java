/*
 * Click handler for the answer check box; it saves both boxes' checked states into settings, not
 * only the one clicked.
 */
package belrenor.ux.response;

import android.view.View;

final class FirstToAnswerAnswerCheckListener implements View.OnClickListener {
	private FirstToAnswerPanel owner;
	
	FirstToAnswerAnswerCheckListener(FirstToAnswerPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v)
	{
		this.owner.syncCheckBoxes(true);
	}
}
