/*
 * Seek listener for EnterAnswerView: on every progress change, from the user or from code, it
 * calls syncTimes(true) and then syncAnswer(false). Touch start and stop do nothing.
 */
package belrenor.ux.response;

import android.widget.SeekBar;

final class ResponseBaseSeekListenerA implements SeekBar.OnSeekBarChangeListener {
	private EnterAnswerView controller;
	
	ResponseBaseSeekListenerA(EnterAnswerView controller)
	{
		this.controller = controller;
	}
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		this.controller.syncTimes(true);
		this.controller.syncAnswer(false);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}
