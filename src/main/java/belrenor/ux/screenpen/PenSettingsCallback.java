package belrenor.ux.screenpen;

/**
 * Sends a width choice from the popup to the board and the draw bar held by penOptions.
 */
public class PenSettingsCallback {
    final ScreenPenPanel penOptions;
    
    PenSettingsCallback(final ScreenPenPanel penOptions) {
		this.penOptions = penOptions;
	}

	/**Applies the chosen stroke width and dismisses the width popup.*/
    public void applyPenSettings(int strokeWidth, int strokeWidthCode) {
        // The board gets the numeric width, and the draw bar gets the separate width code.
        penOptions.canvas.setStrokeWidth((float) strokeWidth);
        penOptions.drawBar.setWidth(strokeWidthCode);
        penOptions.widthPopup.dismiss();
    }
}
