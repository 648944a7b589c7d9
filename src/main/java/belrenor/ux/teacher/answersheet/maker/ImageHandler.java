/*
 * Runs on the thread that built its NativeImageView; message 1 puts the view's newly decoded
 * bitmap into its ImageView, and other codes are ignored.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.os.Handler;
import android.os.Message;

final class ImageHandler extends Handler {
	private NativeImageView view;

	ImageHandler(NativeImageView view) {
		super();
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1: {
			view.imageView.setImageBitmap(view.bitmap);
			break;
		}
		default:
			break;
		}
	}
}
