/*
 * On a tap in the site list, stores the site at that position as the dialog's selection, shows its
 * URL on the back button and swaps to the operation panel.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.AdapterView;

final class WebItemClickListener implements AdapterView.OnItemClickListener {
    private MemberPolicyDialog dialog;

    WebItemClickListener(MemberPolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.selectedWeb = dialog.policy.getInfo().getWeb(position);
        // The four leading spaces become part of the button text, ahead of the URL.
        dialog.backButton.setText("    " + dialog.selectedWeb.url);
        // The same swap as the dialog's hideInfoLayout. Nothing changes if the operation panel is
        // already showing.
        if (dialog.infoLayout.getVisibility() == View.VISIBLE) {
            dialog.infoLayout.setVisibility(View.INVISIBLE);
            dialog.operationLayout.setVisibility(View.VISIBLE);
        }
    }
}
