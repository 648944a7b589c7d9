/*
 * Click handler that subtracts 15 from the EnterAnswerView settings' penaltyCount, then calls
 * syncTimes(false) and syncAnswer(false) on the controller in order.
 */
package belrenor.ux.response;

import android.view.View;

final class ResponseBaseAnswerSubListener implements View.OnClickListener {
	private EnterAnswerView controller;
	
	ResponseBaseAnswerSubListener(EnterAnswerView controller)
	{
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View v)
	{
		this.controller.settings.penaltyCount -= 15;
		this.controller.syncTimes(false);
		this.controller.syncAnswer(false);
	}

}
