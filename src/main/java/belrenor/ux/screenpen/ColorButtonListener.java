/*
 * Click listener that shows the whiteboardHelper of the ColorSelector it was built with whenever
 * its view is tapped.
 */
package belrenor.ux.screenpen;

import android.view.View;

final class ColorButtonListener implements View.OnClickListener {
	private ColorSelector colorSelector;
	
	ColorButtonListener(final ColorSelector colorSelector) {
		this.colorSelector = colorSelector;
	}

    @Override
    public final void onClick(View view) {
        colorSelector.whiteboardHelper.show();
    }
}
