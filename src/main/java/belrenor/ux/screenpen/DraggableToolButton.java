/*
 * A toolbar button that draws a tool icon, sizes itself to that icon and moves its hosting
 * PopupWindow when dragged. onTouchEvent records raw screen points on down and move, and
 * updatePopupPosition clamps the drag offset to the limits from setLimits and repositions the
 * popup against the anchor. On release the offset is folded into the origin, and clickSignal fires
 * only if the drag stayed within 20 pixels. simulateTouch feeds synthetic releases: the first is
 * absorbed by pendingReleases, and a delayed one from PressTimeoutRunnable produces the click.
 * setPopup must be called before dragging moves anything.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;

public final class DraggableToolButton extends Button
{
    /**
     * Fired with no arguments when a counted release ends a touch that did not pass the drag
     * threshold.
     */
    public final EventDispatcher clickSignal = new EventDispatcher();
    private Bitmap icon = null;    
    private int iconWidth = 24;    
    private int iconHeight = 24;
    private int strokeWidth = 2;
    private int strokeColor = 0xAAFFFFFF;
    private Paint paint = new Paint();
    private Rect viewBounds = new Rect();
    private Rect iconSourceRect = new Rect();
    private Rect iconDestRect = new Rect();
    /**
     * Nothing in this class reassigns it, so isPressed always reports true.
     */
    private boolean pressed = true;
    /**
     * Set true by a counted release and false by an absorbed one. PressTimeoutRunnable reads it to
     * decide whether its delayed release is still needed.
     */
    boolean clicked = false;
    /**
     * Becomes true once the clamped drag offset exceeds 20 pixels on either axis, and suppresses
     * clickSignal on the next release; every release clears it.
     */
    boolean moved = false;
    private boolean unusedFlag;
    private boolean touching = false;
    /**
     * Both points are raw screen coordinates, so the drag is measured independently of the popup
     * moving under the finger.
     */
    private android.graphics.PointF downPoint = new android.graphics.PointF();
    private android.graphics.PointF currentPoint = new android.graphics.PointF();
    private PopupWindow popup = null;
    /**
     * The popup position accumulated across drags. deltaX and deltaY hold the offset of the drag
     * in progress and are added in on release.
     */
    private int originX = 0;
    private int originY = 0;
    private int deltaX = 0;
    private int deltaY = 0;
    /**
     * The number of synthetic releases not yet consumed. While it is above zero, any release
     * decrements it instead of counting as a click.
     */
    private int pendingReleases = 0;
    private int maxX = 0;
    private int maxY = 0;
    /**
     * Extra space in pixels around the icon, added twice to each preferred dimension.
     */
    private int padding = 6;
    private View anchorView = null;
    /**
     * A reusable ACTION_UP event at 0,0 that is fed to onTouchEvent for synthetic releases.
     */
    MotionEvent touchEvent = MotionEvent.obtain(0, 0,
            MotionEvent.ACTION_UP,0,0,0,0,0,0,0,0,0);

    public DraggableToolButton(Context ctx)
    {
        super(ctx);
        
        icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.tb_pen_normal); 
          
        // If decoding returns null, the 24-pixel defaults stay as the size used for measuring and
        // drawing.
        if (icon!=null)
        {
            iconWidth = icon.getWidth();
            iconHeight = icon.getHeight();
        }        
        
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.SQUARE);
              

        setBackgroundResource(R.drawable.tb_background);
    }
    
    private int preferredWidth()
    {
        // Example: a 32-pixel icon with 4-pixel padding on the left and right gives 32 + 4 + 4 +
        // 12 = 52.
        return (iconWidth + getPaddingLeft() + getPaddingRight() + (padding << 1));
    }
    
    private int preferredHeight()
    {
        return (getPaddingTop() + getPaddingBottom() + iconHeight + (padding << 1)); 
    }
    
    private void updatePopupPosition()
    {
        // The popup moves only during an active touch and only when a popup has been set.
        if(popup != null && touching) {
            deltaX = (int)(currentPoint.x - downPoint.x);
            deltaY = (int)(currentPoint.y - downPoint.y);
            // Keeps the button's full width inside 0..maxX. Example: with maxX 800, width 52 and
            // originX 700, a drag of +100 gives a delta of 800 - 700 - 52 = 48, so the left edge
            // stops at 748.
            if(this.originX + this.deltaX >= this.maxX - this.getWidth()) {
                this.deltaX = this.maxX - this.originX - this.getWidth();
            }
            // This lower clamp runs after the upper one, so if maxX is narrower than the button,
            // the left edge ends at 0.
            if(this.originX + this.deltaX < 0) {
                this.deltaX = -this.originX;
            }
            if(this.originY + this.deltaY >= this.maxY - this.getHeight()) {
                this.deltaY = this.maxY - this.originY - this.getHeight();
            }
            if(this.originY + this.deltaY < 0) {
                this.deltaY = -this.originY;
            }
            // maxY is subtracted from the y offset given to PopupWindow.update with the anchor; -1
            // for width and height leaves the popup's size unchanged.
            popup.update(anchorView, originX + deltaX, originY + deltaY - maxY, -1, -1);
        }
    }
    
    // Sends a synthetic release now and again after 100 ms unless a real one has come in between.
    public final void simulateTouch()
    {
        // The synthetic release is counted first, so the immediate onTouchEvent consumes it
        // without firing clickSignal. The delayed runnable then finds the counter at zero and
        // dispatches clickSignal, unless a counted release has set clicked in the meantime.
        pendingReleases++;
        this.onTouchEvent(touchEvent);
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one.
        new Handler().postDelayed(new PressTimeoutRunnable(this), 100);      
    }
    
    public final void setLimits(int x, int y)
    {
        maxX = x;
        maxY = y;
    }
        
    public final void setAnchor(View anchor)
    {
        anchorView = anchor;
    }
    
    public final void setPopup(PopupWindow popup)
    {
        this.popup = popup;
    }
    
    public final void resetOrigin(int x, int y)
    {
        // Puts the accumulated origin back at 0,0 for the next drag.
        this.originX = 0;
        this.originY = 0;
    }

    @Override
    public final boolean isPressed()
    {
         return pressed;
    }

    @Override
    protected final void onDraw(Canvas canvas)
    {
        iconSourceRect.set(0, 0, iconWidth, iconHeight);
        // The icon is drawn inside the padding inset plus the extra padding on each side, matching
        // the space that preferredWidth and preferredHeight reserve.
        iconDestRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft()+iconWidth, getPaddingTop()+iconHeight);
        iconDestRect.offset(padding, padding);
        viewBounds.set(0, 0, getWidth(), getHeight());
        
        if(icon != null) {
            // The source rectangle covers the whole icon size, and a null paint draws the bitmap
            // with default settings.
            canvas.drawBitmap(icon, iconSourceRect, iconDestRect, null);
        }
                 
        // The superclass draws after the icon, so any button text appears over it.
        super.onDraw(canvas);
    }

    @Override
    protected final void onMeasure(int widthSpec, int heightSpec)
    {            
        // The view takes its icon-based size whatever the parent's measure specs allow.
        setMeasuredDimension(preferredWidth(), preferredHeight()); 
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e)
    {

        // Only the plain down, move and up actions are handled; any other action falls to default
        // and changes nothing.
        switch(e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                downPoint.set(e.getRawX(), e.getRawY());
                currentPoint.set(e.getRawX(), e.getRawY());
                Log.d("<<LCR>>","Action Start");
                break;
            case MotionEvent.ACTION_MOVE:
                currentPoint.set(e.getRawX(), e.getRawY());
                updatePopupPosition();
                // The threshold uses the clamped offset, so a drag held against a limit may not
                // count as movement.
                if(Math.abs(deltaX) > 20|| Math.abs(deltaY) > 20) {
                    moved = true;
                }
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
                // A synthetic release is absorbed here, and so is a real release that arrives
                // while the count is above zero.
                if(pendingReleases == 0) {
                    if(!moved) {
                        clickSignal.dispatch(new Object[0]);
                    }
                    clicked = true;
                } else {
                    pendingReleases--;
                    clicked = false;
                }
                moved = false;
                // Clamps once more with the last move point before touching is cleared, so deltaX
                // and deltaY are final when they are added to the origin.
                updatePopupPosition();
                touching = false;
                currentPoint.set(0, 0);
                originX += deltaX;
                originY += deltaY;
                // The next ACTION_DOWN overwrites downPoint with the real touch point.
                downPoint.set(originX, originY);
                deltaX = 0;
                deltaY = 0;
                break;
            default:
                break;
        }
        // Always consumes the event so that the view keeps receiving the rest of the gesture.
        return true;
    }
    
    public final void slotDrawItemChange(Integer item)
    {
        // Swaps the icon for the selected tool id; an unknown id keeps the current icon.
        // invalidate then redraws the button either way.
        switch(item) {
            case R.id.tb_btn_hand:
                icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.tb_hand_normal);
                break;
            case R.id.tb_btn_pen:
                icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.tb_pen_normal);
                break;
            case R.id.tb_btn_erase:
                icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.tb_erase_normal);
                break;
            case R.id.tb_btn_fill:
                icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.tb_fill_normal);
                break;
            case R.id.tb_btn_text:
                icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.tb_text_normal);
                break;
            case R.id.tb_btn_line:
                icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.tb_line_normal);
                break;
            case R.id.tb_btn_curve:
                icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.tb_curve_normal);
                break;
            case R.id.tb_btn_arrow:
                icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.tb_arrow_normal);
                break;
            case R.id.tb_btn_darrow:
                icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.tb_darrow_normal);
                break;
            case R.id.tb_btn_rectangle:
                icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.tb_rectangle_normal);
                break;
            case R.id.tb_btn_ellipse:
                icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.tb_ellipse_normal);
                break;
            case R.id.tb_btn_polygon:
                icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.tb_polygon_normal);
                break;
            case R.id.tb_btn_message:
                icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.tb_message_normal);
                break;
        }
        invalidate(); 
    }
    
}
