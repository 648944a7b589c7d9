/*
 * Same background decode as LoadImageTask, started by showPage: sample size from the height and
 * view.scale, result in view.bitmap, then message 1 to ImageHandler.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.graphics.BitmapFactory;

final class ReloadImageTask implements Runnable {
	private NativeImageView view;
	private String path;

	ReloadImageTask(NativeImageView view, String path) {
		this.view = view;
		this.path = path;
	}

	@Override
	public void run() {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);

		// A scale of 0 throws here, on this thread, and nothing is posted.
		int inSampleSize = (int) Math.sqrt(opts.outHeight / view.scale);
		view.bitmap = NativeImageView.decodeScaled(path, inSampleSize);
		view.handler.sendEmptyMessage(1);
	}
}
