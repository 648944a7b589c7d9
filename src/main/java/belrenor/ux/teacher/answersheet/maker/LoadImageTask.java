/*
 * Background decode for showImage: reads the image height, decodes with a sample size from the
 * view's scale, stores it in view.bitmap and posts message 1 for ImageHandler.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.graphics.BitmapFactory;

final class LoadImageTask implements Runnable {
	private NativeImageView view;
	private String path;

	LoadImageTask(NativeImageView view, String path) {
		this.view = view;
		this.path = path;
	}

	@Override
	public void run() {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		// Integer height / scale, then the floor of the square root: 3200 / 2 gives sqrt(1600) =
		// 40.
		int inSampleSize = (int) Math.sqrt(opts.outHeight / view.scale);
		view.bitmap = NativeImageView.decodeScaled(path, inSampleSize);
		view.handler.sendEmptyMessage(1);
	}
}
