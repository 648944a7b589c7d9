/*
 * Toggles the demo view between fullscreen and normal on each click, using its public isFullscreen
 * flag as the current state.
 */
package belrenor.ux.response;

import android.view.View;

final class FullscreenClickListener implements View.OnClickListener {
    private ResponseDemoView view;

    FullscreenClickListener(ResponseDemoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setFullscreen(!view.isFullscreen);
    }
}
