/*
 * Draws a labelled button onto the owner's canvas: a background drawable chosen by selected, an
 * optional icon bitmap at its natural size, and the text to the icon's right, all placed inside
 * bounds. containsPoint tests touches against the same bounds.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import belrenor.app.DensityUtil;

public final class PaperMarkItem {
	
	public String text;
	public Bitmap icon;
	Paint textPaint;
	public RectF bounds;
	Rect iconRect;
	private Rect textRect;
	private PointF touchPoint;
	private QuizPaperView owner;
	
	public boolean selected;
	private int cachedWidth, cachedHeight;

	public PaperMarkItem(QuizPaperView owner){
		this.owner = owner;
		touchPoint = new PointF();
		bounds = new RectF();
		iconRect = new Rect();
		textRect = new Rect();
		text = new String();
		textPaint = new Paint();
		selected = false;
		
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
		// Left alignment makes the x passed to drawText the start of the text.
		textPaint.setTextSize(DensityUtil.spToPx(owner.context, 20));
		textPaint.setTextAlign(Paint.Align.LEFT);
	}
	
	boolean containsPoint(PointF point) {
		return bounds.contains(point.x, point.y);
	}
	
	private Drawable pickIcon() {
		return selected ? QuizPaperView.buttonPressed : QuizPaperView.buttonNormal;
	}
	
	private void drawIcon(Canvas canvas) {
		if (pickIcon() != null){
			pickIcon().setBounds((int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom);
			pickIcon().draw(canvas);
		}
	}
	
	private static boolean alwaysTrue() {
		return true;
	}
	
	public final void draw(Canvas canvas) {
		float imgTitleSpace = 10 * DensityUtil.ScreenMetrics.density;
		float titleTextSpace = 15 * DensityUtil.ScreenMetrics.density;
		float textRightSpace = 5 * DensityUtil.ScreenMetrics.density;
		float textTitleSpace = 8 * DensityUtil.ScreenMetrics.density;
		
		// Draw button background
		if (pickIcon() != null) {
			pickIcon().setBounds((int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom);
			pickIcon().draw(canvas);
		}
		if (icon != null) {
			// Draw icon
			iconRect.left = (int)(bounds.left + imgTitleSpace);
			// Centres the icon vertically. Example: bounds top 100, height 60 and an icon 40 tall
			// give top 110 and bottom 150.
			iconRect.top = (int)(bounds.top + (bounds.height() - icon.getHeight()) / 2.0f);
			iconRect.bottom = iconRect.top + icon.getHeight();
			iconRect.right = iconRect.left + icon.getWidth();
			canvas.drawBitmap(icon, null, iconRect, owner.bitmapPaint);
		} else {
			// With no icon the rect collapses to zero width at the left edge but spans the full
			// height, so the text starts titleTextSpace from the left.
			iconRect.set((int)bounds.left, (int)bounds.top, (int)bounds.left, (int)bounds.bottom);
		}
		
		// Draw text
		textRect.left = (int)(iconRect.right + titleTextSpace);
		textRect.top = iconRect.top;
		textRect.right = (int)(bounds.right - textRightSpace);
		textRect.bottom = iconRect.bottom;
		// Only textRect.left and a baseline reach drawText. The baseline is the middle of the icon
		// rectangle plus 8 dp, and textRect.right does not clip the text.
		canvas.drawText(text, textRect.left, textRect.top + textRect.height() / 2 + textTitleSpace, textPaint);
	}
}
