package belrenor.ux.whiteboard;

/** Starts the picture loader for the grid cells still showing the default picture. */
final class RetryLoadRunnable implements Runnable {
    private final ImageAdapter adapter;

    RetryLoadRunnable(ImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        LoadPicForCanvasView view = adapter.canvasView;
        // A Thread can start only once, and a second start throws IllegalThreadStateException. So
        // if it has already started, this only clears loadRequested.
        if (view.loadThread.getState() == Thread.State.NEW) {
            view.loadThread.start();
        } else {
            view.loadRequested = false;
        }
    }
}
