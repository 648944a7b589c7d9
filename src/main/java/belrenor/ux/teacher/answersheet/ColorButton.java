/*
 * Draws a button whose face is a solid fillColor, read from the ColorButton styleable when it is
 * inflated from XML, with a rectangular border on top. When idle it gets a single stroke in
 * borderColor; while checked or pressed it gets an inner and an outer stroke in the two pressed
 * colours. The Button's own drawing runs last, so the label stays visible over the fill.
 */
package belrenor.ux.teacher.answersheet;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

import belrenor.classroom.teacher.R;

/**
 * 颜色按钮
 */
public class ColorButton extends Button {

	/**
	 * 颜色编号
	 */
	private int fillColor = Color.BLACK;
	/**
	 * 边框颜色
	 */
	private int borderColor = Color.rgb(0x82, 0x82, 0x82);
	/**
	 * 绘画对象，用于绘制边框
	 */
	private Paint paint = null;
	/**
	 * 是否被选择了
	 */
	private boolean checked = false;
	private int pressedFillColor=Color.rgb(0xFF, 0xE2, 0x94);
	private  int pressedBorderColor=Color.rgb(0xf2, 0x94, 0x36);
	private ColorButton(Context context) {
		super(context);
	}

	/**
	 * The attribute constructors read the fill colour and create the border paint.
	 */
	public ColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		readAttributes(context, attrs);

		this.paint = new Paint();
		this.paint.setStyle(Paint.Style.STROKE);
	}

	public ColorButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setClickable(true);
		readAttributes(context, attrs);

		this.paint = new Paint();
		this.paint.setStyle(Paint.Style.STROKE);
	}

	private int getFillColor() {
		return fillColor;
	}

	private void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}

	/**
	 * Only attributes actually set in attrs are visited; styleable index 0 is the only one read,
	 * into fillColor, with opaque black as the fallback, and the TypedArray is recycled afterwards
	 * as the framework requires.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.ColorButton);
		int count = styledAttrs.getIndexCount();

		for (int i = 0; i < count; i++) {
			int attr = styledAttrs.getIndex(i);
			switch (attr) {
				case 0: {
					this.fillColor = styledAttrs.getColor(attr, 0xff000000);
				}
					break;
				default:
					break;
			}
		}

		styledAttrs.recycle();
	}

	/**
	 * Invalidates only when the state changes, because onDraw picks the border from checked.
	 */
	private void setChecked(boolean val) {
		if (this.checked != val) {
			this.checked = val;
			this.invalidate();
		}
	}

	private boolean isChecked() {
		return this.checked;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The fill covers the whole canvas before any border is drawn, and super.onDraw runs last
		// so the label is painted above both.
		canvas.drawColor(this.fillColor);

		int width = this.getWidth();
		int height = this.getHeight();

		if (checked||isPressed()) {
			this.paint.setStrokeWidth(2f);
			// The inner rectangle is inset 2 pixels (3 at the top) and the outer one spans the
			// view from y = 1, so the two 2-pixel strokes lie side by side, pressedFillColor
			// inside pressedBorderColor.
			RectF rect = new RectF(2f, 3f, width - 2f, height - 2f);
			this.paint.setColor(pressedFillColor);
			canvas.drawRect(rect, this.paint);

			rect.set(0f, 1f, width, height);
			this.paint.setColor(pressedBorderColor);
			canvas.drawRect(rect, this.paint);
		} else {
			this.paint.setStrokeWidth(2f);
			this.paint.setColor(this.borderColor);
			canvas.drawRect(0f, 1f, width, height, this.paint);
		}

		super.onDraw(canvas);
	}
}
