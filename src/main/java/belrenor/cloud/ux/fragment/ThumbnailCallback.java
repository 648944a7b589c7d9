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
		// The tag is the file path. If two files share a path, only the first matching item is
		// updated.
		ImageView imageView = (ImageView) ((ViewGroup) owner.imageList
				.findViewWithTag(tag)).findViewById(R.id.image);
		Log.v("ccc", "线程加载缩略图positon:"
				+ imageView.getTag());
		if (bitmap != null && imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
