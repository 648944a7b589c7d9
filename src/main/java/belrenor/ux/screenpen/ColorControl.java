/*
 * Toggle-style button that paints a swatch of its color, with an optional function icon in the
 * bottom-right corner, and can show a text tip while held. showTip or showTipResource must run
 * first: they create the popup, the handler and the ColorPopupRunnable, and record screen height
 * and on-screen location. onTouchEvent then posts that runnable 300 ms after a press. When the
 * touch ends, it cancels the runnable and dismisses the popup.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

/**
 * 颜色选取控件。
 * 控件中间显示可选择的颜色，右下角显示颜色执行的功能。
 */
public class ColorControl extends CompoundButton
{
    /**
     * Swatch color. setColor keeps this value and fillPaint's color in step.
     */
    private int color = Color.BLACK;
    private Paint fillPaint = new Paint();
    /**
     * Anti-aliased paint, used only for drawing the icon bitmap.
     */
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap icon = null;
      
    /**
     * Null until a tip is set up. While it is null, onTouchEvent skips all tip handling.
     */
    PopupWindow tipPopup;
    /** 文字的宽度 */
    private int tipWidth;
    /** 文字的高度 */
    private int tipHeight;
    /** 屏幕的高度 */
    int screenHeight;
    /** 位置信息 */
    int[] location; 

    // 用于长按按钮时延时显示功能说明
    private Handler longPressHandler;
    /**
     * Created once for this control and reused on every press. removeCallbacks needs this same
     * instance to cancel a pending post.
     */
    private ColorPopupRunnable longPressTask;
        
    /**
     * ColorControl构造函数。
     * @param context   上下文
     */
    public ColorControl(Context context)
    {
        // Unlike the two-argument constructor, this one neither sets clickable nor re-creates the
        // paints. fillPaint therefore keeps Paint's defaults, filled style and black.
        super(context);
    }
       
