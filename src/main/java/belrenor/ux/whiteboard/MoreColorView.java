/*
 * Draws and drives a colour picker with four parts: a hue ring swept through six colours, a centre
 * disc filled with the current colour, a shade bar below the wheel, and a bitmap button to the
 * right of the bar. The bar runs from its first stop through the picked hue to its last stop.
 * onSizeChanged places every part from the view size, so it must run before any drawing or touch
 * handling. A down event decides which part owns the gesture, and moves then update selectedColor,
 * the disc paint and the bar's middle stop. Lifting inside the disc reports the colour to the
 * listener, and lifting on the button while not hidden asks the listener to dismiss.
 */
package belrenor.ux.whiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import belrenor.classroom.teacher.R;

public class MoreColorView extends View {
	private ColorPickListener listener;
	private Point center;
	private Point wheelCenter;
	private float centerRadius;
	private float ringRadius;
	private Rect sliderRect = new Rect();
	private Bitmap pressedBitmap = null;
	private Bitmap pickColorBitmap = null;
	private boolean hidden = false;
	/**
	 * Seven stops with the first repeated at the end, so the sweep closes without a seam and
	 * ringColorAt can read index colorIndex + 1 for every colorIndex from 0 to 5.
	 */
	private final int[] hueColors = { -65536, -65281, -16776961, -16711681,
			-16711936, -256, -65536 };
	/**
	 * Index 1 is overwritten with the ring colour on each ring touch, so the bar always shades
	 * through the last picked hue; both the bar shader and sliderColorAt read this array.
	 */
	private final int[] sliderColors;
	private Paint ringPaint;
	private Paint sliderPaint;
	private Paint centerPaint;
	private Paint highlightPaint;
	private Paint fillPaint;
	private Paint borderPaint;
	private Point pickerPoint;
	private Point sliderCenter;
	/**
	 * Left edge of the bar thumb in view pixels, not its centre, so the thumb sits to the right of
	 * the touched x.
	 */
	private int sliderX;
	private int sliderWidth;
	private int sliderHeight;
	/**
	 * ringPressed, centerPressed and sliderTouched record what the down event hit and last until
	 * ACTION_UP; sliderPressed tracks whether the pointer is over the bitmap button.
	 */
	private boolean ringPressed;
	private boolean centerPressed;
	private boolean sliderPressed;
	private int selectedColor;
	private boolean sliderTouched;
	private int thumbSize;

