/*
 * Paints an opaque white fill and a red 2-pixel outline behind a TableLayout's normal content.
 */
package belrenor.ux.whiteboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TableLayout;

public class SelectorFrame extends TableLayout
{
	private int backgroundColor = Color.rgb(255, 255, 255);
	private int borderColor = Color.rgb(255, 0, 0);

	/**
	 * Because this constructor is private, other code can create the view only with attributes, as
	 * layout inflation does.
	 */
	private SelectorFrame(Context context)
	{
		super(context);
	}
	public SelectorFrame(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void draw(Canvas canvas)
	{
		int width = getWidth();
		int height = getHeight();
		Paint paint = new Paint();

		paint.setColor(borderColor);
		paint.setStrokeWidth(2.0f);
		// draw the outline only
		paint.setStyle(Paint.Style.STROKE);

		canvas.drawColor(backgroundColor);
		// The stroke is centred on the view's edge, so about half of it falls outside the canvas.
		canvas.drawRect(0, 0, width, height, paint);

		// Called after the fill and outline so the layout's own background and children draw on
		// top of them.
		super.draw(canvas);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int width = getWidth();
		int height = getHeight();
		Paint paint = new Paint();

		paint.setColor(borderColor);
		paint.setStrokeWidth(2.0f);
		// draw the outline only
		paint.setStyle(Paint.Style.STROKE);

		// Repeats the same fill and outline whenever the framework calls onDraw for this group,
		// before the superclass content.
		canvas.drawColor(backgroundColor);
		canvas.drawRect(0, 0, width, height, paint);

		super.onDraw(canvas);
	}

}
