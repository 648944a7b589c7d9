/*
 * Mutable per-client record for the uninstall list. ItemCheckListener writes checked from the row
 * checkbox, and progress starts at 0.
 */
package belrenor.teacher.form;

public final class UninstallItemState {

    public UninstallItemState() {
        busy = false;
    }

    public boolean checked;
    public boolean busy;
    public int progress = 0;
    public int state;
    public String summary;
    public String title;
    private boolean dirty;
}
