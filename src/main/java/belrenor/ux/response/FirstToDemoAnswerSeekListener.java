/*
 * Runs on every answer bar change, from the user or from setProgress in code: reads both bars into
 * settings in 15-second steps and redraws the labels. Touch start and stop are ignored.
 */
package belrenor.ux.response;

import android.widget.SeekBar;

final class FirstToDemoAnswerSeekListener implements SeekBar.OnSeekBarChangeListener {
	private FirstToDemoPanel owner;
	
	FirstToDemoAnswerSeekListener(FirstToDemoPanel owner)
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
