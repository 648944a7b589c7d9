/*
 * Presents a palette of 36 color buttons and a button that opens a fuller palette, and reports
 * which color the user picks. attachTo looks the buttons up inside this view, keys them by
 * resource id, and registers this view as each button's click handler. A click marks only the
 * pressed button and dispatches its color through colorEvent. selectColor lets callers mark the
 * button that matches a color set elsewhere, without firing any event.
 */
package belrenor.ux.whiteboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Iterator;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.ui.StyleButton;

/*
 * 颜色选择器
 */
public class ColorSelector extends FrameLayout implements View.OnClickListener  {

	/**
	 * Maps each palette button's resource id, written as a decimal string, to its view;
	 * updateSelection parses the key back to an int to compare it with a clicked view's id.
	 */
	private HashMap<String, ColorButton> colorButtons;
	private StyleButton moreColorButton;
	private Activity activity;
	private int whiteColor = Color.rgb(255, 255, 255);
	private int grayColor = Color.rgb(130, 130, 130);
	/**
	 * Id of the most recently clicked palette button, 0 until the first click.
	 */
	private int selectedId = 0;
	
	/**
	 * Listeners receive one Integer argument, the chosen button's color.
	 */
	public final EventDispatcher colorEvent=new EventDispatcher(Integer.class);//选中颜色
	public final EventDispatcher emptyEvent=new EventDispatcher();
	
