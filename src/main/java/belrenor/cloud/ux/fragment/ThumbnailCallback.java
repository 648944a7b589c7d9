/*
 * Receives thumbnails loaded in the background for ReviewFragment items and places each one in the
 * matching item's ImageView.
 */
package belrenor.cloud.ux.fragment;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import belrenor.classroom.teacher.R;
import belrenor.cloud.ux.disk.ImageLoadCallback;

final class ThumbnailCallback implements ImageLoadCallback {
	private ReviewFragment owner;

	ThumbnailCallback(ReviewFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String tag) {
		// Matches the tag against each item's path tag set in createItemView; if no row carries
		// it, the bitmap is dropped.
		ViewGroup row = (ViewGroup) owner.imageList.findViewWithTag(tag);
		ImageView imageView = row == null ? null : (ImageView) row.findViewById(R.id.image);
		if (imageView == null) {
			return;
		}
		Log.v("ccc", "线程加载缩略图positon:"
				+ imageView.getTag());
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
