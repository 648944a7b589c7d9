/*
 * Bucket-fill tool: a press records the seed point and marks the shape as editing. On the next
 * drawAll, a native flood fill from that seed runs once into a transparent overlay bitmap, which
 * is drawn onto the desk, base and toDraw canvases and then released. While editing its bounds
 * cover the whole canvas, and draw does nothing.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import belrenor.ux.whiteboard.MouseAction;

public class ShFloodFill extends GraphShape {
   protected Paint      paint    = null;
   /**
    * Set once a fill has been computed or found unneeded, so later drawAll calls do not fill
    * again.
    */
   protected boolean    filled   = false;

   public ShFloodFill(Context cxt, int maxWidth, int maxHeight) {
      super(cxt, maxWidth, maxHeight);
      paint = new Paint(Paint.ANTI_ALIAS_FLAG);
   }

   @Override
   public void drawAll(Bitmap baseBitmap, Bitmap deskBitmap, Bitmap toDraw, Bitmap noMoveShapes, Canvas baseCanvas,
         Canvas deskCanvas, Canvas toDrawCanvas, Rect rect) {
      // The overlay is drawn into all three canvases and then recycled and cleared, so it is
      // painted once.
      if (mode > 0 && editing) {
         if (!filled) {
            fillRegion(baseBitmap);
         }
         if (previewBitmap != null) {
            deskCanvas.drawBitmap(previewBitmap, 0, 0, paint);
            baseCanvas.drawBitmap(previewBitmap, 0, 0, paint);
            toDrawCanvas.drawBitmap(previewBitmap, 0, 0, paint);
            previewBitmap.recycle();
            previewBitmap = null;
         }  
      }
   }

   @Override
   public final void draw(Canvas canvas) {
   }

   protected final void fillRegion(Bitmap baseBitmap) {
      int color = strokeColor;
      Point nXY = new Point((int) points.get(0).x, (int) points.get(0).y);

      // A seed pixel already in the fill color needs no fill. getPixel throws if the seed lies
      // outside baseBitmap.
      if (color == baseBitmap.getPixel(nXY.x, nXY.y)) {
         filled = true;
         return;
      }
      Bitmap baseCopy = Bitmap.createBitmap(baseBitmap);
      // Output bitmap handed to the native fill; it starts fully transparent, so only pixels the
      // fill writes show when it is drawn.
      Bitmap fillBitmap = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
      fillBitmap.eraseColor(0x00000000);

      JNIJTCFloodFill(baseCopy, nXY.x, nXY.y, color, fillBitmap);
      baseCopy.recycle();

      previewBitmap = fillBitmap;
      filled = true;
   }

   @Override
   public void onTouchEvent(MouseAction action, Point point, Rect rect, boolean bCtrl) {
      PointF newPt = new PointF((float) point.x, (float) point.y);

      switch (action) {
      case MS_LBTNDOWN:
         // Each press appends a point, but the fill reads only the first.
         points.add(newPt);
         mode = 1;
         editing = true;
         selected = true;
         break;

      default:
         break;
      }
      rect.set(getBoundingRect());
   }

   @Override
   public final boolean isValid() {
      boolean bRet = true;
      if (mode <= 0) {
         bRet = false;
      } else {
         editing = true;
         selected = true;
      }
      return bRet;
   }

   @Override
   public final Rect getBoundingRect() {
      Rect rect = new Rect(0, 0, 0, 0);
      if (editing) {
         rect.set(0, 0, maxWidth, maxHeight);
      }
      return rect;
   }

   public static native int JNIJTCFloodFill(Bitmap inMap, int nX, int nY, int color, Bitmap fillRegion);

   static {
      // Loads the native library when the class is initialized; the native fill cannot run without
      // it.
      System.loadLibrary("WhiteBoard");
   }
}
