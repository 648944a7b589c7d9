/*
 * Mutable holder pairing a full bitmap, its thumbnail and an index.
 */
package belrenor.ux.teacher.answersheet;

import android.graphics.Bitmap;

final class BitmapHolder {
	public Bitmap bitmap;
	public Bitmap thumbnail;
	public int index;
}
