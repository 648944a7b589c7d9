package belrenor.ux.whiteboard;

/** Refreshes the co-draw dialog's grid once the scroll to the top has been applied. */
final class CodrawRefreshTask implements Runnable {
    private final DlgCodraw dialog;

    CodrawRefreshTask(DlgCodraw dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Touches the grid's adapter, so this must run on the UI thread.
        dialog.notifyDataChanged();
    }
}
