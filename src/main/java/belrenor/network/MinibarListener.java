/*
 * Handles a mini-bar panel selection: it closes the full panel, shows the mini bar on the chosen
 * side with the selected functions, and saves both side and selection in the shared display flags.
 */
package belrenor.network;

import java.util.ArrayList;

import belrenor.app.DensityUtil;
import belrenor.ux.minibar.MinibarPanel;
import belrenor.ux.minibar.SelectionCallback;

public class MinibarListener implements SelectionCallback {
    private NetworkService service;

    public MinibarListener() {
    }

    MinibarListener(NetworkService service) {
        this.service = service;
    }

    public static void reset() {
    }

    private static void prepare() {
    }

    @Override
    public final void onSelectionChanged(MinibarPanel panel, boolean onRight) {
        ArrayList<Integer> selections = panel.getSelectedFunctions();
        service.hideFullPanel();
        service.showMiniBar(onRight, selections);
        service.minibarOnRight = onRight;
        DensityUtil.DisplayFlags.miniBarShowRight = ((onRight) ? 1 : 0);
        // A null selection still reaches showMiniBar but is saved as an empty list, so the stored
        // flags never hold null.
        if (selections == null) {
            selections = new ArrayList<>();
        }
        DensityUtil.DisplayFlags.miniBarItemIds = selections;
        DensityUtil.DisplayFlags.save();
    }
}
