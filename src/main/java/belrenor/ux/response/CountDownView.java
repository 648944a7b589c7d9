/*
 * Draws a circular countdown: a pie arc whose sweep grows as currentMillis falls below
 * totalMillis, a frame bitmap, a green or red inner image, and the remaining whole seconds as
 * text. Both constructors set up the paints and bitmaps, then start a java.util.Timer that runs a
 * task every 100 ms after a 1 s delay. A code-only view gets PulseTask with PulseHandler, and an
 * inflated view gets FadeTask with FadeHandler. Detaching cancels the timer and attaching again
 * builds a new one, choosing the task by the handler's type. The setters clamp negatives to 0 and
 * redraw only when the value changes.
 */
package belrenor.ux.response;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;

import belrenor.classroom.teacher.R;

public class CountDownView extends View {

	/**
	 * Used when the view is built in code; density is never set here, so it stays 0 and onDraw's
	 * padding and margin both come out as 0 pixels.
	 */
	public CountDownView(Context context) {
		super(context);
		currentMillis = 0;
		totalMillis = 12000;
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// currentMillis was just set to 0, so this branch always picks textBigLarge in this
		// constructor.
		if (currentMillis < 60 * 1000) {
			// 60秒以内
			textPaint.setTextSize(getContext().getResources().getDimension(
					R.dimen.textBigLarge));
		} else {
			textPaint
					.setTextSize(getContext().getResources().getDimension(
							R.dimen.textLarge));
		}
		backgroundBitmap = BitmapFactory.decodeResource(getContext()
				.getResources(), R.drawable.response_count_down_background);
		greenBitmap = BitmapFactory.decodeResource(getContext().getResources(),
				R.drawable.response_count_down_green);
		redBitmap = BitmapFactory.decodeResource(getContext().getResources(),
				R.drawable.response_count_down_red);
		overlayPaint = new Paint();
		overlayPaint.setAlpha(0);
		arcPaint = new Paint();
		arcPaint.setColor(Color.BLUE);
		backgroundBitmap = BitmapFactory.decodeResource(getContext()
				.getResources(), R.drawable.response_count_down_background);
		// The timer starts at construction, not on attach, so the task is already scheduled when
		// onAttachedToWindow first runs and sees a non-null timer.
		timer = new Timer();
		running = true;

		this.handler = new PulseHandler(this);
		timer.schedule(new PulseTask(this), 1000, 100);
	}

	/**
	 * Used when inflated from XML; both values are read from the attribute named
	 * currentMilliSeconds with no namespace, giving currentMillis 0 and totalMillis 12000 when it
	 * is absent.
	 */
	public CountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		currentMillis = attrs.getAttributeUnsignedIntValue(null,
				"currentMilliSeconds", 0);
		totalMillis = attrs.getAttributeUnsignedIntValue(null,
				"currentMilliSeconds", 12000);
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// 60 * 1000 ms is one minute: under it the larger textBigLarge size is used, and from one
		// minute up the smaller textLarge size is used.
		if (currentMillis < 60 * 1000) {
			// 60秒以内
			textPaint.setTextSize(getContext().getResources().getDimension(
					R.dimen.textBigLarge));
		} else {
			textPaint
					.setTextSize(getContext().getResources().getDimension(
							R.dimen.textLarge));
		}
		backgroundBitmap = BitmapFactory.decodeResource(getContext()
				.getResources(), R.drawable.response_count_down_background);
		greenBitmap = BitmapFactory.decodeResource(getContext().getResources(),
				R.drawable.response_count_down_green);
		redBitmap = BitmapFactory.decodeResource(getContext().getResources(),
				R.drawable.response_count_down_red);
		overlayPaint = new Paint();
		overlayPaint.setAlpha(0);
		arcPaint = new Paint();
		arcPaint.setColor(Color.argb(255, 0, 164, 244));
		backgroundBitmap = BitmapFactory.decodeResource(getContext()
				.getResources(), R.drawable.response_count_down_background);
		timer = new Timer();
		running = true;

