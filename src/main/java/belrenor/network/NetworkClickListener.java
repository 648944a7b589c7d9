/*
 * Click handler that first hides the mini bar if it is shown and then opens the service's main
 * activity.
 */
package belrenor.network;

import android.view.View;

final class NetworkClickListener implements View.OnClickListener {
    private NetworkService service;

    NetworkClickListener(NetworkService aService) {
        this.service = aService;
    }

    @Override
    public final void onClick(View view) {
        service.hideMiniBarIfShown();
        service.openMainActivity();
    }
}
