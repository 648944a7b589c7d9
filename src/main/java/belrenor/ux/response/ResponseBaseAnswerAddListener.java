/*
 * Click handler that adds 15 to the EnterAnswerView settings' penaltyCount, then calls
 * syncTimes(false) and syncAnswer(false) on that controller in order.
 */
package belrenor.ux.response;

import android.view.View;

final class ResponseBaseAnswerAddListener implements View.OnClickListener {
	private EnterAnswerView controller;
	
	ResponseBaseAnswerAddListener(EnterAnswerView controller)
	{
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View v)
	{
		this.controller.settings.penaltyCount += 15;
		this.controller.syncTimes(false);
		this.controller.syncAnswer(false);
	}

}
