/*
 * Forwards thumbnail clicks to the owning ReviewFragment's selectItem, which highlights and
 * previews the clicked item.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;

final class ReviewClickListener implements View.OnClickListener {
	private ReviewFragment owner;

	ReviewClickListener(ReviewFragment reviewfragment) {
		owner = reviewfragment;
	}

	@Override
	public final void onClick(View view) {
		owner.selectItem(view);
	}
}
