/*
 * On an upload tab switch, highlights the new tab and resets the count bar to an empty selection.
 * It also clears the selection of the browser whose tag was chosen, so each tab starts with
 * nothing picked.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.TabHost;

final class UploadTabChangeListener implements TabHost.OnTabChangeListener {
    private UploadFragment owner;

    UploadTabChangeListener(UploadFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onTabChanged(String tabTag) {
        owner.highlightTab(tabTag);
        // A tab switch starts with nothing selected
        owner.itemNumberView.setText("0");
        owner.itemNumberView.setEnabled(false);
        owner.itemTextView.setEnabled(false);
        owner.reviewButton.setEnabled(false);
        owner.completeButton.setEnabled(false);
        // Review is visible only on the gallery tab, at index 0.
        if (owner.tabHost.getCurrentTab() != 0) {
            owner.reviewButton.setVisibility(View.GONE);
        } else {
            owner.reviewButton.setVisibility(View.VISIBLE);
        }
        // The browser reset is keyed by tag and the review visibility by index. Tags one, two and
        // three match indexes 0, 1 and 2.
        if (tabTag.equals("one")) {
            owner.galleryBrowser.resetSelection();
        } else if (tabTag.equals("two")) {
            owner.downloadBrowser.resetSelection();
        } else if (tabTag.equals("three")) {
            owner.allBrowser.resetSelection();
        }
    }
}
