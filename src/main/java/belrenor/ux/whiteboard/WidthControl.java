/*
 * Size button whose top compound drawable is a generated square bitmap of four stacked bars of
 * growing height, with the bar at the selected index filled to show the current size. It keeps its
 * own checked flag and feeds it into the drawable state, while toggle does nothing so a click does
 * not flip it. The two tip methods build a fresh popup text view and record the screen height and
 * this view's screen position. While such a popup exists, a touch down schedules a long-press task
 * after 300 ms, and up, cancel or outside cancels that task and dismisses the popup.
 */
package belrenor.ux.whiteboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;

public final class WidthControl extends CompoundButton implements Checkable {
	
    /**
     * Merged into the drawable state while checked, so state lists such as the text colour can
     * show a checked look.
     */
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
	
    private Bitmap bitmap;
    private Drawable drawable;
    
    private Paint outlinePaint = null;
    private Paint fillPaint = null;
    private Paint clearPaint = null;
    
    /**
     * These are sizes scaled by DensityUtil.ScreenMetrics.density and rounded to the nearest pixel
     * by adding 0.5 before truncation. With a value of 2: gap 3*2+0.5 = 6.5 → 6, inset 2, vertical
     * offset 12.
     */
    private final int gap = (int) (3*DensityUtil.ScreenMetrics.density+0.5);
    private final int horizontalInset = (int) (1*DensityUtil.ScreenMetrics.density+0.5);
    private final int verticalOffset = (int) (6*DensityUtil.ScreenMetrics.density+0.5);
    
    private int sizeIndex;
	/**
	 * Index of the filled bar; the doc gives the range 0-3.
	 */
	private int selectedIndex = 0;
	/**
	 * Bar rectangles in bitmap coordinates, built once in the constructor and reused by every
	 * selectIndex call.
	 */
	private Rect[] sizeRects = new Rect[4];
    
    /**
     * Starts as 32 dp and is converted to pixels in the constructor, where the height is set equal
     * to the width.
     */
    private int bitmapWidth = 32;
    private int bitmapHeight = 32;
    
    /**
     * Changed only through setChecked and setEnabled, since toggle is empty.
     */
    private boolean checked = false;
    
    /**
     * These three are replaced by each showPopup or showSizeTip call.
     */
    PopupWindow popupWindow;
    int screenHeight;
    int[] screenLocation;
    private Handler handler;
    private LongPressRunnable longPressRunnable;

    public WidthControl(Context context) {
    	this(context, null);
    }
    
    public WidthControl(Context context, AttributeSet attrs) {
    	this(context, attrs, android.R.attr.buttonStyle);
    }
    
    /**
     * Bar layout with both densities at 2: the bitmap is 64x64 and the bars are 4, 6, 8 and 10 px
     * tall. Their tops are 0, 10, 22 and 36 and their bottoms 4, 16, 30 and 46. After the 12 px
     * shift the tops become 12, 22, 34 and 48 and the bottoms 16, 28, 42 and 58, all inside the
     * bitmap.
     */
    public WidthControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        ColorStateList csl = 
        	context.getResources().getColorStateList(R.color.button_style1);
        this.setTextColor(csl);
        float density = context.getResources().getDisplayMetrics().density;
        bitmapWidth = (int)( bitmapWidth * density + 0.5f);
        bitmapHeight = bitmapWidth;

