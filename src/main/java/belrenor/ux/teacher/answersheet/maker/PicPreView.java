/*
 * Custom view that draws one bitmap centred and scaled to fit inside its recorded width and
 * height, never enlarging it. Touch handling turns a horizontal drag of more than SWIPE_THRESHOLD
 * pixels into a single next-page or previous-page dispatch per touch. The view size must be
 * recorded before a bitmap is loaded, because scale and placement are computed from it at load
 * time.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import belrenor.cloud.errors.EventDispatcher;

public class PicPreView extends View {
    /**
     * Horizontal drag distance in pixels that counts as a swipe; the up handler uses the same 20
     * as a literal.
     */
    private static final float SWIPE_THRESHOLD = 20.0f;
    private Bitmap bitmap;
    private Drawable placeholder;
    private Context context;
    private Paint paint;
    private RectF destRect;
    private float scale;
    private float viewWidth;
    private float viewHeight;

    /**
     * True from ACTION_DOWN until a swipe has fired, so a long drag cannot trigger several page
     * changes.
     */
    private boolean touchActive;
    private PointF touchDownPoint;

    private EventDispatcher listeners = new EventDispatcher(new Class[0]);
    /**
     * Dispatched with no arguments when a leftward drag (next) or rightward drag (previous) passes
     * the threshold.
     */
    private EventDispatcher nextPageHandler = new EventDispatcher(new Class[0]);
    private EventDispatcher previousPageHandler = new EventDispatcher(new Class[0]);

    private PicPreView(Context context) {
        super(context);

        initDrawing();
    }

    public PicPreView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initDrawing();
    }

    public PicPreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initDrawing();
    }

    /**
     * Anti-aliasing and bitmap filtering smooth the scaled image; the rectangle and point are
     * allocated once here and reused for every draw and touch.
     */
    private void initDrawing() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        destRect = new RectF();
        touchDownPoint = new PointF();
    }

    /**
     * viewWidth and viewHeight are the fit box for scale and centring, and must be set before
     * loadBitmap.
     */
    private void setViewWidth(float w) {
        viewWidth = w;
    }

    private void setViewHeight(float h) {
        viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap != null) {
            // A null source rectangle draws the whole bitmap stretched into destRect, which
            // already holds the fitted size.
            canvas.drawBitmap(bitmap, null, destRect, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchActive = true;
                recordTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // one horizontal swipe past the threshold fires a single page event per touch
                float dx = touchDownPoint.x - event.getX();
                if (!touchActive)
                    return true;

                if (Math.abs(dx) > SWIPE_THRESHOLD) {
                    if (dx < 0) {
                        previousPageHandler.dispatch(new Object[0]);
                    }
                    else {
                        nextPageHandler.dispatch(new Object[0]);
                    }
                    // The down point moves to the current position and touchActive is cleared, so
                    // further moves are ignored until the next ACTION_DOWN.
                    recordTouchDown(event);
                    touchActive = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // taps are not handled
                if (Math.abs(touchDownPoint.x - event.getX()) < 20) {
                    if (Math.abs(touchDownPoint.y - event.getY()) < 20) ;
                }
                break;
        }

        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    private void recordTouchDown(MotionEvent event) {
        touchDownPoint.x = event.getX();
        touchDownPoint.y = event.getY();
    }

    /**
     * A bitmap that already fits is shown at scale 1. Otherwise the side that limits the fit
     * decides the scale. For a 400x300 view and an 800x400 bitmap, the aspect ratio 2 exceeds
     * 1.33, so scale = 400/800 = 0.5.
     */
    private void computeScale(Bitmap b) {
        if (b.getWidth() <= viewWidth && b.getHeight() <= viewHeight) {
            scale = 1;
        }
        else if (((float) b.getWidth()) / b.getHeight() > viewWidth / viewHeight) {
            scale = viewWidth / b.getWidth();
        }
        else {
            scale = viewHeight / b.getHeight();
        }
    }

    /**
     * Centres the scaled bitmap. Continuing the 0.5 example, 800x400 becomes 400x200, dy =
     * (300-200)/2 = 50, and the rectangle is (0,50)-(400,250).
     */
    private void layoutBitmap() {
        float scaledWidth = bitmap.getWidth() * scale;
        float scaledHeight = bitmap.getHeight() * scale;

        float dx, dy;
        dx = (viewWidth - scaledWidth) / 2;
        dy = (viewHeight - scaledHeight) / 2;

        destRect.left = dx;
        destRect.top = dy;
        destRect.right = destRect.left + scaledWidth;
        destRect.bottom = destRect.top + scaledHeight;
    }

    /**
     * Decodes the file, applies the same fit and centring as computeScale and layoutBitmap inline,
     * then invalidates so onDraw shows the new image.
     */
    private void loadBitmap(String path) {
        bitmap = BitmapFactory.decodeFile(path);

        Bitmap b = bitmap;
        if (b.getWidth() <= viewWidth && b.getHeight() <= viewHeight) {
            scale = 1;
        } else if (((float) b.getWidth()) / b.getHeight() > viewWidth / viewHeight) {
            scale = viewWidth / b.getWidth();
        } else {
            scale = viewHeight / b.getHeight();
        }
        float scaledWidth = bitmap.getWidth() * scale;
        float scaledHeight = bitmap.getHeight() * scale;

        float dx, dy;
        dx = (viewWidth - scaledWidth) / 2;
        dy = (viewHeight - scaledHeight) / 2;

        destRect.left = dx;
        destRect.top = dy;
        destRect.right = destRect.left + scaledWidth;
        destRect.bottom = destRect.top + scaledHeight;

        invalidate();
    }

}
