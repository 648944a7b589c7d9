package belrenor.cloud.ux.disk;

/**
 * A breadcrumb tap opens the tapped folder in the browser.
 */
final class PathChangeListener implements PathListener {
    private FileBrowser browser;

    PathChangeListener(FileBrowser browser) {
        this.browser = browser;
    }

    @Override
    public final void onPathChanged(String path) {
        // path is whatever the tapped breadcrumb item's tag holds.
        browser.openPath(path);
    }
}
