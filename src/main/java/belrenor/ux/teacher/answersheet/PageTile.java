/*
 * Page rectangle in a QuizPaperView; it draws its bitmap stretched into bounds plus an outline,
 * and only when bounds meet the viewport. Bounds must be set before drawing.
 */
package belrenor.ux.teacher.answersheet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

final class PageTile {
	public String label;
	public Bitmap bitmap;
	public boolean current;
	public RectF bounds;

	PageTile(QuizPaperView aPaperView) {
		paperView = aPaperView;
	}

	public boolean isOnScreen() {
		return RectF.intersects(bounds, paperView.getViewportRect());
	}
	
	public void draw(Canvas canvas) {
		if (isOnScreen()) {
			if (null != bitmap) {
				canvas.drawBitmap(bitmap, null, bounds, paperView.bitmapPaint);
			}
			canvas.drawRect(bounds, paperView.strokePaint);
		}
	}
	
	final QuizPaperView paperView;
}
