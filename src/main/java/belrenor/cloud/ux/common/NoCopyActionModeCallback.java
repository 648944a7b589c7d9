/*
 * Action-mode callback whose onCreateActionMode returns false, which makes Android cancel the
 * action mode, so the selection menu with copy and paste does not appear. The other methods do
 * nothing.
 */
package belrenor.cloud.ux.common;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class NoCopyActionModeCallback implements ActionMode.Callback
{
    private NoCopyEditText editText;

    NoCopyActionModeCallback(NoCopyEditText noCopyEditText)
    {
    }

    public final boolean onActionItemClicked(ActionMode actionmode, MenuItem menuitem)
    {
        return false;
    }

    public final boolean onCreateActionMode(ActionMode actionmode, Menu menu)
    {
        return false;
    }

    public final void onDestroyActionMode(ActionMode actionmode)
    {
    }

    public final boolean onPrepareActionMode(ActionMode actionmode, Menu menu)
    {
        return false;
    }
}
