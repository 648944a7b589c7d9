/*
 * Draws a bitmap image element. parseAttributes reads the destination rectangle and loads the
 * bitmap from a path that must resolve inside IwbUtils.iwbDir, and the setters supply the
 * viewport, aspect mode and flip that draw uses later. draw applies the inherited transform and
 * alpha, can mirror the canvas across the viewport, and then either stretches the bitmap into the
 * x, y, width, height rectangle or, for the repeated aspect, tiles it across the viewport through
 * tileBitmap. setViewBox must be called before drawing with a flip or with the repeated aspect.
 */
package belrenor.ux.whiteboard.element;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import org.w3c.dom.NamedNodeMap;

public class ImageElement extends BaseElement {
	/**
	 * Destination rectangle in element coordinates; width and height are extents measured from x
	 * and y, not corner coordinates.
	 */
	private float x, y, width, height;
	private Bitmap bitmap;
	private String aspect, flip;
	private Rect viewport;

	public ImageElement() {
		x = 0;
		y = 0;
		width = 0;
		height = 0;
		bitmap = null;
		aspect = null;
		flip = null;
		viewport = null;
	}

	@Override
	public final boolean parseAttributes(NamedNodeMap attributes) {
		try {
			// The base attributes are parsed first, and a failure there returns before any image
			// field is read.
			if (super.parseAttributes(attributes) == false)
				return false;

			for (int i = 0; i < attributes.getLength(); i++) {
				String key = attributes.item(i).getNodeName();
				String value = attributes.item(i).getNodeValue();
				if (key.equals("x")) {
					// A malformed number throws NumberFormatException, which is caught below, so
					// the method returns false while keeping any fields assigned before the
					// failure.
					x = Float.valueOf(value);
				} else if (key.equals("y")) {
					y = Float.valueOf(value);
				} else if (key.equals("width")) {
					width = Float.valueOf(value);
				} else if (key.equals("height")) {
					height = Float.valueOf(value);
				} else if (key.equals("xlink:href")) {
					// An href that resolves outside the directory leaves bitmap null, and draw
					// then draws nothing; decodeFile also gives null for a file it cannot decode.
					File imageFile = resolveInIwbDir(value);
					bitmap = imageFile != null ? BitmapFactory.decodeFile(imageFile.getPath()) : null;
				}
			}

			return true;
		} catch (Exception e) {
			Log.d("IWB ImageElement", e.toString());
		}
		return false;
	}

	@Override
	public final boolean acceptText(String text) {
		return false;
	}

	private static File resolveInIwbDir(String href) throws IOException {
		// Both paths are made canonical so that "." and ".." segments are resolved before
		// comparing; an href of "../x.png" lands in the parent directory and yields null.
		// getCanonicalPath may throw IOException, which parseAttributes reports as false.
		File baseDir = new File(IwbUtils.iwbDir + "/");
		File file = new File(IwbUtils.iwbDir + "/" + href);
		String basePath = baseDir.getCanonicalPath();
		// The trailing separator makes the prefix test match whole directory names, so a base of
		// /a does not accept /ab/x.
		if (!basePath.endsWith(File.separator))
			basePath += File.separator;
		return file.getCanonicalPath().startsWith(basePath) ? file : null;
	}

