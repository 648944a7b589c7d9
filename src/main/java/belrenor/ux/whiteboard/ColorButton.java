/*
 * Draws a button as a solid colour swatch with a thin frame. The fill colour comes from the
 * android:color XML attribute, and the default is black. While the swatch is marked from outside
 * or pressed, it shows a two-tone highlight frame; otherwise it shows a grey border. Marking
 * redraws the button only when the marked state actually changes.
 */
package belrenor.ux.whiteboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;


public class ColorButton extends Button {

	// 背景填充颜色
	private int color = Color.BLACK;
	
	// 边框颜色
	private int borderColor = Color.rgb(0x82, 0x82, 0x82);
	
	// 画笔
	private Paint borderPaint = null;
	
	// 按钮是否被选中
	private boolean marked = false;
	
	// 选中时的填充颜色
	private int pressFillColor = Color.rgb(0xff, 0xe2, 0x94);
	// 选中时的边框颜色
	private int pressBorderColor = Color.rgb(0xf2, 0x94, 0x36);
	
	public ColorButton(Context context) {
		super(context);
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
	}
	
	/*
	 * 构造函数
	 */
	public ColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor reads the XML color; every constructor creates the stroke paint that onDraw uses.
		this.setClickable(true);
		readAttributes(context, attrs);
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
	}
	
	public ColorButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	
	/*
	 * 私有方法
	 */
	private void setColor(int c) {
		color = c;
	}
	
	/*
	 * 读取XML中定义的属性
	 */
	private void readAttributes(Context context,AttributeSet attrs) {
		// Only android.R.attr.color is requested, so index 0 of the returned array is that
		// attribute, which is why the switch tests case 0. An absent attribute yields no index and
		// leaves the fill black.
		TypedArray ta = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.color });
		int N = ta.getIndexCount();
		for(int i = 0; i < N; ++i){
			int attr = ta.getIndex(i);
			switch (attr) {
			case 0:
				this.setColor(ta.getColor(attr, Color.BLACK));
				break;
			}
		}
		// The TypedArray goes back to the system after reading and must not be touched afterwards.
		ta.recycle();
	}
	
	/*
	 * 返回按钮的选中状态
	 */
	private boolean isMarked() {
		return marked;
	}
	
	/*
	 * 获取按钮上显示的颜色
	 */
	public final int getColor() {
		return color;
	}
	
	/*
	 * 设置按钮的选中状态
	 */
	public final void setMarked(boolean m) {
		// Skipping invalidate when nothing changed means a pass that marks or clears every swatch
		// redraws only the ones whose state flipped.
		if(marked != m){
			marked = m;
			invalidate();
		}
	}
	
	/*
	 * 绘制按钮
	 */
	protected void onDraw(Canvas canvas) {
		// 设置背景颜色
		canvas.drawColor(color);
		
		// 画边框
		int w = getWidth(), h = getHeight();
		float se = 2.0f;
		// The highlight is two stroked rectangles: a light inner one inset by 2 and an orange one
		// on the bounds. For a 40×40 button the inner stroke runs along 2..38 and the outer along
		// 0..40.
		if(marked || isPressed()){
			borderPaint.setStrokeWidth(se);
			RectF rf = new RectF(se, se, w-se, h-se);
			borderPaint.setColor(pressFillColor);
			canvas.drawRect(rf, borderPaint);
			rf.set(0.0f, 0.0f, w, h);
			borderPaint.setColor(pressBorderColor);
			canvas.drawRect(rf, borderPaint);
		}else{
			borderPaint.setStrokeWidth(se);
			borderPaint.setColor(borderColor);
			canvas.drawRect(0.0f, 0.0f, w, h, borderPaint);
		}
		// Calling super last draws the button's text and drawables over the swatch.
		super.onDraw(canvas);
	}
}
