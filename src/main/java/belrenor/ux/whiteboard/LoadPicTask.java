package belrenor.ux.whiteboard;

/** Loads the background pictures off the UI thread, then tells the view's handler. */
final class LoadPicTask implements Runnable {
    private final LoadPicForCanvasView owner;

    LoadPicTask(LoadPicForCanvasView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            for (int i = 0; i < owner.picResIds.length; i++) {
                // Only empty slots are loaded, so a rerun skips pictures already cached.
                if (owner.drawableCache[i] == null) {
                    owner.drawableCache[i] = owner.activity.getResources().getDrawable(owner.picResIds[i]);
                }
            }
            owner.handler.sendEmptyMessage(owner.loadCode);
        } catch (RuntimeException e) {
            owner.handler.sendEmptyMessage(owner.errorCode);
        }
    }
}
