/*
 * Tapping refresh shows the searching tip without detail text, then posts refreshMessage to
 * uiHandler after ten seconds.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;

import belrenor.classroom.teacher.R;

final class RefreshClickListener implements View.OnClickListener {
    private LoginFragment fragment;

    RefreshClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.showTip(R.string.search_network, 0, 0);
        this.fragment.uiHandler.sendEmptyMessageDelayed(this.fragment.refreshMessage, 10000L);
    }
}
