/*
 * On click, opens the full panel on the mini bar's current side, unless the service already flags
 * it as shown.
 */
package belrenor.network;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {

    private NetworkService service;

    ToggleClickListener(NetworkService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View v) {
        if (!service.fullPanelShown) {
            service.createFullPanel(service.minibarOnRight);
        }
    }
}