    /**
     * ColorControl构造函数。
     * @param context   上下文
     */
    public ColorControl(Context context, AttributeSet attrs)
    {
        // fillPaint and bitmapPaint, which setColor and onDraw use, are also created at their declarations.
        super(context, attrs);
        this.setClickable(true);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        // The color is still black here; setColor updates it later.
        fillPaint.setColor(color);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
 
    /**
     * ColorControl构造函数。
     * @param context	上下文
     * @param attrs		其他属性
     * @param defStyle	默认风格
     */
    public ColorControl(Context context, AttributeSet attrs, int defStyle)
    {
      super(context, attrs, defStyle);
    }
 
    private int getColor()
    {
        return this.color;
    }
    
    /**
     * 显示颜色图标。
     * @param resId 图标位图
     */
    private void setIcon(Bitmap resId)
    {
        this.icon = resId;
    }
   
    /** 显示按钮的文字说明功能
     * <p>
     * @param str 说明文字
     */
    private void showTip(String str)
    {
        // 如果当前的弹出窗口不为空，则先消毁
        if (this.tipPopup != null)
        {
            this.tipPopup.dismiss();
            this.tipPopup = null;
        }

        TextView title = new TextView(this.getContext());
        title.setText(str);
        title.setTextColor(this.getContext().getResources()
                .getColorStateList(R.color.button_style1));
        title.setBackgroundDrawable(this.getContext().getResources()
                .getDrawable(R.drawable.popup_full_bright));
        // The popup is created but not shown here. It is shown only through the runnable that
        // onTouchEvent posts 300 ms after a press.
        this.tipPopup = new PopupWindow(title, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 长按时延时显示提示信息
        if (this.longPressHandler == null)
        {
            // A Handler built with no looper argument binds to the calling thread. This must
            // therefore be called on a thread with a Looper, normally the UI thread.
            this.longPressHandler = new Handler();
        }
        if (this.longPressTask == null)
        {
            this.longPressTask = new ColorPopupRunnable(this);
        }
        // Screen height is read once per setup. Location is read here and again on every press in
        // onTouchEvent.
        this.screenHeight = ((WindowManager) this.getContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        this.location = new int[2];
        //获取按钮的位置信息
        this.getLocationOnScreen(this.location);
    }
   
    /** 通过资源文件来显示文字说明功能
     * <p>
     * @param resID 说明文字的资源ID
     */
    private void showTipResource(final int resID)
    {
        // Resolves the text, then repeats showTip's setup step for step.
        String str = this.getContext().getResources().getString(resID);
        
        // 如果当前的弹出窗口不为空，则先消毁
        if (this.tipPopup != null)
        {
            this.tipPopup.dismiss();
            this.tipPopup = null;
        }

        TextView title = new TextView(this.getContext());
        title.setText(str);
        title.setTextColor(this.getContext().getResources()
                .getColorStateList(R.color.button_style1));
        title.setBackgroundDrawable(this.getContext().getResources()
                .getDrawable(R.drawable.popup_full_bright));
        this.tipPopup = new PopupWindow(title, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 长按时延时显示提示信息
        if (this.longPressHandler == null)
        {
            this.longPressHandler = new Handler();
        }
        if (this.longPressTask == null)
        {
            this.longPressTask = new ColorPopupRunnable(this);
        }
        this.screenHeight = ((WindowManager) this.getContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        this.location = new int[2];
        //获取按钮的位置信息
        this.getLocationOnScreen(this.location);
    }
    
    public final void setColor(int color)
    {
        this.color = color;
        this.fillPaint.setColor(this.color);
        this.invalidate();
    }
 
    /**
     * 重绘函数。
     * 绘制一个选定颜色的方框和说明此按钮功能的图标。
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        final int WIDTH = this.getWidth();
        final int HEIGHT = this.getHeight();

        // The swatch is inset 8 pixels on every side; on a 60×60 control it spans (8,8) to
        // (52,52).
        canvas.drawRect(8, 8, WIDTH - 8, HEIGHT - 8, fillPaint);
        if (this.icon != null)
        {
            Rect rectSrc = new Rect(0, 0, this.icon.getWidth(),
                    this.icon.getHeight());
            Rect rectDst = new Rect(WIDTH - this.icon.getWidth(), HEIGHT
                    - this.icon.getHeight(), WIDTH, HEIGHT);
            // The icon keeps its own size. On that 60×60 control, a 16×16 icon lands at
            // (44,44)-(60,60), and the offset moves it to (36,36)-(52,52) so its corner meets the
            // swatch's corner.
            rectDst.offset(-8, -8);
            canvas.drawBitmap(icon, rectSrc, rectDst, bitmapPaint);
        }
        // Drawn after the swatch, so the compound button's text and drawables stay on top.
        super.onDraw(canvas);
    }
    
    /** 处理触摸事件
     *  <p>
     *  按下时延时显示提示，抬起、取消或在控件外触摸时关闭提示
     */
    public boolean onTouchEvent(MotionEvent me)
    {
        // Without a tip set up, touches go straight to CompoundButton and the handler, which is
        // still null, is never touched.
        if (this.tipPopup != null)
        {
            switch (me.getAction())
            {
                // 按下动作
                case MotionEvent.ACTION_DOWN:
                    // 获取按钮的位置信息
                    this.getLocationOnScreen(ColorControl.this.location);
                    // 300毫秒后弹出popupwindow
                    this.longPressHandler.postDelayed(this.longPressTask, 300);
                    break;

                // 弹起动作
                case MotionEvent.ACTION_UP:
                    // 如果弹出窗口还未显示,则停止显示功能说明
                    this.longPressHandler
                            .removeCallbacks(this.longPressTask);
                    // 关闭弹出窗口
                    this.tipPopup.dismiss();
                    break;
                // 动作被取消
                case MotionEvent.ACTION_CANCEL:
                    // 如果弹出窗口还未显示,则停止显示功能说明
                    this.longPressHandler
                            .removeCallbacks(this.longPressTask);
                    // 关闭弹出窗口
                    this.tipPopup.dismiss();
                    break;

                // 在控件外部触摸
                case MotionEvent.ACTION_OUTSIDE:
                    // 如果弹出窗口还未显示,则停止显示功能说明
                    this.longPressHandler
                            .removeCallbacks(this.longPressTask);
                    // 关闭弹出窗口
                    this.tipPopup.dismiss();
                    break;
            }
        }
        // Always defers to CompoundButton, so press state and the click-driven check toggle work
        // with or without a tip.
        return super.onTouchEvent(me);
    }
}