		this.handler = new FadeHandler(this);
		timer.schedule(new FadeTask(this), 1000, 100);
	}

	/**
	 * Clamps negatives to 0; a total of 0 makes onDraw skip the division and draw a 0-degree arc.
	 */
	private void setTotalMillis(int value) {
		if (value <= 0) {
			value = 0;
		}
		if (totalMillis != value) {
			totalMillis = value;
			invalidate();
		}
	}

	/**
	 * Stores seconds as milliseconds, e.g. 30 becomes 30000; inputs above 2147483 overflow int
	 * when multiplied by 1000.
	 */
	public final void setTotalSeconds(int value) {
		if (value <= 0) {
			value = 0;
		}
		if (totalMillis != value * 1000) {
			totalMillis = value * 1000;
			invalidate();
		}
	}

	/**
	 * Sets currentMillis to 0 and restores the big text size, redrawing only when the count was
	 * not already 0.
	 */
	public final void reset(int value) {
		if (currentMillis != 0) {
			textPaint.setTextSize(getContext().getResources().getDimension(
					R.dimen.textBigLarge));
			currentMillis = 0;
			invalidate();
		}
	}

	/**
	 * Any change switches the text to textBigLarge, whatever the new value, so the one-minute size
	 * rule applies only in the constructors.
	 */
	public final void setCurrentMillis(int value) {
		if (value <= 0) {
			value = 0;
		}
		if (currentMillis != value) {
			textPaint.setTextSize(getContext().getResources().getDimension(
					R.dimen.textBigLarge));
			currentMillis = value;
			invalidate();
		}
	}

	protected int currentMillis;
	private int totalMillis;
	private float density;
	private Bitmap backgroundBitmap;
	private Bitmap greenBitmap;
	private Bitmap redBitmap;
	private Paint textPaint;
	/**
	 * Starts at alpha 0, so the overlay cell drawn with it in onDraw is fully transparent until
	 * its alpha changes.
	 */
	Paint overlayPaint;
	private Paint arcPaint;
	/**
	 * Its concrete class records which task this view runs, and onAttachedToWindow uses it to
	 * reschedule the same kind of task.
	 */
	protected Handler handler;
	private Timer timer;
	protected boolean running;

	/**
	 * Only rebuilds the timer when an earlier detach cleared it, which keeps a second timer from
	 * running next to the first.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (timer == null) {
			timer = new Timer();
			if (handler instanceof PulseHandler) {
				timer.schedule(new PulseTask(this), 1000, 100);
			} else {
				timer.schedule(new FadeTask(this), 1000, 100);
			}
		}
	}

	/**
	 * Cancelling stops further task runs while the view is off screen; nulling the field tells the
	 * next attach to schedule again.
	 */
	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int padding = (int) (20 * density);
		Rect backgroundRect = new Rect(0, 0, getWidth(), getHeight());
		Rect innerRect = new Rect(padding, padding, getWidth() - padding,
				getHeight() - padding);
		Point centre = new Point(getWidth() / 2, getHeight() / 2);

		int angle = 0;
		if (totalMillis > 0) {
			// Multiplying before dividing keeps integer precision, e.g. totalMillis 12000 and
			// currentMillis 3000 give 9000 * 360 / 12000 = 270 degrees.
			angle = (totalMillis - currentMillis) * 360 / totalMillis;
		}

		// 画饼图
		int margin = (int) (4 * density);
		RectF rectF = new RectF(backgroundRect.left + margin,
				backgroundRect.top + margin, backgroundRect.right - margin,
				backgroundRect.bottom - margin);
		// A start angle of 270 is the top of the circle on an Android canvas, so the wedge grows
		// clockwise from 12 o'clock; useCenter true fills it as a pie slice.
		canvas.drawArc(rectF, 270, angle, true, arcPaint);

		// 画外圈
		BitmapDrawUtil.drawGridCellInRect(canvas, backgroundBitmap, 0, 1, false,
				backgroundRect, null);

		int seconds = currentMillis / 1000;
		Bitmap bitmap = greenBitmap;
		// Whole seconds truncate, so 10999 ms reads 10 and already turns red.
		if (seconds <= 10) {
			bitmap = redBitmap;
		}

		// 画背景
		BitmapDrawUtil.drawGridCellInRect(canvas, bitmap, 0, 2, true, innerRect,
				null);
		// Draws cells 0 and 1 of the chosen bitmap into the padded inner rectangle, the second
		// through overlayPaint so its alpha controls how much shows.
		BitmapDrawUtil.drawGridCellInRect(canvas, bitmap, 1, 2, true, innerRect,
				overlayPaint);

		// 画数字
		String text = String.format("%d", seconds);
		// From one minute the text switches to mm:ss, e.g. 125 seconds becomes 02:05, while 9
		// seconds stays "9".
		if (seconds >= 60) {
			text = String.format("%02d:%02d", seconds / 60, seconds % 60);
		}
		BitmapDrawUtil.drawFittedText(canvas, text,
				backgroundRect, textPaint);
		super.onDraw(canvas);
	}
}
