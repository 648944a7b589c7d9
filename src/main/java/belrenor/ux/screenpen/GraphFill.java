/*
 * Provides a flood-fill tool with a magnifier that follows the finger. handleTouch moves the
 * magnifier rectangles on each event. On release it fills from the touch point with the current
 * colour, through the native routine, into a transparent bitmap cached in fillBitmap. drawShape
 * paints the magnifier, drawFinished paints the cached fill, and buildGraph turns one completed
 * fill into a PenStroke. fillFinished links them: a fill sets it and buildGraph clears it.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import belrenor.classroom.teacher.R;

public class GraphFill extends GraphShape {
    // 引入依赖库
    static {
        System.loadLibrary("ScreenPen");
    }
    // JNI函数声明
    public static native int JNIJTCFloodFill(Object orgBitmap, int x, int
            y, int color, Object selectedColor);

    // 泛洪后的缓存
    private Bitmap fillBitmap = null;

    /**
     * On release this holds the caller's PointF object itself, and buildGraph passes that same
     * object on as the stroke origin.
     */
    private PointF seedPoint = new PointF(0.0f, 0.0f);
    private PointF touchPoint = new PointF();
    private Rect bounds;
    /* 放大镜相关 */
    private int cursorWidth = 80;
    private int cursorHeight = 80;
    /**
     * Source square of overlayBitmap shown in the magnifier; scaleRect is twice its size, so the
     * magnifier draws at 2x.
     */
    private Rect cursorRect = new Rect(0, 0, cursorWidth, cursorHeight);
    private Rect scaleRect = new Rect(0, 0, cursorWidth << 1, cursorHeight <<
            1);
    // 放大镜与光标上方的距离
    private int buttonOffset = 100;
    /**
     * Field initialisers run after the super constructor returns, so the inherited context is read
     * only after GraphShape has set it.
     */
    private Bitmap mCloseBitmap = BitmapFactory.decodeResource(context
            .getResources(), R.drawable.tb_fill_checked);
    private int buttonWidth = 0;
    private int buttonHeight = 0;
    // bitmap描边参数
    private int strokeOffset = 2;

    private boolean fillFinished;

    private int borderColor = Color.argb(255, 255, 165, 0);

    public GraphFill(Context _context, int _width, int _height) {
        super(_context, _width, _height);
        bounds = new Rect(0, 0, _width, _height);
        if (mCloseBitmap != null) {
            buttonWidth = mCloseBitmap.getWidth();
            buttonHeight = mCloseBitmap.getHeight();
        }
    }

    // 将矩形平移回画布范围内
    private void keepInsideScreen(Rect rect) {
        if (rect.left < 0)
            rect.offset(-rect.left, 0);
        if (rect.right > width)
            rect.offset(width - rect.right, 0);
        if (rect.top < 0)
            rect.offset(0, -rect.top);
        if (rect.bottom > height)
            rect.offset(0, height - rect.bottom);
    }

    private void updateMagnifierRects() {
        cursorRect.offset((int) (touchPoint.x - cursorWidth / 2 -
                cursorRect.left), (int) (touchPoint.y - cursorHeight / 2 -
                cursorRect.top));
        scaleRect.offset(cursorRect.left - scaleRect.left, cursorRect.top -
                scaleRect.top - buttonOffset);
        keepInsideScreen(cursorRect);
        keepInsideScreen(scaleRect);
    }

    private void applyFloodFill() {
        int pixel = color;
        if (pixel != overlayBitmap.getPixel((int) seedPoint.x,
                (int) seedPoint.y)) {
            Bitmap resultBitmap = Bitmap.createBitmap(overlayBitmap);
            Bitmap orgBitmapX = Bitmap.createBitmap(overlayBitmap
                    .getWidth(), overlayBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            orgBitmapX.eraseColor(0);
            JNIJTCFloodFill(resultBitmap, (int) seedPoint.x, (int)
                    seedPoint.y, pixel, orgBitmapX);
            resultBitmap.recycle();
            if (fillBitmap != null) {
                fillBitmap.recycle();
            }
            fillBitmap = orgBitmapX;
            fillFinished = true;
        }
    }

    @Override
    public final void handleTouch(PointF point, TouchAction action) {
        // A seed point outside overlayBitmap is ignored, because getPixel throws for coordinates
        // outside it.
        switch (action) {
            case ACTION_DOWN:
                finished = false;
                break;
            case ACTION_UP: {
                seedPoint = point;
                int pixel = color;
                // The int casts truncate toward zero, so a coordinate of -0.5 becomes 0 and
                // passes. No fill happens when the seed pixel already has the fill colour, and
                // fillFinished and the old cache are left as they were.
                if ((int) seedPoint.x >= 0 && (int) seedPoint.y >= 0
                        && (int) seedPoint.x < overlayBitmap.getWidth()
                        && (int) seedPoint.y < overlayBitmap.getHeight()
                        && pixel != overlayBitmap.getPixel((int) seedPoint.x,
                        (int) seedPoint.y)) {
                    // The native routine reads a copy of the overlay and writes the filled region
                    // into orgBitmapX. That bitmap was erased to transparent, so everything
                    // outside the fill stays clear when it is drawn over the canvas.
                    Bitmap
                            resultBitmap = Bitmap.createBitmap(overlayBitmap);
                    Bitmap orgBitmapX = Bitmap.createBitmap(overlayBitmap
                            .getWidth(), overlayBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    orgBitmapX.eraseColor(0);
                    JNIJTCFloodFill(resultBitmap, (int) seedPoint.x, (int)
                            seedPoint.y, pixel, orgBitmapX);
                    resultBitmap.recycle();
                    if (fillBitmap != null) {
                        fillBitmap.recycle();
                    }
                    fillBitmap = orgBitmapX;
                    fillFinished = true;
                }
                finished = true;
            }
            default:
                break;
        }
        touchPoint = point;
        /*******修正放大镜的偏移量*******/
        cursorRect.offset((int) (touchPoint.x - cursorWidth / 2 -
                cursorRect.left), (int) (touchPoint.y - cursorHeight / 2 -
                cursorRect.top));
        scaleRect.offset(cursorRect.left - scaleRect.left, cursorRect.top -
                scaleRect.top - buttonOffset);
        if (cursorRect.left < 0)
            cursorRect.offset(-cursorRect.left, 0);
        if (cursorRect.right > width)
            cursorRect.offset(width - cursorRect.right, 0);
        if (cursorRect.top < 0)
            cursorRect.offset(0, -cursorRect.top);
        if (cursorRect.bottom > height)
            cursorRect.offset(0, height - cursorRect.bottom);
        if (scaleRect.left < 0)
            scaleRect.offset(-scaleRect.left, 0);
        if (scaleRect.right > width)
            scaleRect.offset(width - scaleRect.right, 0);
        if (scaleRect.top < 0)
            scaleRect.offset(0, -scaleRect.top);
        if (scaleRect.bottom > height)
            scaleRect.offset(0, height - scaleRect.bottom);
        /*****offset end*****/

    }

    @Override
    public final void drawFinished(Canvas canvas, Paint paint) {
        if (fillFinished && fillBitmap != null) {
            canvas.drawBitmap(fillBitmap, bounds, bounds, paint);
        }
    }

    @Override
    public final PenStroke buildGraph() {
        PenStroke stroke = null;
        // Gives one stroke per completed fill. Clearing the flag makes later calls return null,
        // and stops drawFinished painting, until another fill happens.
        if (fillFinished) {
            fillFinished = false;
            stroke = new PenStroke();
            stroke.type = DrawTool.DT_FILL;
            stroke.origin = seedPoint;
            stroke.color = color;
        }
        return stroke;
    }

    @Override
    public final void drawShape(Canvas canvas, Paint paint) {
        // 绘制边框
        Rect borderRect = new Rect(scaleRect.left - 2, scaleRect.top - 2, scaleRect.right + 2, scaleRect.bottom + 2);
        Rect bitmapLocalRect = new Rect(scaleRect);
        paint.setStrokeWidth(4.0f);
        paint.setColor(borderColor);
        canvas.drawRect(borderRect, paint);
        // 绘制缩放的客户区图像
        paint.setStrokeWidth(strokeWidth);
        // Scales the 80 px cursor region into the 160 px magnifier; the button bitmap then goes at
        // its own size into the magnifier's top-right corner.
        canvas.drawBitmap(overlayBitmap, cursorRect, scaleRect, paint);
        canvas.drawBitmap(mCloseBitmap, new Rect(0, 0, buttonWidth,
                buttonHeight), new Rect(scaleRect.right - buttonWidth,
                scaleRect.top, scaleRect.right, scaleRect.top +
                buttonHeight), paint);
        //裁剪出放大镜中央位置的估色点
        bitmapLocalRect.inset(scaleRect.width() / 2 - strokeOffset, scaleRect.height() / 2 - strokeOffset);
        // Clamps the touch point into overlayBitmap because getPixel throws outside it, so the
        // marker always samples a real pixel.
        int pixelX = Math.min(Math.max((int) touchPoint.x, 0), overlayBitmap.getWidth() - 1);
        int pixelY = Math.min(Math.max((int) touchPoint.y, 0), overlayBitmap.getHeight() - 1);
        int pixel = overlayBitmap.getPixel(pixelX, pixelY);
        // The marker uses the opaque inverse of the pixel under the finger so it stands out
        // against it: (200, 30, 0) gives (55, 225, 255).
        int invertedRed = 255 - Color.red(pixel);
        int invertedGreen = 255 - Color.green(pixel);
        int invertedBlue = 255 - Color.blue(pixel);
        pixel = Color.argb(255, invertedRed, invertedGreen, invertedBlue);
        paint.setColor(pixel);
        paint.setStrokeWidth(1.0f);
        canvas.drawRect(bitmapLocalRect, paint);
        // Restores colour and stroke width, since drawShape changes the paint object the caller
        // passed in.
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public final Rect getBounds() {
        return bounds;
    }
}
