package belrenor.cloud.ux.disk;

/**
 * Reads the device's pictures, videos and audio into the gallery's folders off the UI thread,
 * then tells its handler.
 */
final class MediaScanTask implements Runnable {
    private FileBrowserGallery gallery;

    MediaScanTask(FileBrowserGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void run() {
        gallery.loadFromCursor(gallery.queryImages());
        gallery.loadFromCursor(gallery.queryVideos());
        gallery.loadFromCursor(gallery.queryAudio());
        // Sent only after all three queries, so the handler sees every folder at once; the 1 is
        // not read.
        gallery.loadHandler.sendEmptyMessage(1);
    }
}
