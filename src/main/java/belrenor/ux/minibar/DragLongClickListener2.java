/*
 * Starts a drag on long press: stores the view's image and background in its currentDrawable and
 * defaultDrawable fields, starts the drag with the pressed view as local state, then clears image
 * and background, shows the overlay and consumes the press.
 */
package belrenor.ux.minibar;

import android.util.Log;
import android.view.View;

final class DragLongClickListener2 implements View.OnLongClickListener {
	private DragImageView view;

	DragLongClickListener2(DragImageView imageView) {
		view = imageView;
	}

	@Override
    public final boolean onLongClick(View v) {
		Log.i("test", "onLongClick 2");
		view.currentDrawable = view.superGetDrawable();
		view.defaultDrawable = view.superGetBackground();
		v.startDrag(null, new View.DragShadowBuilder(v), v, 0);
		((DragImageView) v).setImageBitmap(null);
		view.setOverlayVisible(true);
		v.setBackgroundDrawable(null);
		return true;
	}
}
