/*
 * Button that paints its whole surface in one color and outlines it. When chosen or pressed, it
 * draws a two-tone highlighted frame instead. The color comes from a styleable attribute, and
 * ColorSelector switches the chosen state through setChosen.
 */
package belrenor.ux.screenpen;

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
 * 颜色按钮。该类是一个控件，用于在画笔颜色面板中显示颜色。
 */
public class ColorButton extends Button
{
    /**
     * Fill color. It stays black unless readAttributes finds the styleable attribute.
     */
    private int color = Color.BLACK;
    private int borderColor = Color.rgb(130, 130, 130);
    private Paint paint = null;
    private boolean chosen = false;
    /**
     * Used only while the button is chosen or pressed: highlightColor for the inner frame and
     * chosenBorderColor for the outer edge.
     */
    private int highlightColor = Color.rgb(255, 226, 148);
    private int chosenBorderColor = Color.rgb(242, 148, 54);

    /**
     * ColorButton构造函数。
     * @param context   上下文
     */
    public ColorButton(Context context)
    {
        super(context);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
    }
       
    /**
     * ColorButton构造函数。
     * @param context   上下文
     */
    public ColorButton(Context context, AttributeSet attrs)
    {
        // Only this constructor sets clickable and reads attributes; paint, which onDraw uses, is
        // created in every constructor.
        super(context, attrs);
        this.setClickable(true);
        this.readAttributes(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
    }
 
    /**
     * ColorButton构造函数。
     * @param context	上下文
     * @param attrs		其他属性
     * @param defStyle	默认风格
     */
    public ColorButton(Context context, AttributeSet attrs, int defStyle)
    {
      super(context, attrs, defStyle);
      paint = new Paint();
      paint.setStyle(Paint.Style.STROKE);
    }
 
    private void setColor(int color)
    {
        this.color = color;
    }
 
    /**
     * 读取自定义的XML属性。
     * @param context   上下文
     * @param attrs     属性
     */
    private void readAttributes(Context context, AttributeSet attrs)
    {
         TypedArray a = context.obtainStyledAttributes(attrs,
          R.styleable.ColorButton);
         // getIndexCount covers only attributes actually given, so an unset color keeps the black
         // default.
         final int N = a.getIndexCount();
         for (int i = 0; i < N; i++)
         {
             int attr = a.getIndex(i);
             switch (attr)
             {
                 // Attribute index 0 of R.styleable.ColorButton is read as the fill color,
                 // defaulting to black.
                 case 0:
                     this.color = a.getColor(attr, Color.BLACK);
                     break;
             }
         }
         // Returns the TypedArray to the framework; it must not be read after this.
         a.recycle();
    }
 
    private boolean isChosen()
    {
        return chosen;
    }
 
    public final int getColor()
    {
        return this.color;
    }
    
    public final void setChosen(boolean value)
    {
        // Redraws only on a real change, so repeated calls from a selector loop cost nothing.
        if (this.chosen != value)
        {
            this.chosen = value;
            this.invalidate();
        }
    }
 
    /**
     * 重绘函数。
     * 在选定或按下后，会在其外围绘制高亮色矩形。
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        // Covers the whole canvas, including any background drawn before onDraw, before the frame
        // and text are drawn.
        canvas.drawColor(color);
        final int WIDTH = this.getWidth();
        final int HEIGHT = this.getHeight();
         
        if (chosen || this.isPressed())
        {
            this.paint.setStrokeWidth(2);
            // A 2-pixel stroke straddles its rectangle. On a 40×40 button, this inner frame covers
            // pixels 1 and 2 from each edge, while the outer rectangle at 0..40 shows only pixel
            // 0.
            RectF rect = new RectF(2, 2, WIDTH - 2, HEIGHT - 2);
            this.paint.setColor(this.highlightColor);
            canvas.drawRect(rect, this.paint);
            rect.set(0, 0, WIDTH, HEIGHT);
            this.paint.setColor(this.chosenBorderColor);
            canvas.drawRect(rect, paint);
        }
        else
        {
            this.paint.setStrokeWidth(2);
            this.paint.setColor(this.borderColor);
            canvas.drawRect(0, 0, WIDTH, HEIGHT, paint);
        }        
         
        // Runs last, so the button's text is drawn over the color fill.
        super.onDraw(canvas);
    }    
}