        outlinePaint = new Paint();
        outlinePaint.setStrokeWidth(1);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.BLACK);
        fillPaint.setAntiAlias(true);

        clearPaint = new Paint();
        clearPaint.setColor(Color.BLACK);
        // DST_OUT with an opaque paint removes destination alpha, so drawPaint with it erases the
        // whole bitmap to transparent.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // bitmap
        bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Rect firstRect = new Rect(horizontalInset, 0, bitmapWidth-horizontalInset, (int) (density * 2));
        sizeRects[0] = firstRect;
        
        sizeRects[1] = new Rect(
        		horizontalInset, sizeRects[0].bottom + gap, 
        		bitmapWidth-horizontalInset, sizeRects[0].bottom + (int) (density * 3) + gap);
        sizeRects[2] = new Rect(
        		horizontalInset, sizeRects[1].bottom + gap, 
        		bitmapWidth-horizontalInset, sizeRects[1].bottom + (int) (density * 4) + gap);
        sizeRects[3] = new Rect(
        		horizontalInset, sizeRects[2].bottom + gap, bitmapWidth-horizontalInset, sizeRects[2].bottom + (int) (density * 5) + gap);
        
        for(int i=0;i<4;i++) {
        	sizeRects[i].offset(0, verticalOffset);
        }
        
        // Draws the initial icon with bar 0 filled; everything it uses is set up by this point.
        selectIndex(selectedIndex);
    }
    
    /**
     * Dismisses and drops any previous popup before building a new one. The Handler and long-press
     * task are created only once and then reused. The no-argument Handler binds to the calling
     * thread's Looper.
     */
    private void showPopup(String title) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        
        TextView tipTextView = new TextView(this.getContext());
        tipTextView.setText(title);
        ColorStateList csl = 
            	getContext().getResources().getColorStateList(R.color.button_style1);
        tipTextView.setTextColor(csl);
        tipTextView.setBackgroundDrawable(
        		getContext().getResources().getDrawable(R.drawable.popup_full_bright));
        
        popupWindow = new PopupWindow(
        		tipTextView, 
        		LayoutParams.WRAP_CONTENT, 
        		LayoutParams.WRAP_CONTENT);
        
        if (null == handler) {
            handler = new Handler();
        }
        if (null == longPressRunnable) {
            longPressRunnable = new LongPressRunnable(this);
        }
        
        // "window" is the WINDOW_SERVICE name.
        WindowManager wm = (WindowManager) getContext().getSystemService("window");
        screenHeight = wm.getDefaultDisplay().getHeight();

        screenLocation = new int[2];
        this.getLocationOnScreen(screenLocation);
    }
    
    /**
     * Redraws the icon with the given size bar filled.
     *
     * @param sizeIndex index of the size bar to fill, 0-3.
     */
    public final void selectIndex(int sizeIndex) {
        // There is no range check; an index outside 0-3 draws every bar as an unfilled outline.
        this.selectedIndex = sizeIndex;
        Canvas canvas = new Canvas(bitmap);
        // The bitmap is cleared first so the fill from the previously selected bar does not
        // remain.
        canvas.drawPaint(clearPaint);
        for (int i = 0; i < 4; ++i) {
            RectF sizeRect = new RectF(sizeRects[i]);
            if (i == this.selectedIndex) {
                // The selected bar is filled and then outlined, so it gets both; the other bars
                // are only outlined.
                canvas.drawRoundRect(sizeRect, 0.5f, 0.5f, fillPaint);
            }
            canvas.drawRoundRect(sizeRect, 0.5f, 0.5f, outlinePaint);
        }
        // setCompoundDrawables uses the bounds already on the drawable, so setBounds must come
        // first or the icon would have empty bounds.
        drawable = new BitmapDrawable(this.getResources(), bitmap);
        drawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
        drawable = drawable.mutate();
        super.setCompoundDrawables(null, drawable, null, null);
    }

	/**
	 * Same steps as showPopup, with the text taken from the size string resource.
	 */
	public final void showSizeTip(int ValueProgress) {
		String tip = this.getContext().getResources().getString(R.string.shareboard_size);
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        
        TextView tipTextView = new TextView(this.getContext());
        tipTextView.setText(tip);
        ColorStateList csl = 
            	getContext().getResources().getColorStateList(R.color.button_style1);
        tipTextView.setTextColor(csl);
        tipTextView.setBackgroundDrawable(
        		getContext().getResources().getDrawable(R.drawable.popup_full_bright));
        
        popupWindow = new PopupWindow(
        		tipTextView, 
        		LayoutParams.WRAP_CONTENT, 
        		LayoutParams.WRAP_CONTENT);
        
        if (null == handler) {
            handler = new Handler();
        }
        if (null == longPressRunnable) {
            longPressRunnable = new LongPressRunnable(this);
        }
        
        WindowManager wm = (WindowManager) getContext().getSystemService("window");
        screenHeight = wm.getDefaultDisplay().getHeight();

        screenLocation = new int[2];
        this.getLocationOnScreen(screenLocation);		
	}
	
	@Override
	public final boolean isChecked() {
		return checked;
	}
	
	@Override
	public final void toggle() {
	}
	
	/**
	 * One extra slot is requested because mergeDrawableStates writes into unused space at the end
	 * of the array.
	 */
	@Override
    public final int[] onCreateDrawableState(int extraSpace) {
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;
    }
	
	/**
	 * Does anything special only once a popup exists, and the handler and task are created
	 * together with it, so neither is null here. The popup is dismissed but not cleared, so later
	 * touches keep taking this path. The super result is always returned, so normal press and
	 * click handling continues.
	 */
	@Override
    public final boolean onTouchEvent(MotionEvent event) {
		if (popupWindow != null) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	
                this.getLocationOnScreen(screenLocation);
                // The position is refreshed on every press so the delayed task sees where the view
                // is now.
                handler.postDelayed(longPressRunnable, 300);
            
                break;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPressRunnable);
                // Removing the pending task first stops a release within 300 ms from triggering
                // the long-press action.
                popupWindow.dismiss();
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressRunnable);
                popupWindow.dismiss();
                break;
            case MotionEvent.ACTION_OUTSIDE:
                handler.removeCallbacks(longPressRunnable);
                popupWindow.dismiss();
                break;
            }
        }
		
		return super.onTouchEvent(event);
	}

	/**
	 * The drawable state is rebuilt only when the value actually changes.
	 */
	@Override
    public final void setChecked(boolean aValue) {
        if (this.checked != aValue) {
            this.checked = aValue;
            refreshDrawableState();
        }
    }
	
	/**
	 * Disabling clears the pressed and checked states; enabling leaves the checked flag as it was.
	 */
	@Override
    public final void setEnabled(boolean enabled) {
        if (!enabled) {
            setPressed(false);
            setChecked(false);
        }
        super.setEnabled(enabled);
    }

}
