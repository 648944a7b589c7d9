/*
 * Draws a speech-bubble callout. A first drag sets two corners, and updateCallout turns them into
 * a seven-point outline (a box with a pointed tail back to the drag's start), an inset text
 * rectangle and a dispatched placement point. The finish flag splits the life cycle: while it is
 * true, touches resize the outline. The first ACTION_UP enforces a minimum size, shifts the
 * callout into the view and switches to editing, where drawShape fills the box white and draws a
 * hint or the wrapped label. drawFinished sets finish back, and buildGraph packages the outline
 * snapshot from drawShape and the wrapped lines into a PenStroke.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.ArrayList;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;

public final class CalloutTextPen extends GraphShape 
{
	private int lineWidth;
	private boolean editing;

	private PointF startPoint = new PointF(0,0);
	private PointF endPoint = new PointF(0,0);

	private Path path3 = new Path();
	/**
	 * Copy of path3 retaken on every drawShape; drawFilledOutline paints it, and buildGraph hands
	 * it out and sets it back to null.
	 */
	private Path pendingPath = null;	
	
	/**
	 * Text area: the callout body between l2 and endPoint, inset by strokeWidth on each side; it
	 * is also the hit area for taps while editing.
	 */
	private Rect bounds = new Rect();
	private Rect dirtyRect = new Rect();

	private Rect textRect = new Rect();
	private String text = new String();
	private Paint textPainttmp = new Paint();
	private Paint textPainttmp1 = new Paint();
	private Typeface tf = Typeface.create(
			Typeface.SANS_SERIF,Typeface.NORMAL);
	private Paint.FontMetrics fmBased = new Paint.FontMetrics();
	
	private int startY = 36;
	/**
	 * True while a new callout can be dragged out; false from the first ACTION_UP until
	 * drawFinished, while the label is edited.
	 */
	private boolean finish = true;

	private boolean dirty = true;

	private WrappedTextPainter wtp = null;
	
	private Rect previousBounds = new Rect();
	
	/**
	 * Minimum callout size in pixels, applied on ACTION_UP only when the dragged body is short in
	 * both width and height.
	 */
	private int minwidth = 180;
	private int minheight = 100;
	
	public CalloutTextPen(Context context, int width, int height) {
		super(context,width,height);
		text = this.context.getResources().getString(R.string.TD_TextHint);
		textPainttmp.setStyle(Paint.Style.STROKE);
		textPainttmp.setColor(Color.GRAY);
		textPainttmp.setTypeface(tf);
		textPainttmp.setTextSize(DensityUtil.dpToPx(this.context, 16));
		textPainttmp.setAntiAlias(true);
		textPainttmp.getFontMetrics(fmBased);
		textPainttmp1.setColor(Color.BLACK);
		textPainttmp1.setTypeface(tf);
		// The 16 here is raw pixels, unlike the dp-sized hint paint; drawTextBox replaces it from
		// params before each use.
		textPainttmp1.setTextSize(16);
		textPainttmp1.setAntiAlias(true);

		wtp  = new WrappedTextPainter();
		// The hint is measured once here, and drawHintText centres against this size.
		textPainttmp.getTextBounds(text,0,text.length(),textRect);
	}
	
	@Override
	public final Rect getBounds(){
		// The result is this drag's corner box unioned with the area returned last time, so it
		// only grows until drawFinished zeroes super.previousBounds; an empty rect adds nothing to
		// Rect.union.
		Rect bounds = new Rect((int)startPoint.x, (int)startPoint.y,(int) endPoint.x, (int)endPoint.y);
		previousBounds.set((int)startPoint.x, (int)startPoint.y,(int) endPoint.x, (int)endPoint.y);
		bounds.sort();
		bounds.union(super.previousBounds);
		super.previousBounds.set(bounds.left,bounds.top,bounds.right,bounds.bottom);
		return bounds;
	}	
	
	@Override
	public final void drawShape(Canvas c, Paint paint){
		pendingPath = new Path(path3);
		if (!finish) {
			drawFilledOutline(c, paint);
			if (label.isEmpty()) {
				drawHintText(c);
			} else {
				drawTextBox(c);
			}
		} else {
			// Still dragging: only the outline is stroked, with the caller's paint.
			c.drawPath(path3, paint);
		}
	}
	
	private void drawHintText(Canvas c)
	{
		int left, right, top, bottom;
		
		// Centre only if the hint fits: bounds 100..300 and a hint 80 wide give left = 100 + 60 =
		// 160; a wider hint starts at bounds.left and wraps.
		if(textRect.width() <= bounds.width())
		{
			left = bounds.left + (bounds.width() - textRect.width()) / 2;
		}
		else
		{
			left = bounds.left;
		}
		
		top = bounds.top + (bounds.height()-textRect.height()) / 2;
		
		// Integer division puts top below bounds.top only when the box is two or more pixels
		// shorter than the hint, and then no hint is drawn.
		if(top >= bounds.top)
		{	
			right = bounds.right;
			bottom = bounds.bottom;
		}
		else
		{
			return ;
		}
		
		Rect n = new Rect(left, top,right, bottom);
		
		wtp.setPaintAndText(textPainttmp, text);
		wtp.drawWrappedText(c, n);		
	}
	
	private void drawTextBox(Canvas c)
	{
	
		// The label paint is rebuilt from params on every draw, so style changes show at once;
		// italic is made with a horizontal skew.
		textPainttmp1.setUnderlineText(params.underline);
		textPainttmp1.setTextSize(DensityUtil
				.dpToPx(context, params.fontSize));
		textPainttmp1.setTypeface(params.typeface);
		textPainttmp1.setColor(color);
		if (params.italic) {
			textPainttmp1.setTextSkewX(-0.25f); 
		} else {
			textPainttmp1.setTextSkewX(0); 
		}


		wtp.setPaintAndText(textPainttmp1, label);
		// Wrapping also leaves the lines in wtp, where buildGraph copies them.
		wtp.drawWrappedText(c, bounds);
	}
	
	/**
	 * 填充白色，绘制边框
	 * @param c			画布
	 * @param paint		画笔
	 */
	private void drawFilledOutline(Canvas c, Paint paint)
	{
		// White fill first so the callout covers what lies beneath, then the outline in the pen
		// colour; both steps change the caller's paint.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		c.drawPath(pendingPath, paint);
		
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		c.drawPath(pendingPath, paint);
	}

	@Override
	public final void handleTouch(PointF p, TouchAction i) {
		switch (i) {

		case ACTION_DOWN:

			// A new drag starts only when no callout is being edited; startPoint keeps the passed
			// object while endPoint copies its values.
			if (finish) {

				finished = false;

				startPoint = p;

				endPoint.set(p);

			}

			break;

		case ACTION_MOVE:

			if (finish) {

				endPoint = p;

			}

			break;

		case ACTION_UP:
			// While editing, a tap inside the text area sends the label and colour through
			// stringIntSerializer and leaves the shape as it is.
			if((!finish)&&(bounds.contains((int)p.x,(int)p.y))){
				stringIntSerializer.dispatch(label, color);
				
				break;
			}
			
			if (finish) {

				
				int currentY;
				
				// bounds comes from the updateCallout after the last touch. Example: a drag from
				// (100,100) to (150,140) gets endPoint (280,200), keeping the drag direction.
				if (bounds.width() < minwidth && bounds.height() < minheight) {
					
					if (bounds.height() < minheight) {

						if (endPoint.y < startPoint.y) {
							endPoint.y = startPoint.y-minheight;
						} else {
							endPoint.y = startPoint.y+minheight;
						}
					}
					
					if (bounds.width() < minwidth) {

						if (startPoint.x < endPoint.x) {
							endPoint.x = startPoint.x+minwidth;
						} else {
							endPoint.x = startPoint.x-minwidth;
						}
					}
				} 
				

				// Only the edge on endPoint's side is checked, and both corners shift, so the size
				// stays: with height 1000 and endPoint.y 1050, both y values move up 50.
				startY = 0;
				
				if (startPoint.y < endPoint.y) {


					if (endPoint.y + startY > height) {
						currentY = (int) (endPoint.y + startY - height);

						startPoint.y -= currentY;
						endPoint.y -= currentY;
					}
				} else {

					if (endPoint.y - startY < 0) {
						currentY = -(int) (endPoint.y - startY);

						startPoint.y += currentY;
						endPoint.y += currentY;
					}
				}
				
				// Keeps endPoint.x in 0..width and moves startPoint by the same amount: endPoint.x
				// -30 with startPoint.x 150 becomes 0 and 180.
				if (endPoint.x < 0) {

					startPoint.x -= endPoint.x;
						
					endPoint.x = 0;
				}
				if (endPoint.x > width) {

					int tmpendPointx = (int) endPoint.x - width;
					endPoint.x = width;
					startPoint.x -= tmpendPointx;
				}

				updateCallout();
			}
			// Every ACTION_UP not taken by the tap check above leaves the pen in editing mode.
			finish = false;

			break;

		}
		// The outline is rebuilt after every touch, so bounds keeps pace with the corners.
		updateCallout();
	}
	
	/**
	 * 将标注移回视图范围内
	 */
	private void clampToView()
	{
		int currentY;
		
		
		startY = 0;
		
		if (startPoint.y < endPoint.y) {


			if (endPoint.y + startY > height) {
				currentY = (int) (endPoint.y + startY - height);

				startPoint.y -= currentY;
				endPoint.y -= currentY;
			}
		} else {

			if (endPoint.y - startY < 0) {
				currentY = -(int) (endPoint.y - startY);

				startPoint.y += currentY;
				endPoint.y += currentY;
			}
		}
		
		if (endPoint.x < 0) {

			startPoint.x -= endPoint.x;
				
			endPoint.x = 0;
		}
		if (endPoint.x > width) {

			int tmpendPointx = (int) endPoint.x - width;
			endPoint.x = width;
			startPoint.x -= tmpendPointx;
		}

	}

	private void updateCallout() {
		int w1, h1;

		path3.reset();

		// w1 and h1 are truncated to int and may be negative, so the fractions below follow the
		// drag in either direction.
		w1 = (int) (endPoint.x - startPoint.x);
		h1 = (int) (endPoint.y - startPoint.y);

		PointF l0 = startPoint, 

		l1 = new PointF((startPoint.x + w1 / 4),
				(startPoint.y + h1 / 4)),

		l2 = new PointF((startPoint.x), (startPoint.y + h1 / 4)),

		l3 = new PointF((startPoint.x), (startPoint.y + h1))

		,
		l4 = endPoint,

		l5 = new PointF(endPoint.x, (endPoint.y - h1 * 3 / 4))

		,
		l6 = new PointF((startPoint.x + w1 * 7 / 16),
				(startPoint.y + h1 / 4))

		;

		// Example with start (100,100) and end (300,300): tip (100,100), then (150,150),
		// (100,150), (100,300), (300,300), (300,150), (187,150); the tail leaves the top edge
		// between x 150 and 187.
		path3.moveTo(l0.x, l0.y);
		path3.lineTo(l1.x, l1.y);
		path3.lineTo(l2.x, l2.y);
		path3.lineTo(l3.x, l3.y);
		path3.lineTo(l4.x, l4.y);
		path3.lineTo(l5.x, l5.y);
		path3.lineTo(l6.x, l6.y);
		path3.lineTo(l0.x, l0.y);

		// The four branches put the text area between l2 and endPoint for any drag direction; sort
		// swaps edges if the strokeWidth inset crosses over.
		if (endPoint.y >= l2.y) {
			if (endPoint.x >= l2.x) {
				bounds.set((int) (l2.x) + strokeWidth, (int) (l2.y)
						+ strokeWidth, (int) (endPoint.x)
						- strokeWidth, (int) endPoint.y - strokeWidth);
			} else {
				bounds.set((int) (endPoint.x) + strokeWidth, (int) (l2.y)
						+ strokeWidth, (int) (l2.x) - strokeWidth,
						(int) endPoint.y - strokeWidth);
			}

		} else {
			if (endPoint.x <= l2.x) {
				bounds.set((int) (endPoint.x) + strokeWidth, (int) (endPoint.y)
						+ strokeWidth, (int) (l2.x) - strokeWidth,
						(int) (l2.y) - strokeWidth);
			} else {
				bounds.set((int) (l2.x) + strokeWidth, (int) (endPoint.y)
						+ strokeWidth, (int) (endPoint.x) - strokeWidth,
						(int) (l2.y) - strokeWidth);
			}

		}

		bounds.sort();
		dirtyRect.sort();
		Point p = new Point(0, 0);

		// Picks a point near the body for pointSerializer; where endPoint.y moved by offsetY would
		// leave the view, y is taken from the l2 row instead.
		if (startPoint.x >= endPoint.x) {
			if (startPoint.y <= endPoint.y) {
				
				if(endPoint.y+offsetY >height){
					p.set((int) (endPoint.x), (int) (l2.y)-offsetY);
				}
				else{
					p.set((int) (endPoint.x), (int) (endPoint.y));
				}
				
			} else {
				if(endPoint.y-offsetY < 0){
					p.set((int) (endPoint.x), (int) (l2.y));
				}
				else{
					p.set((int) (endPoint.x), (int) (endPoint.y)-offsetY);
				}
			}
		} else {
			if (startPoint.y <= endPoint.y) {
				
				if(endPoint.y+offsetY >height){
					p.set((int) (endPoint.x)-offsetX, (int) (l2.y)-offsetY);
				}
				else{
					p.set((int) (l2.x), (int) (endPoint.y));
				}
				
			} else {
				
				if(endPoint.y-offsetY < 0){
					p.set((int) (endPoint.x)-offsetX, (int) (l2.y));
				}
				else{
					p.set((int) (endPoint.x)-offsetX, (int) (endPoint.y)-offsetY);
				}
			}
		}
		pointSerializer.dispatch(new Object[]{new Point(p.x,p.y)});
	}


	@Override
	public final PenStroke buildGraph() {
		if (!dirty) {


			dirty = true;
			
			pendingPath = null;
			
			return null;
		}

		// PenStroke copies pendingPath only when it is non-null, and it is null if drawShape has
		// not run since the last build.
		PenStroke pathCopy = new PenStroke(color, strokeWidth, pendingPath);
		pathCopy.setType(DrawTool.DT_MESSAGE);
		pendingPath = null;

		// Text is attached when wtp holds lines and a label exists. The label is cleared either
		// way, and when super.dirty is set the stroke is dropped and null returned.
		if ((wtp.getLines() != null && !label.isEmpty()) || super.dirty) {
			label = new String();

			if (!super.dirty) {
				ArrayList<String> lines = new ArrayList<String>(wtp.getLines());

				Paint p = new Paint(textPainttmp1);

				// Copies of the lines and the paint are stored, so later changes to wtp or
				// textPainttmp1 do not reach the stroke; the last two arguments are wtp's baseline
				// and line height.
				pathCopy.setTextData(lines, bounds, p, wtp.getBaselineY(), wtp.getLineHeight());
			} else {
				return null;

			}
		}

		return pathCopy;
	}
	
	/**
	 * 绘制最终的标注框和文本
	 */
	@Override
	public final void drawFinished(Canvas c,Paint paint)
	{
		// Relies on pendingPath, so drawShape must have run since the last buildGraph; drawing the
		// text also refreshes wtp's lines.
		if(!super.dirty) {
			drawFilledOutline(c, paint);
			drawTextBox(c);
		}
		// Ends editing so the next ACTION_DOWN starts a new callout, and clears the area that
		// getBounds accumulates.
		finish = true;
		super.previousBounds.set(0,0,0,0);
	}
}
