/*
 * A checkable control that paints a white panel inset by thumbPadding and, across it, a black bar
 * 2 × (lineWidth + 1) thick, centered vertically. onSizeChanged and setLineWidth both recompute
 * the bar from the current size and line width. Its tip popup works like StyleButton's.
 * showPopupText or showPopupResource builds the popup, handler and task without showing it. After
 * that, a press posts the task after 300 ms, and a release, cancel or outside touch removes it and
 * dismisses the popup.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

public final class WidthControl extends CompoundButton {
    private Paint strokePaint = null;
    private Paint fillPaint = null;
    public WidthControl(Context context) {
        // Only this constructor calls setClickable(true); the two-argument one leaves clickability
        // to super and the attributes.
        this(context, null);
        this.setClickable(true);
    }
    public WidthControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(1);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.BLACK);
        
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.BLACK);
    }
    
    private Rect thumbRect = new Rect();
    private int lineWidth = 2;
    /**
     * The bar spans from trackPadding to 12 px short of the right edge. Example: lineWidth 2 and
     * trackHeight 40 give h 6, top (40-6)/2+8 = 25 and bottom 31. Before layout, getWidth is 0, so
     * the right edge comes from width 0 until onSizeChanged recomputes it.
     */
    public final void setLineWidth(int width){
        lineWidth = width;
        int h = (lineWidth+1) << 1;
        thumbRect.set(trackPadding, (trackHeight-h)/2+thumbPadding, this.getWidth()-thumbPadding-4, (trackHeight-h)/2+thumbPadding+h);
        this.invalidate();
    }
    
    private Rect backgroundRect = new Rect();
    private int trackTop;
    /**
     * Starts at 40 and is replaced by the view height minus both thumb paddings on each size
     * change.
     */
    private int trackHeight = 40;
    private int trackPadding = 12;
    private int thumbPadding = 8;
    private int thumbSize;
    private int maxWidth;
    private int minWidth;
    private int lastWidth;
    
    @Override
    protected final void onDraw(Canvas canvas) {
        // fillPaint is shared by both shapes, so its color is switched to white for the panel and
        // back to black for the bar.
        fillPaint.setColor(Color.WHITE);
        canvas.drawRect(backgroundRect, fillPaint);
        fillPaint.setColor(Color.BLACK);
        canvas.drawRect(thumbRect, fillPaint);
        super.onDraw(canvas);
    }
    
    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        backgroundRect.set(thumbPadding, thumbPadding, w-thumbPadding, h-thumbPadding);
        // Example: a view 56 px high gives trackHeight 56 - 16 = 40, the height the bar is
        // centered in.
        trackHeight = h-thumbPadding*2;
        int height = (lineWidth+1) << 1;
        
        thumbRect.set(trackPadding, (trackHeight-height)/2+thumbPadding, this.getWidth()-thumbPadding-4, (trackHeight-height)/2+thumbPadding+height);
        
    }
    
    private WidthPopupRunnable popupTask;
    private Handler handler;
    PopupWindow popup;
    
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The popup builders set popup and handler together, so handler is non-null whenever this
        // branch runs.
        if (popup != null) {

            switch (event.getAction()) {
            case MotionEvent.ACTION_OUTSIDE: {
                handler.removeCallbacks(popupTask);
                popup.dismiss();
            }
                break;
            case MotionEvent.ACTION_DOWN:
                getLocationOnScreen(location);
                // Holding the press for 300 ms lets the task run; an earlier release or cancel
                // removes it.
                handler.postDelayed(popupTask, 300);
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(popupTask);
                popup.dismiss();
                break;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(popupTask);
                popup.dismiss();
                break;
            }

        }    
        return super.onTouchEvent(event);
    }
    
    /**
     * Dismisses and replaces any earlier popup and keeps one handler and task across calls. It
     * also stores the screen height and this control's screen location for the task, which is
     * given this control.
     */
    private void showPopupText(String text) {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }

        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(getContext().getResources().getColorStateList(R.color.button_style1));
        view.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.popup_full_bright));

        popup = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        if (handler == null) {
            handler = new Handler();
        }

        if (popupTask == null) {
            popupTask = new WidthPopupRunnable(this, (byte) 0);
        }

        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenHeight = display.getHeight();

        location = new int[2];
        getLocationOnScreen(location);

    }
    
    /**
     * Same as showPopupText, with the text read from a string resource.
     */
    private void showPopupResource(int res) {

        String text = getContext().getResources().getString(res);
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }

        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(getContext().getResources().getColorStateList(R.color.button_style1));
        view.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.popup_full_bright));

        popup = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        if (handler == null) {
            handler = new Handler();
        }

        if (popupTask == null) {
            popupTask = new WidthPopupRunnable(this, (byte) 0);
        }

        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenHeight = display.getHeight();

        location = new int[2];
        getLocationOnScreen(location);

    }
    
    int screenHeight;
    int[] location;
}
