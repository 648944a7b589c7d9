/*
 * Runs on every think bar change, from the user or from setProgress: reads both bars into
 * settings, so the answer bar must already hold its value, then redraws the labels. Touch events
 * are ignored.
 */
package belrenor.ux.response;

import android.widget.SeekBar;

final class FirstToAnswerThinkSeekListener implements SeekBar.OnSeekBarChangeListener {
	private FirstToAnswerPanel owner;
	
	FirstToAnswerThinkSeekListener(FirstToAnswerPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		this.owner.syncSeekBars(true);
		this.owner.updateTimeLabels(false);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}
