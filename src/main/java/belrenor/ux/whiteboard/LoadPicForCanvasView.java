/*
 * Shows a bordered panel holding a grid of twenty background pictures, a title and a more button,
 * and keeps the state that ImageAdapter and the helper classes read: inflater, handler, drawable
 * cache, placeholder and load flag. attach has to run after the layout's children exist, because
 * it looks them up by id. It must also run before the grid builds cells, because getView inflates
 * with the inflater that attach creates. attach also clears the cache and builds the load thread,
 * the placeholder and the handler.
 */
package belrenor.ux.whiteboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.ui.StyleButton;

public class LoadPicForCanvasView extends LinearLayout {
	Drawable defaultDrawable;
	
	protected GridView gridView = null;
	private StyleButton moreButton;
	private TextView titleView;
	private Paint paint = new Paint();
	Activity activity = null;
	LayoutInflater inflater = null;
	int selectedIndex = -1;
	private int backgroundColor = Color.rgb(255, 255, 255);
	private int borderColor = Color.rgb(130, 130, 130);
	int currentIndex = 0;
	int loadCode = 101;
	int errorCode = 100;
	boolean loadRequested = false;
	Handler handler = null;
	/**
	 * One slot per picResIds entry, matched by position; a null slot makes the adapter show
	 * defaultDrawable and schedule a retry.
	 */
	Drawable[] drawableCache = new Drawable[20];
	Thread loadThread = null;
	public final EventDispatcher emptySignal = new EventDispatcher();
	private EventDispatcher stringSignal = new EventDispatcher(String.class);
	public final EventDispatcher intSignal = new EventDispatcher(Integer.class);
	public final EventDispatcher refreshSignal = new EventDispatcher();
	Integer[] picResIds = {R.drawable.bk_01, R.drawable.bk_02, R.drawable.bk_03,
			R.drawable.bk_04, R.drawable.bk_05, R.drawable.bk_06,
			R.drawable.bk_07, R.drawable.bk_08, R.drawable.bk_09,
			R.drawable.bk_10, R.drawable.bk_11, R.drawable.bk_12,
			R.drawable.bk_13, R.drawable.bk_14, R.drawable.bk_15,
			R.drawable.bk_16, R.drawable.bk_17, R.drawable.bk_18,
			R.drawable.bk_19, R.drawable.bk_20 };

	public LoadPicForCanvasView(Context context) {
		super(context);
	}

	public LoadPicForCanvasView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadPicForCanvasView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	private void initViews() {
		this.gridView = ((GridView) findViewById(R.id.bkgnd_pic_gridview));
		this.moreButton = ((StyleButton) findViewById(R.id.wb_btn_morepic));
		this.titleView = ((TextView) findViewById(R.id.wb_bk_title));
		this.titleView.setText(R.string.shareboard_loadpic);
	}

	private void bindAdapter() {
		this.gridView.setAdapter(new ImageAdapter(this));
		this.moreButton.setOnClickListener(new MoreButtonClickListener(this));
	}

	public final void attach(Activity act) {
		this.activity = act;
		this.inflater = LayoutInflater.from(this.activity);
		this.gridView = ((GridView) findViewById(R.id.bkgnd_pic_gridview));
		this.moreButton = ((StyleButton) findViewById(R.id.wb_btn_morepic));
		this.titleView = ((TextView) findViewById(R.id.wb_bk_title));
		this.titleView.setText(R.string.shareboard_loadpic);
		this.gridView.setAdapter(new ImageAdapter(this));
		this.moreButton.setOnClickListener(new MoreButtonClickListener(this));
		// Clearing every slot means a repeated attach shows placeholders until drawables are
		// cached again.
		for (int i = 0; i < this.drawableCache.length; i++) {
			this.drawableCache[i] = null;
		}
		// The thread is only built here; nothing in this method starts it.
		this.loadThread = new Thread(new LoadPicTask(this));
		this.defaultDrawable = this.activity.getResources().getDrawable(
				R.drawable.default_image_bk);
		this.handler = new PicLoadHandler(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The fill comes first and the 2 px outline second, so the outline is not painted over.
		this.paint.setColor(this.borderColor);
		this.paint.setStrokeWidth(2.0F);
		this.paint.setStyle(Paint.Style.STROKE);
		canvas.drawColor(this.backgroundColor);
		canvas.drawRect(0.0F, 0.0F, width, height, this.paint);
		super.onDraw(canvas);
	}

	/**
	 * Forwards the page name as the single argument of a stringSignal dispatch.
	 */
	public void slotLoadPicSelect(String strNewPageName) {
		this.stringSignal.dispatch(new Object[] { strNewPageName });
	}
}
