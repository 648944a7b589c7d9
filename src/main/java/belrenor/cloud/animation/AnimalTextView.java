/*
 * Text view that draws its text twice: the normal text in a gray whose alpha is textAlpha, then
 * the same string centered in a second color at overlayAlpha, so moving the two alphas cross-fades
 * the label's color. reset returns to gray fully shown and the overlay hidden.
 */
package belrenor.cloud.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

public class AnimalTextView extends TextView {
	private Context context;
	private int textAlpha = 255;
	private int overlayAlpha = 0;
	private Paint textPaint;

	public AnimalTextView(Context context) {
		super(context);
		this.context = context;
	}

	public AnimalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public AnimalTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

	}

	public final void reset() {
		overlayAlpha = 0;
		textAlpha = 255;
	}

	public final void setOverlayAlpha(int alpha) {
		overlayAlpha = alpha;
		this.invalidate();
	}

	public final void setTextAlpha(int alpha) {
		textAlpha = alpha;
		this.invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Set on every draw so the gray follows the current textAlpha.
		this.setTextColor(Color.argb(textAlpha, 102, 102, 102));
		super.onDraw(canvas);
		// Concatenation turns the CharSequence into a String for measuring and drawing.
		String text ="" + this.getText();
		if (textPaint == null) {
			textPaint = new Paint();
			textPaint.setStrokeWidth(1);
			textPaint.setAntiAlias(true);
			// 14 scaled pixels rounded to nearest: at scaled density 2.0 that is 28 + 0.5 = 28.5,
			// truncated to 28.
			textPaint.setTextSize((int) (context.getResources().getDisplayMetrics().scaledDensity * 14 + 0.5f));
			textPaint.setColor(getResources().getColor(
					R.color.mode_text_select_color));
			textPaint.setTextAlign(Paint.Align.LEFT);
		}
		// Set on every draw since overlayAlpha can change between frames.
		textPaint.setAlpha(overlayAlpha);
		
		Rect bounds = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), bounds);

		Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
		// Centers the font's top-to-bottom box vertically: height 100, top -30, bottom 8 gives
		// (100 - 8 - 30) / 2 = 31, minus top gives baseline 61.
		int baseline = (this.getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top )/2 - fontMetrics.top;
		// Starts at half the measured width minus half the text's bounds width, centering by its
		// drawn extent.
		canvas.drawText(text, this.getMeasuredWidth() / 2 - bounds.width() / 2,
				baseline, textPaint);

	}

}
