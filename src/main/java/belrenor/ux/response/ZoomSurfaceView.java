/*
 * Draws broadcast frames onto a SurfaceView and lets the user pinch to zoom and drag to pan. Each
 * layout fits the frame, aspect ratio kept, into a centered rectangle of surface size times
 * zoomScale, then shifts it by offsetX and offsetY. The result is stored in viewRect, which
 * drawFrame reuses until the frame size changes. Touches go to handlePinch first, and only events
 * it does not consume reach the GestureDetector, whose onScroll pans. Frames are fetched from the
 * owner's binder only while owner.networkService is set.
 */
package belrenor.ux.response;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

final class ZoomSurfaceView extends SurfaceView implements GestureDetector.OnGestureListener,
        SurfaceHolder.Callback, View.OnTouchListener {
    private SurfaceHolder holder;
    private final Paint paint = new Paint();
    /**
     * srcRect is the whole frame and doubles as the remembered frame size; dstRect is the zoomed
     * area centered on the surface; viewRect is where the frame is finally drawn.
     */
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    private final Rect viewRect = new Rect();

    private boolean surfaceReady = false;
    private int surfaceWidth = 0;
    private int surfaceHeight = 0;
    /**
     * Pan offsets in surface pixels: a positive value moves the picture left or up, and each is
     * kept within half the overflow on its axis.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * Negative means no pinch is in progress, so the next two-finger move only records a starting
     * distance.
     */
    private double lastPinchDistance = -1;
    /**
     * Multiplier on the surface size for the area the frame is fitted into; at 1 the whole frame
     * fits the surface.
     */
    private double zoomScale = 1.0;

    private final GestureDetector gestureDetector;
    private ResponseDemoView owner;

    public ZoomSurfaceView(ResponseDemoView owner, Context mContext, AttributeSet attrs) {
        super(mContext, null);
        this.owner = owner;
        this.setOnTouchListener(this);
        this.gestureDetector = new GestureDetector(this.getContext(), this);
        this.gestureDetector.setIsLongpressEnabled(true);
        this.holder = this.getHolder();
        this.holder.addCallback(this);
    }

    /**
     * Fits a w × h image into viewport with its aspect ratio kept, centered on the spare axis.
     * Example: a 1000 × 500 viewport at the origin and an 800 × 600 image; 1.25 > 0.83, so height
     * rules and sr ≈ 0.833, giving left 166, top 0, right 832, bottom 500.
     */
    private static void computeFitRect(int w, int h, Rect viewport, Rect result) {
        if (viewport.width() / (double) w > viewport.height() / (double) h) {
            double sr = viewport.height() / (double) h;
            result.left = (int) (viewport.left + (viewport.width() - w * sr) / 2.0);
            result.top = viewport.top;
            result.right = (int) (result.left + w * sr);
            result.bottom = (int) (viewport.top + h * sr);
        } else {
            double sr = viewport.width() / (double) w;
            result.left = viewport.left;
            result.top = (int) (viewport.top + (viewport.height() - h * sr) / 2.0);
            result.right = (int) (viewport.left + w * sr);
            result.bottom = (int) (result.top + h * sr);
        }
    }

    /**
     * Returns true when the event belonged to a pinch, so onTouch skips the gesture detector. It
     * needs a connected service and a current frame; otherwise nothing is consumed.
     */
    private boolean handlePinch(MotionEvent event) {
        boolean processed = false;

        if (owner.networkService != null && holder != null) {
            Bitmap currentFrame = owner.mRefBroadcastPassiveJNIBinder.getFrame();

            if (null != currentFrame) {
                final int pointCount = event.getPointerCount();

                if (pointCount == 2) {
                    // getAction keeps the pointer index, so these two constants match either the
                    // first or the second finger lifting; resetting the distance makes the next
                    // pinch start fresh.
                    if (event.getAction() == MotionEvent.ACTION_POINTER_2_UP || event.getAction() == MotionEvent.ACTION_POINTER_UP) {
                        lastPinchDistance = -1;
                        processed = true;
                    } else {
                        //双手操作
                        PointerCoords prevCoords0 = new PointerCoords();
                        PointerCoords prevCoords1 = new PointerCoords();
                        event.getPointerCoords(0, prevCoords0);
                        event.getPointerCoords(1, prevCoords1);

                        //双手的距离
                        final double currentPinchDistance = Math.sqrt(Math.pow(prevCoords0.x - prevCoords1.x, 2) + Math.pow(prevCoords0.y - prevCoords1.y, 2));

                        //最开始的缩放值不用管
                        if (lastPinchDistance >= 0) {
                            // Every 200 pixels of change in finger spread moves zoomScale by 1, so
                            // spreading by 50 pixels adds 0.25; changes under one pixel truncate
                            // to 0 and are ignored.
                            int offset = (int) (currentPinchDistance - lastPinchDistance);
                            if (offset != 0) {
                                zoomScale += offset / 200.0;

                                // These are frame size over surface size on each axis. At the
                                // larger of the two, the frame appears at one frame pixel per
                                // screen pixel.
                                double bitmapRatio = currentFrame.getWidth() / (double) (surfaceWidth * 1.0);
                                double surfaceRatio = currentFrame.getHeight() / (double) (surfaceHeight * 1.0);

                                // A frame smaller than the surface on both axes may zoom between
                                // that native-size scale and 1; for example, 640 × 360 on 1280 ×
                                // 720 allows 0.5 to 1.
                                if (currentFrame.getWidth() < surfaceWidth && currentFrame.getHeight() < surfaceHeight) {
                                    //图片宽高均小于屏幕
                                    if (zoomScale > 1) {
                                        zoomScale = 1;
                                    }
                                    if (bitmapRatio > surfaceRatio) {
                                        if (zoomScale < bitmapRatio) {
                                            zoomScale = bitmapRatio;
                                        }
                                    } else {
                                        if (zoomScale < surfaceRatio) {
                                            zoomScale = surfaceRatio;
                                        }
                                    }
                                } else {
                                    //图片至少有一个方向长宽不小于屏幕
                                    if (zoomScale < 1) {
                                        zoomScale = 1;
                                    }
                                    // With at least one axis as large as the surface, zoomScale
                                    // runs from 1 up to the native-size scale; for example, 1920 ×
                                    // 1080 on 1280 × 720 allows 1 to 1.5.
                                    if (bitmapRatio > surfaceRatio) {
                                        if (zoomScale > bitmapRatio) {
                                            zoomScale = bitmapRatio;
                                        }
                                    } else {
                                        if (zoomScale > surfaceRatio) {
                                            zoomScale = surfaceRatio;
                                        }
                                    }
                                }
                                // Rebuilds dstRect and viewRect for the new zoom, because
                                // drawFrame reuses viewRect unless the frame size changed.
                                int resizeWidth = (int) (surfaceWidth * zoomScale);
                                int resizeHeight = (int) (surfaceHeight * zoomScale);
                                dstRect.set((surfaceWidth - resizeWidth) / 2, (surfaceHeight - resizeHeight) / 2, (surfaceWidth - resizeWidth) / 2 + resizeWidth, (surfaceHeight - resizeHeight) / 2 + resizeHeight);
                                computeFitRect(currentFrame.getWidth(), currentFrame.getHeight(), dstRect, viewRect);

                                // When the fitted frame is wider than the surface, the pan is
                                // clamped to half the overflow: 1920 wide on 1280 allows ±320.
                                // When it fits, it is centered with no pan.
                                if (surfaceWidth < viewRect.width()) {
                                    final int maxOffset = (viewRect.width() - surfaceWidth) / 2;
                                    if (offsetX < -maxOffset)
                                        offsetX = -maxOffset;
                                    if (offsetX > maxOffset)
                                        offsetX = maxOffset;
                                } else {
                                    offsetX = 0;
                                }


                                if (surfaceHeight < viewRect.height()) {
                                    final int maxOffset = (viewRect.height() - surfaceHeight) / 2;
                                    if (offsetY < -maxOffset)
                                        offsetY = -maxOffset;
                                    if (offsetY > maxOffset)
                                        offsetY = maxOffset;
                                } else {
                                    offsetY = 0;
                                }
                                viewRect.offset(-offsetX, -offsetY);
                                drawFrame(currentFrame);

                            }
                        }

                        //记录之前的操作距离
                        lastPinchDistance = currentPinchDistance;
                        processed = true;
                    }
                } else {
                    // The first one-finger event after a pinch resets the pinch and is kept from
                    // the gesture detector; later one-finger events, and any with three or more
                    // pointers, are passed on.
                    if(lastPinchDistance >=0 && pointCount == 1){
                        lastPinchDistance = -1;
                        processed = true;
                    }
                }
            }
        }

        return processed;
    }

    /**
     * Clears pan, zoom and pinch tracking without redrawing.
     */
    public void resetZoom() {
        offsetX = 0;
        offsetY = 0;
        lastPinchDistance = -1;
        zoomScale = 1.0;
    }

    /**
     * Draws only while the surface exists and a frame is given. viewRect is recomputed here only
     * when the frame size differs from srcRect, so callers that change zoom or pan rebuild it
     * first, as handlePinch and onScroll do.
     */
    public void drawFrame(Bitmap frame) {
        if (null != frame && surfaceReady && null != holder) {
            int zoomSurfaceWidth = frame.getWidth();
            int zoomSurfaceHeight = frame.getHeight();

            if (!(zoomSurfaceWidth == srcRect.width() && zoomSurfaceHeight == srcRect.height())) {
                // frame size changed: recompute the target rectangle
                srcRect.set(0, 0, zoomSurfaceWidth, zoomSurfaceHeight);
                int resizeWidth = (int) (surfaceWidth * zoomScale);
                int resizeHeight = (int) (surfaceHeight * zoomScale);
                dstRect.set((surfaceWidth - resizeWidth) / 2, (surfaceHeight - resizeHeight) / 2, (surfaceWidth - resizeWidth) / 2 + resizeWidth, (surfaceHeight - resizeHeight) / 2 + resizeHeight);
                computeFitRect(srcRect.width(), srcRect.height(), dstRect, viewRect);
                viewRect.offset(-offsetX, -offsetY);
            }

            // lockCanvas can return null when the surface is not valid, and the frame is then
            // skipped; the black fill clears the bars around a letterboxed frame.
            final Canvas canvas = holder.lockCanvas();
            if (null != canvas) {
                canvas.drawColor(0xFF000000);
                canvas.drawBitmap(frame, srcRect, viewRect, paint);
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * distanceX and distanceY are the previous finger position minus the current one, so dragging
     * left raises offsetX and moves the picture left with the finger. Only an axis on which the
     * fitted frame overflows the surface accumulates offset.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, final float distanceX, final float distanceY) {
        if (owner.networkService == null || holder == null) {
            return false;
        }

        Bitmap currentFrame = owner.mRefBroadcastPassiveJNIBinder.getFrame();
        if (null == currentFrame || currentFrame.getWidth() == 0 || currentFrame.getHeight() == 0) {
            return false;
        }

        int resizeWidth = (int) (surfaceWidth * zoomScale);
        int resizeHeight = (int) (surfaceHeight * zoomScale);
        dstRect.set((surfaceWidth - resizeWidth) / 2, (surfaceHeight - resizeHeight) / 2, (surfaceWidth - resizeWidth) / 2 + resizeWidth, (surfaceHeight - resizeHeight) / 2 + resizeHeight);
        computeFitRect(currentFrame.getWidth(), currentFrame.getHeight(), dstRect, viewRect);

        if (surfaceWidth < viewRect.width()) {
            offsetX += (int) distanceX;
            final int maxOffset = (viewRect.width() - surfaceWidth) / 2;
            if (offsetX < -maxOffset)
                offsetX = -maxOffset;
            if (offsetX > maxOffset)
                offsetX = maxOffset;
        }

        if (surfaceHeight < viewRect.height()) {
            offsetY += (int) distanceY;
            final int maxOffset = (viewRect.height() - surfaceHeight) / 2;
            if (offsetY < -maxOffset)
                offsetY = -maxOffset;
            if (offsetY > maxOffset)
                offsetY = maxOffset;
        }

        viewRect.offset(-offsetX, -offsetY);
        drawFrame(currentFrame);

        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    /**
     * Always returns true so this view keeps receiving the rest of the gesture, whether or not the
     * pinch handler or the detector used the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean processed = false;

        processed = handlePinch(event);

        if (!processed) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }


    /**
     * Records the new size and calls onScroll with zero distances to rebuild viewRect and redraw
     * without panning; onScroll never reads its two events, so null is accepted.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, final int width, int height) {

        Log.d("ClassroomApp", "surfaceChanged");
        surfaceWidth = width;
        surfaceHeight = height;

        onScroll(null, null, 0, 0);
    }

    /**
     * Marks the surface as drawable, clears it to black and, if a service is connected, draws the
     * latest frame at once rather than waiting for the next one.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("ClassroomApp", "surfaceCreated");
        surfaceReady = true;
        surfaceWidth = holder.getSurfaceFrame().width();
        surfaceHeight = holder.getSurfaceFrame().height();

        final Canvas canvas = this.holder.lockCanvas();
        if (null != canvas) {
            canvas.drawColor(0xFF000000);
            this.holder.unlockCanvasAndPost(canvas);
        }

        if (owner.networkService != null) {
            drawFrame(owner.mRefBroadcastPassiveJNIBinder.getFrame());
        }
    }

    /**
     * From here on, drawFrame does nothing until the surface is created again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("ClassroomApp", "surfaceDestroyed");
        surfaceReady = false;
    }
}
