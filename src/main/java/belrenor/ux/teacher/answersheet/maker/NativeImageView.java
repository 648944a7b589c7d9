/*
 * One ViewPager page showing a single image file. showImage and showPage first show a quick
 * preview decoded at quarter size and scaled back to the file's full pixel size. They then start a
 * thread that decodes at a scale-based sample size into bitmap and posts to handler, which swaps
 * it in on the thread that built the view. cache holds previews keyed by page position; the loader
 * tasks and ImageHandler reach imageView, scale, bitmap and handler directly.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import belrenor.classroom.teacher.R;

public final class NativeImageView extends LinearLayout {
	/**
	 * Same code as the literal 1 posted by the loader tasks and handled by ImageHandler.
	 */
	private final static int MSG_SET_IMAGE = 1;

	private Context context;
	private final LruCache<String, Bitmap> cache;

	ImageView imageView;
	/**
	 * Divisor in the loader tasks, which throw on 0, so setScale must give a nonzero value before
	 * showImage or showPage.
	 */
	int scale = 0;
	/**
	 * Written by a loader thread, then shown and later recycled on the handler's thread.
	 */
	Bitmap bitmap;
	Handler handler = new ImageHandler(this);

	public NativeImageView(Context context,
			LruCache<String, Bitmap> bitmapCache) {
		super(context);
		this.context = context;
		cache = bitmapCache;
		initView();
	}

	@SuppressWarnings("unused")
	private void loadBitmap(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int inSampleSize = (int) Math.sqrt(opts.outHeight / scale);
		bitmap = decodeScaled(path, inSampleSize);
	}

	/**
	 * Decodes at 2 bytes per pixel (RGB_565); an inSampleSize of 0 keeps the decoder default. An
	 * empty path or a missing file leaves the stream null.
	 */
	static Bitmap decodeScaled(String path, int inSampleSize) {
		FileInputStream in = null;
		if (!path.isEmpty()) {
			try {
				in = new FileInputStream(path);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		if (inSampleSize != 0) {
			options.inSampleSize = inSampleSize;
		}
		return BitmapFactory.decodeStream(in, null, options);
	}

	private void initView() {
		View v = LayoutInflater.from(context).inflate(
				R.layout.dlg_native_image_browse_viewpager_item, null);
		imageView = (ImageView) v.findViewById(R.id.native_viewpager_item_image);
		addView(v);
	}

	public void recycleBitmap() {
		// Clears the ImageView first so it does not draw a recycled bitmap; only the full-size
		// bitmap is freed, not the preview.
		imageView.setImageBitmap(null);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	public void setScale(int value) {
		scale = value;
	}

	/**
	 * A cache miss decodes at quarter size and scales back up, so 4000x3000 becomes 1000x750 and
	 * then 4000x3000; unlike showPage, the result is not put in the cache.
	 */
	public void showImage(String path, int position) {
		Bitmap bit = cache.get("" + position);
		if (bit == null) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 4;
			Bitmap bitmap = BitmapFactory.decodeFile(path, opts);

			BitmapFactory.Options getPicWidth = new BitmapFactory.Options();
			getPicWidth.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, getPicWidth);

			bit = Bitmap.createScaledBitmap(bitmap, getPicWidth.outWidth,
					getPicWidth.outHeight, true);
		}
		imageView.setImageBitmap(bit);

		new Thread(new LoadImageTask(this, path)).start();
	}

	/**
	 * Uses the supplied bitmap or a quarter-size decode, scales it to the file's full size, caches
	 * it under the position and starts ReloadImageTask.
	 */
	public void showPage(String path, Bitmap bit, int position) {
		Bitmap bitmap = (bit == null) ? decodeScaled(path, 4) : bit;

		long start = System.currentTimeMillis();
		BitmapFactory.Options getPicWidth = new BitmapFactory.Options();
		getPicWidth.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, getPicWidth);
		bitmap = Bitmap.createScaledBitmap(bitmap, getPicWidth.outWidth,
				getPicWidth.outHeight, true);

		Log.v("mytime",
				"------------------------------------------savebmp:"
						+ (System.currentTimeMillis() - start) + "ms");

		cache.put("" + position, bitmap);
		imageView.setImageBitmap(bitmap);

		new Thread(new ReloadImageTask(this, path)).start();
	}
}