	private void tileBitmap(Canvas canvas) {
		int bWidth = bitmap.getWidth();
		int bHeight = bitmap.getHeight();
		Rect src = new Rect(0, 0, bWidth, bHeight);
		Rect dst = new Rect(src);
		// Integer division counts the whole tiles that fit, and zero means the bitmap is larger
		// than the viewport on that axis and is cropped instead of tiled. With a viewport width of
		// 250 and a 100-pixel bitmap the count is 2, and tiles are drawn at left 0, 100 and 200,
		// the last clipped to 50 pixels.
		int tileOverflowX = viewport.width() / bWidth;
		int tileOverflowY = viewport.height() / bHeight;
		if (tileOverflowX > 0) {
			if (tileOverflowY > 0) {
				while (dst.top < viewport.height()) {
					while (dst.left < viewport.width()) {
						canvas.drawBitmap(bitmap, src, dst, paint);
						dst.offset(bWidth, 0);
						if (dst.right > viewport.width()) {
							dst.right = viewport.width();
							src.right = dst.width();
						}
					}
					// The clipping above shrank src and dst, so this resets the source width and
					// moves dst back to the left edge before stepping down one row.
					src.right = bWidth;
					dst.set(0, dst.top, bWidth, dst.bottom);
					dst.offset(0, bHeight);
					if (dst.bottom > viewport.height()) {
						dst.bottom = viewport.height();
						src.bottom = dst.height();
					}
				}
			} else {
				src.bottom = viewport.height();
				dst.bottom = viewport.height();
				while (dst.left < viewport.width()) {
					canvas.drawBitmap(bitmap, src, dst, paint);
					dst.offset(bWidth, 0);
					if (dst.right > viewport.width()) {
						dst.right = viewport.width();
						src.right = dst.width();
					}
				}
			}
		} else {
			// The bitmap is wider than the viewport, so only its leftmost viewport-width columns
			// are drawn.
			src.right = viewport.width();
			dst.right = viewport.width();
			if (tileOverflowY > 0) {
				while (dst.top < viewport.height()) {
					canvas.drawBitmap(bitmap, src, dst, paint);
					dst.offset(0, bHeight);
					if (dst.bottom > viewport.height()) {
						dst.bottom = viewport.height();
						src.bottom = dst.height();
					}
				}
			} else {
				src.bottom = viewport.height();
				dst.bottom = viewport.height();
				canvas.drawBitmap(bitmap, src, dst, paint);
			}
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		// The matrix is captured before save and concat, so it holds the canvas matrix as it was
		// on entry; the flip below is composed with it.
		Matrix matrix = canvas.getMatrix();

		canvas.save();
		if (transform != null) {
			canvas.concat(transform);
		}

		if (bitmap != null) {
			Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			Rect dst = new Rect((int) x, (int) y, (int) (x + width), (int) (y + height));

			// -1 means no alpha was given; otherwise alpha is a fraction scaled to 0..255, so 0.5
			// gives 127.
			if (alpha != -1)
				paint.setAlpha((int) (alpha * 255.0f));

			if (flip != null && !flip.equals("none")) {
				canvas.save();
				Matrix transform = new Matrix();
				if (flip.equals("horizontal")) {
					// Translating by -width and then scaling by -1 maps x to width - x, which
					// mirrors across the viewport: with width 200, x 50 becomes 150. This needs a
					// non-null viewport.
					transform.postTranslate(-viewport.width(), 0);
					transform.postScale(-1, 1);
				} else if (flip.equals("vertical")) {
					transform.postTranslate(0, -viewport.height());
					transform.postScale(1, -1);
				} else if (flip.equals("both")) {
					transform.postTranslate(-viewport.width(), 0);
					transform.postScale(-1, 1);
					transform.postTranslate(0, -viewport.height());
					transform.postScale(1, -1);
				}
				transform.postConcat(matrix);
				// setMatrix replaces the whole canvas matrix with the flip followed by the matrix
				// captured on entry.
				canvas.setMatrix(transform);
			}

			if (aspect != null) {
				// Both fit modes fall through to the stretched draw into dst; only repeated
				// changes how the bitmap is drawn.
				if (aspect.equals("scaled-to-fit")) {
				} else if (aspect.equals("stretched-to-fill")) {
				} else if (aspect.equals("repeated")) {
					if (viewport != null)
						tileBitmap(canvas);
					// Clearing dst skips the single draw below, so the repeated mode draws nothing
					// when no viewport is set.
					dst = null;
				}
			}

			if (dst != null) {
				canvas.drawBitmap(bitmap, src, dst, paint);
			}
		}

		// This repeats the condition of the inner save so that save and restore calls stay
		// balanced.
		if (bitmap != null && flip != null && !flip.equals("none"))
			canvas.restore();
		canvas.restore();
	}
	
	public final void setViewBox(Rect viewport) { this.viewport = viewport; }
	public final void setPosture(String aspect) { this.aspect = aspect; }
	public final void setFlip(String flip) { this.flip = flip; }
}
