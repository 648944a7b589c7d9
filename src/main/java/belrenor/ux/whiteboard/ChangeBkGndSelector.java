/*
 * Lets the user choose a whiteboard background from a colour tab or a picture tab, and draws
 * itself as a white panel with a grey border. Once inflated, it takes its Activity from the
 * context and looks up its children. It keeps the seventy colour swatches in a map keyed by view
 * id and wires the tab buttons, the swatches, the picture grid and a position dialog. A picture
 * pick is held as pending until the position dialog answers; the pick is then emitted together
 * with the chosen mode and cleared. Colour values passed to slotColorSelect go out unchanged on
 * colorSelectSignal.
 */
package belrenor.ux.whiteboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.HashMap;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.ui.StyleButton;

public class ChangeBkGndSelector extends FrameLayout implements
		View.OnClickListener {

	/**
	 * Keys are Integer.toString of each swatch's view id, so readers parse them back to int before
	 * comparing.
	 */
	HashMap<String, ColorButton> colorButtons;
	ImagePositionDialog picChooser;

	int selectedIndex = -1;
	/** View id of the colour swatch last clicked. */
	int selectedId = 0;
	/** Emitted by a swatch click (ColorClickListener). */
	public final EventDispatcher applyCommand = new EventDispatcher();
	/** Emits the colour of the swatch clicked (ColorButtonClickListener). */
	public final EventDispatcher colorListener = new EventDispatcher(Integer.class);

	/**
	 * Used by onDraw: bkColor fills the panel and strokeColor draws its border.
	 */
	private int bkColor = Color.rgb(0xff, 0xff, 0xff);
	private int strokeColor = Color.rgb(0x82, 0x82, 0x82);
	protected GridView picGridView = null;

	private StyleButton morePicButton = null;
	private StyleButton moreColorButton = null;
	private StyleButton colorTabButton = null;
	private StyleButton picTabButton = null;
	private ViewGroup colorTab = null;
	private ViewGroup picTab = null;

	int tempIndex = 0;

	public ChangeBkGndSelector(Context context) {
		super(context);
	}

	public ChangeBkGndSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChangeBkGndSelector(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Child views only exist once inflation finishes, so all lookups happen here; the cast
	 * requires the view to be inflated with an Activity context, otherwise it throws
	 * ClassCastException.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		attach((Activity) getContext());
	}

	private Activity activity = null;// 界面活动
	LayoutInflater inflater = null;
	/**
	 * Repeats attach's dialog creation and child lookups but binds no listeners, so the swatches
	 * and buttons it finds get no click handlers from this method.
	 */
	private void initViews() {
		picChooser = ImagePositionDialog.create(activity);
		// The slot is passed by name as a string, so this text must stay in step with the method's
		// actual name.
		picChooser.callback.connect(this, "slotPicPositionSelecte");

		morePicButton = (StyleButton) findViewById(R.id.wb_btn_morepic);
		moreColorButton = (StyleButton) findViewById(R.id.wb_btn_morebkcolor);
		colorTabButton = (StyleButton) findViewById(R.id.wb_btn_bk_color);
		picTabButton = (StyleButton) findViewById(R.id.wb_btn_bk_picture);
		colorTabButton.setChecked(true);

		colorTab = (ViewGroup) findViewById(R.id.bkgnd_tab_color);
		picTab = (ViewGroup) findViewById(R.id.bkgnd_tab_picture);
		picGridView = (GridView) findViewById(R.id.bkgnd_pic_gridview);

		colorButtons = new HashMap<String, ColorButton>();
		// Seventy ids, bkgnd_btn_10 through bkgnd_btn_79; each must exist in the inflated layout,
		// or a null is stored for it.
		int[] bkgndColorButtonsIds = { R.id.bkgnd_btn_10, R.id.bkgnd_btn_11,
				R.id.bkgnd_btn_12, R.id.bkgnd_btn_13, R.id.bkgnd_btn_14,
				R.id.bkgnd_btn_15, R.id.bkgnd_btn_16, R.id.bkgnd_btn_17,
				R.id.bkgnd_btn_18, R.id.bkgnd_btn_19, R.id.bkgnd_btn_20,
				R.id.bkgnd_btn_21, R.id.bkgnd_btn_22, R.id.bkgnd_btn_23,
				R.id.bkgnd_btn_24, R.id.bkgnd_btn_25, R.id.bkgnd_btn_26,
				R.id.bkgnd_btn_27, R.id.bkgnd_btn_28, R.id.bkgnd_btn_29,
				R.id.bkgnd_btn_30, R.id.bkgnd_btn_31, R.id.bkgnd_btn_32,
				R.id.bkgnd_btn_33, R.id.bkgnd_btn_34, R.id.bkgnd_btn_35,
				R.id.bkgnd_btn_36, R.id.bkgnd_btn_37, R.id.bkgnd_btn_38,
				R.id.bkgnd_btn_39, R.id.bkgnd_btn_40, R.id.bkgnd_btn_41,
				R.id.bkgnd_btn_42, R.id.bkgnd_btn_43, R.id.bkgnd_btn_44,
				R.id.bkgnd_btn_45, R.id.bkgnd_btn_46, R.id.bkgnd_btn_47,
				R.id.bkgnd_btn_48, R.id.bkgnd_btn_49, R.id.bkgnd_btn_50,
				R.id.bkgnd_btn_51, R.id.bkgnd_btn_52, R.id.bkgnd_btn_53,
				R.id.bkgnd_btn_54, R.id.bkgnd_btn_55, R.id.bkgnd_btn_56,
				R.id.bkgnd_btn_57, R.id.bkgnd_btn_58, R.id.bkgnd_btn_59,
				R.id.bkgnd_btn_60, R.id.bkgnd_btn_61, R.id.bkgnd_btn_62,
				R.id.bkgnd_btn_63, R.id.bkgnd_btn_64, R.id.bkgnd_btn_65,
				R.id.bkgnd_btn_66, R.id.bkgnd_btn_67, R.id.bkgnd_btn_68,
				R.id.bkgnd_btn_69, R.id.bkgnd_btn_70, R.id.bkgnd_btn_71,
				R.id.bkgnd_btn_72, R.id.bkgnd_btn_73, R.id.bkgnd_btn_74,
				R.id.bkgnd_btn_75, R.id.bkgnd_btn_76, R.id.bkgnd_btn_77,
				R.id.bkgnd_btn_78, R.id.bkgnd_btn_79 };
		for (int bkgndColorButtonsId : bkgndColorButtonsIds)
			colorButtons.put(Integer.toString(bkgndColorButtonsId),
					(ColorButton) findViewById(bkgndColorButtonsId));
	}

	/**
	 * Marks only the swatch whose view id equals id and clears every other one. An id with no
	 * swatch, such as the default selectedId of 0, therefore leaves every swatch unmarked.
	 */
	void highlightColor(int id) {

		for (String key : colorButtons.keySet()) {
			// parseInt reverses the Integer.toString used when the map was filled.
			if (Integer.parseInt(key) == id)
				colorButtons.get(key).setMarked(true);
			else
				colorButtons.get(key).setMarked(false);
		}

	}

	/**
	 * The order matters: the inflater must be set before the adapter is installed, and every
	 * lookup must finish before bindListeners dereferences the results.
	 */
	private void attach(Activity activity) {
		this.activity = activity;
		// ChangeBkGndSelector$ImageAdapter.getView reads this field through its owner reference to
		// inflate grid cells.
		inflater = LayoutInflater.from(this.activity);

		picChooser = ImagePositionDialog.create(this.activity);
		picChooser.callback.connect(this, "slotPicPositionSelecte");

		morePicButton = (StyleButton) findViewById(R.id.wb_btn_morepic);
		moreColorButton = (StyleButton) findViewById(R.id.wb_btn_morebkcolor);
		colorTabButton = (StyleButton) findViewById(R.id.wb_btn_bk_color);
		picTabButton = (StyleButton) findViewById(R.id.wb_btn_bk_picture);
		colorTabButton.setChecked(true);

		colorTab = (ViewGroup) findViewById(R.id.bkgnd_tab_color);
		picTab = (ViewGroup) findViewById(R.id.bkgnd_tab_picture);
		picGridView = (GridView) findViewById(R.id.bkgnd_pic_gridview);

		colorButtons = new HashMap<String, ColorButton>();
		int[] bkgndColorButtonsIds = { R.id.bkgnd_btn_10, R.id.bkgnd_btn_11,
				R.id.bkgnd_btn_12, R.id.bkgnd_btn_13, R.id.bkgnd_btn_14,
				R.id.bkgnd_btn_15, R.id.bkgnd_btn_16, R.id.bkgnd_btn_17,
				R.id.bkgnd_btn_18, R.id.bkgnd_btn_19, R.id.bkgnd_btn_20,
				R.id.bkgnd_btn_21, R.id.bkgnd_btn_22, R.id.bkgnd_btn_23,
				R.id.bkgnd_btn_24, R.id.bkgnd_btn_25, R.id.bkgnd_btn_26,
				R.id.bkgnd_btn_27, R.id.bkgnd_btn_28, R.id.bkgnd_btn_29,
				R.id.bkgnd_btn_30, R.id.bkgnd_btn_31, R.id.bkgnd_btn_32,
				R.id.bkgnd_btn_33, R.id.bkgnd_btn_34, R.id.bkgnd_btn_35,
				R.id.bkgnd_btn_36, R.id.bkgnd_btn_37, R.id.bkgnd_btn_38,
				R.id.bkgnd_btn_39, R.id.bkgnd_btn_40, R.id.bkgnd_btn_41,
				R.id.bkgnd_btn_42, R.id.bkgnd_btn_43, R.id.bkgnd_btn_44,
				R.id.bkgnd_btn_45, R.id.bkgnd_btn_46, R.id.bkgnd_btn_47,
				R.id.bkgnd_btn_48, R.id.bkgnd_btn_49, R.id.bkgnd_btn_50,
				R.id.bkgnd_btn_51, R.id.bkgnd_btn_52, R.id.bkgnd_btn_53,
				R.id.bkgnd_btn_54, R.id.bkgnd_btn_55, R.id.bkgnd_btn_56,
				R.id.bkgnd_btn_57, R.id.bkgnd_btn_58, R.id.bkgnd_btn_59,
				R.id.bkgnd_btn_60, R.id.bkgnd_btn_61, R.id.bkgnd_btn_62,
				R.id.bkgnd_btn_63, R.id.bkgnd_btn_64, R.id.bkgnd_btn_65,
				R.id.bkgnd_btn_66, R.id.bkgnd_btn_67, R.id.bkgnd_btn_68,
				R.id.bkgnd_btn_69, R.id.bkgnd_btn_70, R.id.bkgnd_btn_71,
				R.id.bkgnd_btn_72, R.id.bkgnd_btn_73, R.id.bkgnd_btn_74,
				R.id.bkgnd_btn_75, R.id.bkgnd_btn_76, R.id.bkgnd_btn_77,
				R.id.bkgnd_btn_78, R.id.bkgnd_btn_79 };
		for (int bkgndColorButtonsId : bkgndColorButtonsIds)
			colorButtons.put(Integer.toString(bkgndColorButtonsId),
					(ColorButton) findViewById(bkgndColorButtonsId));

		// This runs last because it calls methods on every button, on the grid and on every swatch
		// found above; a missing id surfaces there as a NullPointerException.
		bindListeners();
	}

	private void bindListeners() {
		morePicButton.setOnClickListener(this);
		moreColorButton.setOnClickListener(this);
		colorTabButton.setOnClickListener(this);
		picTabButton.setOnClickListener(this);
		// A fresh adapter is built with this selector as owner, which gives its cells access to
		// the inflater set in attach.
		picGridView.setAdapter(new ChangeBkGndSelector$ImageAdapter(this));

		// One ColorClickListener built for this selector serves all seventy swatches.
		ColorClickListener cc = new ColorClickListener(this);
		for (String key : colorButtons.keySet())
			colorButtons.get(key).setOnClickListener(cc);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. The two tab buttons swap which tab is visible and
		// keep the checked state of both buttons in step. The two "more" buttons only fire their
		// private signals.
		switch (v.getId()) {
		case R.id.wb_btn_morebkcolor:
			moreColorSignal.dispatch();
			break;
		case R.id.wb_btn_bk_color:
			// INVISIBLE rather than GONE keeps the hidden tab measured and laid out, so switching
			// tabs does not change the panel's size.
			colorTab.setVisibility(View.VISIBLE);
			picTab.setVisibility(View.INVISIBLE);
			colorTabButton.setChecked(true);
			picTabButton.setChecked(false);
			break;
		case R.id.wb_btn_bk_picture:
			picTab.setVisibility(View.VISIBLE);
			colorTab.setVisibility(View.INVISIBLE);
			colorTabButton.setChecked(false);
			picTabButton.setChecked(true);
			break;
		case R.id.wb_btn_morepic:
			morePicSignal.dispatch();
			break;
		}
	}

	// 界面绘制
	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		// The paint is reconfigured on every draw, so borderPaint holds no state between frames.
		borderPaint.setColor(strokeColor);
		borderPaint.setStrokeWidth(2);
		borderPaint.setStyle(Paint.Style.STROKE);

		canvas.drawColor(bkColor);
		// A stroke straddles the rectangle's edges, so only about half of the two-pixel border
		// falls inside the view; super.onDraw runs after this and paints over it.
		canvas.drawRect(0, 0, w, h, borderPaint);

		super.onDraw(canvas);
	}

	public final EventDispatcher selectSignal = new EventDispatcher();

	private Paint borderPaint = new Paint();
	private EventDispatcher moreColorSignal = new EventDispatcher();
	private EventDispatcher morePicSignal = new EventDispatcher();

	/**
	 * btnID is not used. The url becomes the pending picture, and nothing is emitted until the
	 * dialog calls slotPicPositionSelecte.
	 */
	public void slotBkPicSelect(int btnID, String url) {
		pendingPicName = url;
		picChooser.show();
	}

	public final EventDispatcher colorSelectSignal = new EventDispatcher(
			Integer.class);

	// 选择器返回的颜色值
	public void slotColorSelect(Integer color) {
		colorSelectSignal.dispatch(color);
	}

	// 阵列位置选择
	private EventDispatcher positionSelectSignal = new EventDispatcher(
			Integer.class, BackgroundMode.class);// 阵列位置状态

	/**
	 * Zero means no position is pending; a pending picture takes precedence over it.
	 */
	int pendingPosition = 0;// 默认位置状态
	private String pendingPicName = null;// 缩略图地址

	private EventDispatcher picSelectSignal = new EventDispatcher(String.class,
			BackgroundMode.class);// 图片选择状态

	// 位置选择完成后发出待处理的图片或位置
	public void slotPicPositionSelecte(BackgroundMode mode) {
		if (pendingPicName != null) {
			picSelectSignal.dispatch(pendingPicName, mode);
		} else if (pendingPosition != 0) {
			// Boxed explicitly because this dispatcher was declared with Integer and
			// BackgroundMode argument types.
			positionSelectSignal.dispatch(new Integer(pendingPosition), mode);
		}
		pendingPosition = 0;
		pendingPicName = null;
	}
}
