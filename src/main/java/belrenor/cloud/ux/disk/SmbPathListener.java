/*
 * Relays each reported path change to the browser's openPath with the path unchanged.
 */
package belrenor.cloud.ux.disk;

final class SmbPathListener implements PathListener {
    private SmbFileBrowser browser;

    SmbPathListener(SmbFileBrowser smbFileBrowser) {
        this.browser = smbFileBrowser;
    }

    @Override
    public final void onPathChanged(String paramString) {
        this.browser.openPath(paramString);
    }
}