	public MoreColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Flag 1 is Paint.ANTI_ALIAS_FLAG; every paint here is built with it.
		this.ringPaint = new Paint(1);
		this.ringPaint.setStyle(Paint.Style.STROKE);
		// A 45 dp stroke centred on a 110 dp radius, so the ring spans 87.5 to 132.5 dp from
		// wheelCenter; onRing tests the same band.
		this.ringPaint.setStrokeWidth(45.0F * belrenor.app.DensityUtil.ScreenMetrics.density);
		this.ringRadius = (110.0F * belrenor.app.DensityUtil.ScreenMetrics.density);
		this.centerPaint = new Paint(1);
		this.centerPaint.setColor(-65536);
		this.centerPaint.setStrokeWidth(5.0F);
		this.centerRadius = (38.0F * belrenor.app.DensityUtil.ScreenMetrics.density);
		this.sliderPaint = new Paint(1);
		this.sliderColors = new int[] { -16777216, -256, -1 };
		this.sliderPaint = new Paint(1);
		this.sliderPaint.setStrokeWidth(5.0F * belrenor.app.DensityUtil.ScreenMetrics.density);
		this.highlightPaint = new Paint(1);
		this.highlightPaint.setStyle(Paint.Style.STROKE);
		this.highlightPaint.setStrokeWidth(2.0F);
		this.highlightPaint.setColor(Color.rgb(242, 180, 0));
		this.fillPaint = new Paint(1);
		this.fillPaint.setStyle(Paint.Style.FILL);
		this.fillPaint.setColor(Color.rgb(255, 255, 255));
		this.borderPaint = new Paint(1);
		this.borderPaint.setStyle(Paint.Style.STROKE);
		this.borderPaint.setStrokeWidth(2.0F * belrenor.app.DensityUtil.ScreenMetrics.density);
		this.borderPaint.setColor(Color.rgb(0, 0, 0));
		// The bar is 380 by 20 dp, and all bar geometry is measured as half of these around
		// sliderCenter.
		this.sliderWidth = ((int) (380.0F * belrenor.app.DensityUtil.ScreenMetrics.density));
		this.sliderHeight = ((int) (20.0F * belrenor.app.DensityUtil.ScreenMetrics.density));
		this.ringPressed = false;
		this.centerPressed = false;
		this.sliderPressed = false;
		// Starts equal to hueColors[0] and the disc colour, which is what ringColorAt returns at
		// angle 0, where onSizeChanged puts the marker.
		this.selectedColor = -65536;
		this.sliderTouched = false;
		// The density is rounded to an integer before scaling: at density 1.5 this is (int) 2.0 *
		// 32 = 64 px, the side of the square sliderRect.
		this.thumbSize = ((int) (0.5F + belrenor.app.DensityUtil.ScreenMetrics.density)) * 32;
		this.pressedBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.button_style6_pressed);
		this.pickColorBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.wb_pick_color);
	}

	// Interpolates the slider gradient (dark -> picked -> light) at the given x.
	private int sliderColorAt(int[] colors, int x) {
		// ratio is the fraction of the bar left of x; the left half maps 0..0.5 onto 0..1 between
		// stops 0 and 1, and the right half maps 0.5..1 onto stops 1 and 2. With a 380 px bar
		// starting at 210, x = 305 gives 0.25, then 0.5, halfway between stops 0 and 1. Callers
		// only pass x inside the bar, which keeps every channel within 0..255.
		float ratio = (float) (x - (this.sliderCenter.x - this.sliderWidth / 2))
				/ this.sliderWidth;
		int c0;
		int c1;
		if (x <= this.sliderCenter.x) {
			c0 = colors[0];
			c1 = colors[1];
			ratio = ratio * 2.0F;
		} else {
			c0 = colors[1];
			c1 = colors[2];
			ratio = ratio * 2.0F - 1.0F;
		}
		int a = Color.alpha(c0) + Math.round(ratio * (Color.alpha(c1) - Color.alpha(c0)));

		int r = Color.red(c0) + Math.round(ratio * (Color.red(c1) - Color.red(c0)));

		int g = Color.green(c0) + Math.round(ratio * (Color.green(c1) - Color.green(c0)));

		int b = Color.blue(c0) + Math.round(ratio * (Color.blue(c1) - Color.blue(c0)));

		return Color.argb(a, r, g, b);
	}

	private void drawSlider(Canvas canvas) {
		int slidertolerance = (int) (6.0F * belrenor.app.DensityUtil.ScreenMetrics.density + 0.5D);

		int left = this.sliderX;
		int top = this.sliderCenter.y - this.sliderHeight / 2 - (slidertolerance << 1);
		int right = this.sliderX + 3 * slidertolerance;
		int bottom = this.sliderCenter.y + this.sliderHeight / 2 + (slidertolerance << 1);
		Rect thumbRect = new Rect(left, top, right, bottom);
		if (thumbRect.right > this.sliderCenter.x + this.sliderWidth / 2) {
			thumbRect.offset(this.sliderCenter.x + this.sliderWidth / 2 - thumbRect.right, 0);
			this.sliderX += this.sliderCenter.x + this.sliderWidth / 2 - thumbRect.right;
		}

		left = thumbRect.left + slidertolerance;
		top = this.sliderCenter.y - this.sliderHeight / 2 - slidertolerance + 1;
		right = thumbRect.right - slidertolerance;
		bottom = this.sliderCenter.y + this.sliderHeight / 2 + slidertolerance - 1;
		Rect sliderHoleRect = new Rect(left, top, right, bottom);

		canvas.save();
		// Clipping the hole out keeps the white fill out of it, so the track colour under the thumb
		// stays visible.
		canvas.clipRect(sliderHoleRect, Region.Op.DIFFERENCE);

		canvas.drawRect(thumbRect, this.fillPaint);
		borderPaint.setStrokeWidth((int) (0.5 + belrenor.app.DensityUtil.ScreenMetrics.density));
		canvas.drawRect(thumbRect, this.borderPaint);
		canvas.drawRect(sliderHoleRect, this.borderPaint);
		canvas.restore();
	}

	private boolean hitSlider(Point point) {
		return this.sliderRect.contains(point.x, point.y);
	}

	private void drawPicker(Canvas canvas) {
		// Marker ring with an outer radius of 15 dp and an inner radius of 11 dp. The DIFFERENCE clip
		// lets the ring colour show through the inner hole.
		int outerRadius = (int) (15.0F * belrenor.app.DensityUtil.ScreenMetrics.density + 0.5D);
		int innerRadius = (int) (11.0F * belrenor.app.DensityUtil.ScreenMetrics.density + 0.5D);
		Path path = new Path();
		path.addCircle(this.pickerPoint.x, this.pickerPoint.y, innerRadius, Path.Direction.CCW);
		canvas.save();
		canvas.clipPath(path, Region.Op.DIFFERENCE);
		canvas.drawCircle(this.pickerPoint.x, this.pickerPoint.y, outerRadius,
				this.fillPaint);
		this.borderPaint.setStrokeWidth((int) (2.0F * belrenor.app.DensityUtil.ScreenMetrics.density + 0.5D));
		canvas.drawCircle(this.pickerPoint.x, this.pickerPoint.y, outerRadius,
				this.borderPaint);
		canvas.drawCircle(this.pickerPoint.x, this.pickerPoint.y, innerRadius,
				this.borderPaint);
		canvas.restore();
	}

	/**
	 * Inclusive on all four edges, and only the 20 dp bar is tested, not the taller thumb drawn
	 * over it.
	 */
	private boolean inSliderArea(Point point) {
		return (point.x >= this.sliderCenter.x - this.sliderWidth / 2)
				&& (point.x <= this.sliderCenter.x + this.sliderWidth / 2)
				&& (point.y >= this.sliderCenter.y - this.sliderHeight / 2)
				&& (point.y <= this.sliderCenter.y + this.sliderHeight / 2);
	}

	/**
	 * Compares the distance from wheelCenter with ringRadius plus or minus half the stroke: at
	 * density 1 that is 110 ± 22.5, so distances from 87.5 to 132.5 px count as on the ring.
	 */
	private boolean onRing(Point point) {
		float width = this.ringPaint.getStrokeWidth();
		float distance = (float) Math.sqrt((point.x - this.wheelCenter.x) * (point.x - this.wheelCenter.x) + (point.y - this.wheelCenter.y) * (point.y - this.wheelCenter.y));
		return (distance >= this.ringRadius - width / 2.0F)
				&& (distance <= this.ringRadius + width / 2.0F);
	}

	private boolean inCenter(Point point) {
		// The disc radius of 38 dp lies inside the ring's inner edge of 87.5 dp, so no point is
		// both in the centre and on the ring.
		return (float) Math.sqrt((point.x - this.wheelCenter.x) * (point.x - this.wheelCenter.x) + (point.y - this.wheelCenter.y) * (point.y - this.wheelCenter.y)) <= this.centerRadius;
	}

	// Interpolates the hue ring colour at the touch angle, one segment per 60 degrees.
	private int ringColorAt(Point point) {
		int colorIndex = 0;
		float ratio;
		float dx = point.x - this.wheelCenter.x;
		float dy = point.y - this.wheelCenter.y;
		// atan only covers -π/2..π/2, so the signs of dx and dy below pick the half-plane and turn
		// this into the on-screen clockwise angle from 3 o'clock, matching the sweep gradient;
		// each π/3 (60°) step is one colour segment. A point straight above or below gives dx = 0
		// and an infinite quotient, whose atan of ±π/2 lands in segment 1 or 4 at ratio 0.5.
		// Callers only pass points on the ring, so dx and dy are never both 0.
		float angle = (float) Math.atan(dy / dx);
		if (dx >= 0.0F) {
			if (angle <= 0.0F) {
				if (angle >= -1.0471975511965976D) {
					colorIndex = 5;
					ratio = (float) ((angle + 1.0471975511965976D) / 1.0471975511965976D);
				} else {
					colorIndex = 4;
					ratio = (float) ((angle + 2.0943951023931953D) / 1.0471975511965976D);
				}
			} else if (angle <= 1.0471975511965976D) {
				ratio = (float) (angle / 1.0471975511965976D);
			} else {
				colorIndex = 1;
				ratio = (float) ((angle - 1.0471975511965976D) / 1.0471975511965976D);
			}
		} else if (dy >= 0.0F) {
			if (angle >= -1.0471975511965976D) {
				colorIndex = 2;
				ratio = (float) ((angle + 1.0471975511965976D) / 1.0471975511965976D);
			} else {
				colorIndex = 1;
				ratio = (float) ((angle + 2.0943951023931953D) / 1.0471975511965976D);
			}
		} else if (angle <= 1.0471975511965976D) {
			colorIndex = 3;
			ratio = (float) (angle / 1.0471975511965976D);
		} else {
			colorIndex = 4;
			ratio = (float) ((angle - 1.0471975511965976D) / 1.0471975511965976D);
		}

		// Each channel is interpolated linearly between the segment's two stops, the same way
		// sliderColorAt blends the bar.
		int a = Color.alpha(hueColors[colorIndex]) + Math.round(ratio * (Color.alpha(hueColors[colorIndex + 1]) - Color.alpha(hueColors[colorIndex])));
		int r = Color.red(hueColors[colorIndex]) + Math.round(ratio * (Color.red(hueColors[colorIndex + 1]) - Color.red(hueColors[colorIndex])));
		int g = Color.green(hueColors[colorIndex]) + Math.round(ratio * (Color.green(hueColors[colorIndex + 1]) - Color.green(hueColors[colorIndex])));
		int b = Color.blue(hueColors[colorIndex]) + Math.round(ratio * (Color.blue(hueColors[colorIndex + 1]) - Color.blue(hueColors[colorIndex])));
		return Color.argb(a, r, g, b);
	}

	public final int getSelectedColor() {
		return this.selectedColor;
	}

	public final void setListener(ColorPickListener value) {
		this.listener = value;
	}

	/**
	 * Only affects drawing of the button bitmap and the dismiss call; touches on sliderRect still
	 * toggle sliderPressed while hidden.
	 */
	public final void setHidden(boolean value) {
		this.hidden = value;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The disc is drawn 5 px larger from a down inside it until the up.
		if (this.centerPressed) {
			canvas.drawCircle(this.wheelCenter.x, this.wheelCenter.y,
					this.centerRadius + 5.0F, this.centerPaint);
		} else {
			canvas.drawCircle(this.wheelCenter.x, this.wheelCenter.y,
					this.centerRadius, this.centerPaint);
		}
		float left = this.wheelCenter.x - this.ringRadius;
		float top = this.wheelCenter.y - this.ringRadius;
		float right = this.wheelCenter.x + this.ringRadius;
		float bottom = this.wheelCenter.y + this.ringRadius;
		RectF ringRect = new RectF(left, top, right, bottom);
		// The oval's bounds are the circle of radius ringRadius, so the thick stroke straddles
		// that radius.
		canvas.drawOval(ringRect, this.ringPaint);
		canvas.drawRect(
				this.sliderCenter.x - this.sliderWidth / 2,
				this.sliderCenter.y - this.sliderHeight / 2,
				this.sliderCenter.x + this.sliderWidth / 2,
				this.sliderCenter.y + this.sliderHeight / 2,
				this.sliderPaint);
		// The gradient fill comes first and the highlight outline is drawn over its edge.
		canvas.drawRect(
				this.sliderCenter.x - this.sliderWidth / 2,
				this.sliderCenter.y - this.sliderHeight / 2,
				this.sliderCenter.x + this.sliderWidth / 2,
				this.sliderCenter.y + this.sliderHeight / 2,
				this.highlightPaint);

		// Thumb geometry: with tolerance t = round(6 dp), the thumb is 3t wide and reaches 2t
		// above and below the bar. At density 1, t = 6, so the thumb is 18 by 44 px and its hole
		// spans 6 by 30 px.
		int slidertolerance = (int) (6.0f * belrenor.app.DensityUtil.ScreenMetrics.density + 0.5);
		int thumbLeft = this.sliderX;
		int thumbTop = this.sliderCenter.y - this.sliderHeight / 2 - (slidertolerance << 1);
		int thumbRight = this.sliderX + 3 * slidertolerance;
		int thumbBottom = this.sliderCenter.y + this.sliderHeight / 2 + (slidertolerance << 1);
		Rect thumbRect = new Rect(thumbLeft, thumbTop, thumbRight, thumbBottom);
		// A thumb that would pass the bar's right end is shifted left so its right edge sits on
		// that end; with the end at 590, sliderX 585 and t = 6, the thumb moves from 585..603 to
		// 572..590. The left end needs no check, because sliderX only takes x values that passed
		// inSliderArea or the bar centre.
		if (thumbRect.right > this.sliderCenter.x + this.sliderWidth / 2) {
			thumbRect.offset(this.sliderCenter.x + this.sliderWidth / 2 - thumbRect.right, 0);
			this.sliderX += this.sliderCenter.x + this.sliderWidth / 2 - thumbRect.right;
		}

		thumbLeft = thumbRect.left + slidertolerance;
		thumbTop = this.sliderCenter.y - this.sliderHeight / 2 - slidertolerance + 1;
		thumbRight = thumbRect.right - slidertolerance;
		thumbBottom = this.sliderCenter.y + this.sliderHeight / 2 + slidertolerance - 1;
		Rect sliderHoleRect = new Rect(thumbLeft, thumbTop, thumbRight, thumbBottom);

		canvas.save();
		// Clipping the hole out before the white fill leaves the bar's colour visible through the
		// thumb; the hole outline is still stroked up to the clip edge.
		canvas.clipRect(sliderHoleRect, Region.Op.DIFFERENCE);

		canvas.drawRect(thumbRect, this.fillPaint);
		// borderPaint is shared, so its width is set before each use: about 1 dp for the thumb and
		// 2 dp for the marker.
		borderPaint.setStrokeWidth((int) (0.5 + belrenor.app.DensityUtil.ScreenMetrics.density));
		canvas.drawRect(thumbRect, this.borderPaint);
		canvas.drawRect(sliderHoleRect, this.borderPaint);
		canvas.restore();

		int outerRadius = (int) (15.0f * belrenor.app.DensityUtil.ScreenMetrics.density + 0.5);
		int innerRadius = (int) (11.0f * belrenor.app.DensityUtil.ScreenMetrics.density + 0.5);
		Path path = new Path();
		// The marker is centred on pickerPoint, which ring touches set to the raw touch point, so
		// it can sit anywhere across the ring band.
		path.addCircle(this.pickerPoint.x, this.pickerPoint.y, innerRadius, Path.Direction.CCW);
		canvas.save();
		canvas.clipPath(path, Region.Op.DIFFERENCE);
		canvas.drawCircle(this.pickerPoint.x, this.pickerPoint.y, outerRadius,
				this.fillPaint);
		borderPaint.setStrokeWidth((int) (2.0f * belrenor.app.DensityUtil.ScreenMetrics.density + 0.5));
		canvas.drawCircle(this.pickerPoint.x, this.pickerPoint.y, outerRadius,
				this.borderPaint);
		canvas.drawCircle(this.pickerPoint.x, this.pickerPoint.y, innerRadius,
				this.borderPaint);
		canvas.restore();

		// When not hidden, the button bitmap is stretched from its full size into sliderRect, and
		// while sliderPressed is set the pressed bitmap is drawn underneath it first.
		if (!this.hidden) {
			if (sliderPressed) {
				canvas.drawBitmap(pressedBitmap, new Rect(0, 0, pressedBitmap.getWidth(), pressedBitmap.getHeight()), this.sliderRect, ringPaint);
			}
			canvas.drawBitmap(pickColorBitmap, new Rect(0, 0, pickColorBitmap.getWidth(), pickColorBitmap.getHeight()), this.sliderRect, ringPaint);
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Zero sizes are skipped, so the geometry keeps its last valid values.
		if ((w > 0) && (h > 0)) {
			this.center = new Point(w / 2, h / 2);
			// The wheel sits at 40% of the height and the bar at 90%: for h = 800, the wheel y is
			// 320 and the bar y is 720.
			this.wheelCenter = new Point(this.center.x, (int) (0.8F * this.center.y));
			// With null positions the seven colours are spaced evenly, 60° apart, from 3 o'clock
			// clockwise on screen, which is the layout ringColorAt assumes.
			SweepGradient ringShader = new SweepGradient(this.wheelCenter.x, this.wheelCenter.y, this.hueColors, null);
			this.ringPaint.setShader(ringShader);
			// The marker starts at angle 0 on the inner half of the band: at density 1 that is 110
			// - (int) 11.25 = 99 px right of the wheel centre.
			this.pickerPoint = new Point(this.wheelCenter.x + (int) this.ringRadius - (int) (45.0F * belrenor.app.DensityUtil.ScreenMetrics.density / 4.0F),
					this.wheelCenter.y);
			this.sliderCenter = new Point(this.center.x, (int) (1.8F * this.center.y));
			LinearGradient sliderShader = new LinearGradient(this.sliderCenter.x - this.sliderWidth / 2,
					this.sliderCenter.y, this.sliderCenter.x + this.sliderWidth / 2, this.sliderCenter.y, this.sliderColors,
					null, Shader.TileMode.MIRROR);
			this.sliderPaint.setShader(sliderShader);
			// The thumb's left edge starts at the bar centre.
			this.sliderX = this.sliderCenter.x;
			// The button square starts one thumbSize right of the bar's end and is thumbSize wide
			// and tall, centred on the bar: at density 1 it spans x+222..x+254 and y-16..y+16.
			this.sliderRect.set(this.sliderCenter.x + this.sliderWidth / 2 + this.thumbSize,
					this.sliderCenter.y - (int) (this.thumbSize / 2 + 0.5F), this.sliderCenter.x + this.sliderWidth / 2 + (this.thumbSize << 1),
					this.sliderCenter.y + (int) (this.thumbSize / 2 + 0.5F));
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Point point = new Point((int) event.getX(), (int) event.getY());
		// Computed for every action, so the button can be tracked during moves and checked on the
		// up.
		boolean hit = (this.sliderRect.contains(point.x, point.y));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// All three region tests run on the down. In the chain below the ring wins over the
			// bar, the bar over the disc and the disc over the button, but every flag keeps its
			// own result for the rest of the gesture.
			this.sliderTouched = inSliderArea(point);
			this.ringPressed = onRing(point);
			this.centerPressed = inCenter(point);
			if (this.ringPressed) {
				int color = ringColorAt(point);
				this.selectedColor = color;

				// Picking from the ring sets the bar's middle stop and rebuilds its shader, so the
				// bar shows the new hue. sliderX stays where it is, and selectedColor becomes the
				// pure ring colour, not the shade under the thumb.
				this.sliderColors[1] = color;
				this.centerPaint.setColor(color);
				LinearGradient sliderShader = new LinearGradient(this.sliderCenter.x - this.sliderWidth / 2, this.sliderCenter.y,
						this.sliderCenter.x + this.sliderWidth / 2, this.sliderCenter.y, this.sliderColors, null,
						Shader.TileMode.MIRROR);
				this.sliderPaint.setShader(sliderShader);
				this.pickerPoint = point;
				invalidate();
			} else if (this.sliderTouched) {
				this.selectedColor = sliderColorAt(this.sliderColors, point.x);
				this.centerPaint.setColor(sliderColorAt(this.sliderColors, point.x));
				invalidate();
				// invalidate only schedules a redraw, so setting sliderX after it still reaches
				// the next onDraw.
				this.sliderX = point.x;
			} else if (this.centerPressed) {
				invalidate();
			} else if (hit != this.sliderPressed) {
				this.sliderPressed = hit;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (this.ringPressed) {
				// A drag that leaves the ring band keeps the last colour and marker until the
				// pointer returns to the band.
				if (onRing(point)) {
					int color = ringColorAt(point);
					this.selectedColor = color;

					this.centerPaint.setColor(this.selectedColor);
					this.sliderColors[1] = this.selectedColor;
					LinearGradient sliderShader = new LinearGradient(this.sliderCenter.x - this.sliderWidth / 2,
							this.sliderCenter.y, this.sliderCenter.x + this.sliderWidth / 2, this.sliderCenter.y, this.sliderColors,
							null, Shader.TileMode.MIRROR);
					this.sliderPaint.setShader(sliderShader);
					this.pickerPoint = point;
					invalidate();
				}
			} else if (this.sliderTouched) {
				if (inSliderArea(point)) {
					this.selectedColor = sliderColorAt(this.sliderColors, point.x);
					this.centerPaint.setColor(this.selectedColor);
					this.sliderX = point.x;
					invalidate();
				}
			} else if (hit != this.sliderPressed) {
				this.sliderPressed = hit;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			// A gesture that touched no part and ends off the button changes nothing.
			if (!this.sliderTouched && !this.ringPressed && !this.centerPressed && !hit) {
				break;
			}
			// The colour is reported only if the up is still inside the disc. listener must have
			// been set through setListener before either call here runs.
			if ((this.centerPressed) && (inCenter(point))) {
				this.listener.onColorPicked(this.selectedColor);
			}
			// Any gesture that ends over the button dismisses when not hidden, including one that
			// began on the ring or the bar.
			if ((hit) && (!this.hidden)) {
				this.listener.onDismiss();
			}
			// Clearing all four flags lets the next gesture start fresh and shrinks the disc back
			// on the following draw.
			this.sliderTouched = false;
			this.ringPressed = false;
			this.centerPressed = false;
			this.sliderPressed = false;
			invalidate();
			break;
		default:
			break;
		}

		// Returning true for every action keeps the move and up events of each gesture coming to
		// this view.
		return true;
	}
}
