/*
 * Panel of 70 ColorButtons, ids colorselector_btn_10 through colorselector_btn_79, plus a
 * more-colors button, that reports the chosen pen color through colorSignal. attach must be called
 * once the child views exist. It stores the Activity and creates a ColorSelectorDialog whose own
 * colorSignal is routed into slotColorSelect. It also maps each button by the decimal string of
 * its view id and binds this panel as their click listener. A click marks that one button chosen
 * and dispatches its color, while a color from the dialog is dispatched on the same signal without
 * changing any highlight.
 */
package belrenor.ux.screenpen;

import belrenor.ui.StyleButton;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;

/**
 * 画笔颜色选择控件。该类是一个控件，用于显示颜色选择面板
 */
public class ColorSelector extends FrameLayout implements
        View.OnClickListener
{
    /** 按钮ID到颜色按钮的映射 */
    private HashMap<String, ColorButton> colorButtons;
    /**
     * Has its own ColorButtonListener, so its clicks never reach onClick.
     */
    private StyleButton moreColorButton;
    /**
     * View id of the last clicked color button; it stays 0 until the first click.
     */
    private int selectedId = 0;
    /**
     * The background fill color that onDraw paints; the border uses the gray below.
     */
    private int backgroundColor = Color.rgb(255, 255, 255);
    private int borderColor = Color.rgb(130, 130, 130);

    /**
     * Null until attach stores it; ColorSelectorDialog.create is handed this value.
     */
    private Activity activity;

    /**
     * Created by attach through ColorSelectorDialog.create; its colorSignal feeds slotColorSelect.
     */
    ColorSelectorDialog whiteboardHelper;
    /**
     * Carries one Integer color per dispatch, coming from both onClick and slotColorSelect.
     */
    public final EventDispatcher colorSignal = new EventDispatcher(Integer.class);

    /**
     * ColorSelector构造函数。
     * @param context  上下文
     */
    public ColorSelector(Context context)
    {
        // The constructors do no setup, so colorButtons, whiteboardHelper and moreColorButton stay
        // null until attach runs.
        super(context);
    }

    /**
     * ColorSelector构造函数。
     * @param context    上下文
     * @param attrs      其他属性
     */
    public ColorSelector(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * ColorSelector构造函数。
     * @param context   上下文
     * @param attrs     其他属性
     * @param defStyle  默认风格
     */
    public ColorSelector(Context context, AttributeSet attrs,
            int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the same dialog link, button map and more-colors listener as attach. It binds no
     * click listeners to the color buttons and uses the activity field as it currently stands.
     */
    private void initialize()
    {
        // 初始化白板帮助类
        this.whiteboardHelper = ColorSelectorDialog.create(activity);
        this.whiteboardHelper.colorSignal.connect(this, "slotColorSelect");
        this.colorButtons = new HashMap<String, ColorButton>();
        int[] colorButtonIds = { R.id.colorselector_btn_10,
                R.id.colorselector_btn_11, R.id.colorselector_btn_12,
                R.id.colorselector_btn_13, R.id.colorselector_btn_14,
                R.id.colorselector_btn_15, R.id.colorselector_btn_16,
                R.id.colorselector_btn_17, R.id.colorselector_btn_18,
                R.id.colorselector_btn_19, R.id.colorselector_btn_20,
                R.id.colorselector_btn_21, R.id.colorselector_btn_22,
                R.id.colorselector_btn_23, R.id.colorselector_btn_24,
                R.id.colorselector_btn_25, R.id.colorselector_btn_26,
                R.id.colorselector_btn_27, R.id.colorselector_btn_28,
                R.id.colorselector_btn_29, R.id.colorselector_btn_30,
                R.id.colorselector_btn_31, R.id.colorselector_btn_32,
                R.id.colorselector_btn_33, R.id.colorselector_btn_34,
                R.id.colorselector_btn_35, R.id.colorselector_btn_36,
                R.id.colorselector_btn_37, R.id.colorselector_btn_38,
                R.id.colorselector_btn_39, R.id.colorselector_btn_40,
                R.id.colorselector_btn_41, R.id.colorselector_btn_42,
                R.id.colorselector_btn_43, R.id.colorselector_btn_44,
                R.id.colorselector_btn_45, R.id.colorselector_btn_46,
                R.id.colorselector_btn_47, R.id.colorselector_btn_48,
                R.id.colorselector_btn_49, R.id.colorselector_btn_50,
                R.id.colorselector_btn_51, R.id.colorselector_btn_52,
                R.id.colorselector_btn_53, R.id.colorselector_btn_54,
                R.id.colorselector_btn_55, R.id.colorselector_btn_56,
                R.id.colorselector_btn_57, R.id.colorselector_btn_58,
                R.id.colorselector_btn_59, R.id.colorselector_btn_60,
                R.id.colorselector_btn_61, R.id.colorselector_btn_62,
                R.id.colorselector_btn_63, R.id.colorselector_btn_64,
                R.id.colorselector_btn_65, R.id.colorselector_btn_66,
                R.id.colorselector_btn_67, R.id.colorselector_btn_68,
                R.id.colorselector_btn_69, R.id.colorselector_btn_70,
                R.id.colorselector_btn_71, R.id.colorselector_btn_72,
                R.id.colorselector_btn_73, R.id.colorselector_btn_74,
                R.id.colorselector_btn_75, R.id.colorselector_btn_76,
                R.id.colorselector_btn_77, R.id.colorselector_btn_78,
                R.id.colorselector_btn_79 };
        for (final int id : colorButtonIds)
        {
            this.colorButtons.put(Integer.toString(id),(ColorButton) findViewById(id));
        }
        this.moreColorButton = (StyleButton) this.findViewById(R.id.sb_btn_morecolor);
        this.moreColorButton.setOnClickListener(new ColorButtonListener(this));
    }
    
    /** 根据颜色选中对应的按钮
     * <p>
     * @param color 选定颜色
     */
    private void highlightByColor(int color)
    {
    	//遍历所有Button颜色,
        for (final ColorButton button : this.colorButtons.values())
        {
        	// 如果颜色相同,设置为选中
            if (button.getColor() == color)
            {
                // Every button whose color matches is chosen, so duplicate colors light up
                // together, and a color with no match clears all buttons.
                button.setChosen(true);
            }
            // 否则不选中
            else
            {
                button.setChosen(false);
            }
        }
    }

    /** 绑定颜色设定
     *  <p>
     *  遍历所有包含的颜色,依次绑定监听器到颜色按钮上
     */
    private void bindClickListeners()
    {
        for (final String id : this.colorButtons.keySet())
        {
            // Each color button reports to onClick here; the more-colors button keeps its own
            // listener.
            this.colorButtons.get(id).setOnClickListener(this);
        }
    }

    /**
     * 根据按钮ID选中颜色
     * @param id 按钮ID
     */
    private void highlightById(int id)
    {
    	//遍历所有Button颜色,
        for (final String idstr : this.colorButtons.keySet())
        {
        	// 如果ID相同,设置为选中
            if (Integer.parseInt(idstr) == id)
            {
                // Reached when the key, the decimal string of a view id parsed back to an int,
                // equals id.
                this.colorButtons.get(idstr).setChosen(true);
            }
            // 否则不选中
            else
            {
                this.colorButtons.get(idstr).setChosen(false);
            }
        }
    }

    /** 将当前控件附加到指定的Activity上并初始化颜色按钮
     */
    public final void attach(Activity activity)
    {
        // Must be set before ColorSelectorDialog.create is called with it.
        this.activity = activity;
        
        // 初始化白板帮助类
        this.whiteboardHelper = ColorSelectorDialog.create(this.activity);
        // connect receives the target only as the string "slotColorSelect", which is the name of
        // the public method at the end of this class.
        this.whiteboardHelper.colorSignal.connect(this, "slotColorSelect");
        // A new map is built on each call, keyed by Integer.toString of the view id; for example,
        // an id of 2131230800 becomes "2131230800".
        this.colorButtons = new HashMap<String, ColorButton>();
        int[] colorButtonIds = { R.id.colorselector_btn_10,
                R.id.colorselector_btn_11, R.id.colorselector_btn_12,
                R.id.colorselector_btn_13, R.id.colorselector_btn_14,
                R.id.colorselector_btn_15, R.id.colorselector_btn_16,
                R.id.colorselector_btn_17, R.id.colorselector_btn_18,
                R.id.colorselector_btn_19, R.id.colorselector_btn_20,
                R.id.colorselector_btn_21, R.id.colorselector_btn_22,
                R.id.colorselector_btn_23, R.id.colorselector_btn_24,
                R.id.colorselector_btn_25, R.id.colorselector_btn_26,
                R.id.colorselector_btn_27, R.id.colorselector_btn_28,
                R.id.colorselector_btn_29, R.id.colorselector_btn_30,
                R.id.colorselector_btn_31, R.id.colorselector_btn_32,
                R.id.colorselector_btn_33, R.id.colorselector_btn_34,
                R.id.colorselector_btn_35, R.id.colorselector_btn_36,
                R.id.colorselector_btn_37, R.id.colorselector_btn_38,
                R.id.colorselector_btn_39, R.id.colorselector_btn_40,
                R.id.colorselector_btn_41, R.id.colorselector_btn_42,
                R.id.colorselector_btn_43, R.id.colorselector_btn_44,
                R.id.colorselector_btn_45, R.id.colorselector_btn_46,
                R.id.colorselector_btn_47, R.id.colorselector_btn_48,
                R.id.colorselector_btn_49, R.id.colorselector_btn_50,
                R.id.colorselector_btn_51, R.id.colorselector_btn_52,
                R.id.colorselector_btn_53, R.id.colorselector_btn_54,
                R.id.colorselector_btn_55, R.id.colorselector_btn_56,
                R.id.colorselector_btn_57, R.id.colorselector_btn_58,
                R.id.colorselector_btn_59, R.id.colorselector_btn_60,
                R.id.colorselector_btn_61, R.id.colorselector_btn_62,
                R.id.colorselector_btn_63, R.id.colorselector_btn_64,
                R.id.colorselector_btn_65, R.id.colorselector_btn_66,
                R.id.colorselector_btn_67, R.id.colorselector_btn_68,
                R.id.colorselector_btn_69, R.id.colorselector_btn_70,
                R.id.colorselector_btn_71, R.id.colorselector_btn_72,
                R.id.colorselector_btn_73, R.id.colorselector_btn_74,
                R.id.colorselector_btn_75, R.id.colorselector_btn_76,
                R.id.colorselector_btn_77, R.id.colorselector_btn_78,
                R.id.colorselector_btn_79 };
        // findViewById searches this panel's children, so the layout must already be inflated. A
        // missing id stores null, and bindClickListeners then throws NullPointerException on it.
        for (final int id : colorButtonIds)
        {
            this.colorButtons.put(Integer.toString(id),
                    (ColorButton) findViewById(id));
        }
        this.moreColorButton = (StyleButton) this
                .findViewById(R.id.sb_btn_morecolor);
        this.moreColorButton.setOnClickListener(new ColorButtonListener(this));

        // 把点击事件绑定到颜色按钮上
        this.bindClickListeners();
    }

    /** 点击颜色按钮后，选中该按钮并发出所选的颜色
     */
    public void onClick(View view)
    {
        // Stored before the lookup below, which reads the button back by this id.
        this.selectedId = view.getId();
        int id = this.selectedId;
        // Same loop as highlightById: the clicked button is chosen and the other 69 are cleared.
        for (final String idstr : this.colorButtons.keySet())
        {
            // 如果ID相同,设置为选中
            if (Integer.parseInt(idstr) == id)
            {
                this.colorButtons.get(idstr).setChosen(true);
            }
            // 否则不选中
            else
            {
                this.colorButtons.get(idstr).setChosen(false);
            }
        }
        // 当选定了某一个特定的颜色后,发出该颜色。
        int color = this.colorButtons.get(
                Integer.toString(this.selectedId)).getColor();
        // Wrapped in an Object array, with the int boxed to Integer to match the type given to
        // colorSignal.
        this.colorSignal.dispatch(new Object[]{color});
    }
    
    /**
     * 重绘函数。
     * 绘制背景色和边框。
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        final int WIDTH = this.getWidth();
        final int HEIGHT = this.getHeight();
        
        // A fresh Paint is made on each draw: a 2-pixel gray stroke for the border.
        Paint paint = new Paint();
        paint.setColor(this.borderColor);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        // The background fill comes first, so the border stays visible over it.
        canvas.drawColor(this.backgroundColor);
        canvas.drawRect(0, 0, WIDTH, HEIGHT, paint);
        
        super.onDraw(canvas);
    }

    /**
     * Forwards a color from the dialog unchanged on this panel's own signal, so listeners receive
     * colors through one channel. No button highlight changes.
     */
    public void slotColorSelect(Integer color)
    {
        this.colorSignal.dispatch(new Object[]{color});
    }
}