	public ColorSelector(Context context) {
		super(context);
	}
	public ColorSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ColorSelector(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Builds the same id-to-button map and palette listener as attachTo, but does not register
	 * click handlers on the color buttons.
	 */
	private void initViews()
	{
		colorButtons = new HashMap<String,ColorButton>();
		int[] buttIds = {
				R.id.wb_colorselector_btn_0,R.id.wb_colorselector_btn_1,R.id.wb_colorselector_btn_2,R.id.wb_colorselector_btn_3,R.id.wb_colorselector_btn_4,
				R.id.wb_colorselector_btn_5,R.id.wb_colorselector_btn_6,R.id.wb_colorselector_btn_7,R.id.wb_colorselector_btn_8,R.id.wb_colorselector_btn_9,
				R.id.wb_colorselector_btn_10,R.id.wb_colorselector_btn_11,R.id.wb_colorselector_btn_12,R.id.wb_colorselector_btn_13,R.id.wb_colorselector_btn_14,
				R.id.wb_colorselector_btn_15,R.id.wb_colorselector_btn_16,R.id.wb_colorselector_btn_17,R.id.wb_colorselector_btn_18,R.id.wb_colorselector_btn_19,
				R.id.wb_colorselector_btn_20,R.id.wb_colorselector_btn_21,R.id.wb_colorselector_btn_22,R.id.wb_colorselector_btn_23,R.id.wb_colorselector_btn_24,
				R.id.wb_colorselector_btn_25,R.id.wb_colorselector_btn_26,R.id.wb_colorselector_btn_27,R.id.wb_colorselector_btn_28,R.id.wb_colorselector_btn_29,
				R.id.wb_colorselector_btn_30,R.id.wb_colorselector_btn_31,R.id.wb_colorselector_btn_32,R.id.wb_colorselector_btn_33,R.id.wb_colorselector_btn_34,
				R.id.wb_colorselector_btn_35};
		for(int i=0;i<buttIds.length;i++)
		{
			ColorButton btt = (ColorButton)findViewById(buttIds[i]);
			colorButtons.put(Integer.toString(buttIds[i]), btt);
		}
		
		this.moreColorButton = (StyleButton)findViewById(R.id.wb_btn_morecolor);
		// 打开调色板
		this.moreColorButton.setOnClickListener(new OpenMoreColorListener(this));
	}

	private void bindListeners()
	{
		// Every palette button routes its clicks to onClick, which is why onClick can assume the
		// clicked view's id is a key of colorButtons.
		for(Iterator<String> it = this.colorButtons.keySet().iterator();it.hasNext();)
		{
			String key = it.next();
			this.colorButtons.get(key).setOnClickListener(this);
		}
	}
	
	/*
	 * 更新选中的按钮
	 */
	private void updateSelection(int selectedId)
	{
		// Marks exactly the button whose id equals selectedId and clears the rest; an id not in
		// the map leaves every button unmarked.
		for(Iterator<String> it = this.colorButtons.keySet().iterator();it.hasNext();)
		{
			String key = it.next();
			int id = Integer.parseInt(key);
			if(  id== selectedId)
			{
				this.colorButtons.get(key).setMarked(true);
			}
			else
			{
				this.colorButtons.get(key).setMarked(false);
			}
		}
	}
	
	/*
	 * 根据颜色标记颜色按钮
	 */
	public final void selectColor(int color)
	{
		// Compares colors, not ids: every button whose color equals the argument is marked, so
		// duplicate colors are all marked and a color absent from the palette leaves none marked.
		for(Iterator<ColorButton> it = this.colorButtons.values().iterator();it.hasNext();)
		{
			ColorButton cb = it.next();
			if(  cb.getColor() == color)
				cb.setMarked(true);
			else
				cb.setMarked(false);
		}
	}
	
	/*
	 * 连接到页面布局
	 */
	public final void attachTo(Activity activity)
	{
		//获取颜色按钮并放进映射表
		this.colorButtons = new HashMap<String,ColorButton>();
		int[] buttIds = {
				R.id.wb_colorselector_btn_0,R.id.wb_colorselector_btn_1,R.id.wb_colorselector_btn_2,R.id.wb_colorselector_btn_3,R.id.wb_colorselector_btn_4,
				R.id.wb_colorselector_btn_5,R.id.wb_colorselector_btn_6,R.id.wb_colorselector_btn_7,R.id.wb_colorselector_btn_8,R.id.wb_colorselector_btn_9,
				R.id.wb_colorselector_btn_10,R.id.wb_colorselector_btn_11,R.id.wb_colorselector_btn_12,R.id.wb_colorselector_btn_13,R.id.wb_colorselector_btn_14,
				R.id.wb_colorselector_btn_15,R.id.wb_colorselector_btn_16,R.id.wb_colorselector_btn_17,R.id.wb_colorselector_btn_18,R.id.wb_colorselector_btn_19,
				R.id.wb_colorselector_btn_20,R.id.wb_colorselector_btn_21,R.id.wb_colorselector_btn_22,R.id.wb_colorselector_btn_23,R.id.wb_colorselector_btn_24,
				R.id.wb_colorselector_btn_25,R.id.wb_colorselector_btn_26,R.id.wb_colorselector_btn_27,R.id.wb_colorselector_btn_28,R.id.wb_colorselector_btn_29,
				R.id.wb_colorselector_btn_30,R.id.wb_colorselector_btn_31,R.id.wb_colorselector_btn_32,R.id.wb_colorselector_btn_33,R.id.wb_colorselector_btn_34,
				R.id.wb_colorselector_btn_35};
		// The lookups search this view and its children, so the palette layout must already be
		// inflated into this view before attachTo runs.
		for(int i=0;i<buttIds.length;i++)
		{
			ColorButton btt = (ColorButton)findViewById(buttIds[i]);
			colorButtons.put(Integer.toString(buttIds[i]), btt);
		}
		
		this.moreColorButton = (StyleButton)findViewById(R.id.wb_btn_morecolor);
		// 打开调色板
		this.moreColorButton.setOnClickListener(new OpenMoreColorListener(this));
		
		// 绑定事件
		this.bindListeners();
	}

	// 点击颜色事件
	@Override
	public void onClick(View buttonView) {
		// The selection is remembered by view id before marking, so the later color lookup uses
		// the same key that bindListeners registered.
		this.selectedId = buttonView.getId();
		this.updateSelection(selectedId);
		int color = this.colorButtons.get(Integer.toString(this.selectedId)).getColor();//获取颜色按钮color属性
		// Boxes the color so that colorEvent, declared with Integer as its payload type, gets an
		// object array holding one Integer.
		colorEvent.dispatch(new Object[] { new Integer(color) });//发送颜色
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
