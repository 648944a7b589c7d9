package belrenor.ux.screenpen;

final class ShowPopupRunnable implements Runnable {
    private StyleButton button;

    ShowPopupRunnable(StyleButton button) {
        this.button = button;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 83 is Gravity.BOTTOM | Gravity.LEFT, so y counts up from the bottom. For example, height
        // 700 and anchor top 650 give 60, placing the popup 10px above the anchor.
        this.button.popup.showAtLocation(this.button.anchorView, 83, this.button.location[0], (this.button.screenHeight - this.button.location[1]) + 10);
    }
}
