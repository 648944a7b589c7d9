/*
 * Shows a photographed page scaled to fit the screen with a movable, resizable crop frame over it,
 * and turns that frame into cropped or resized bitmaps that are saved as PNG files. loadImage
 * decodes the file, fits it into the display size minus the status bar, and records the on-screen
 * image rectangle and scale. setBorderInset then sets the minimum frame size and creates the
 * frame, which onDraw needs before it can paint. Touch input either drags the edge, corner or
 * whole frame chosen at finger-down, or, with two fingers, grows or shrinks the frame while
 * keeping its current aspect ratio. The crop methods convert the frame from view coordinates back
 * to source pixels by subtracting the image origin and dividing by the scale.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.ux.teacher.answersheet.AnswerSheetUtils;
import belrenor.ux.whiteboard.Point2;

/**
 * Works in two coordinate spaces: imageBounds, clipRect and the margin and inset fields are view
 * pixels, while cropX, cropY, cropWidth and cropHeight are source-bitmap pixels; imageScale
 * converts between them.
 */
public class PageClipView extends View {
   
   /**
    * Region codes returned by hitTestHandle and getHandleRegion and switched on by dragHandle and
    * the pinch code; -1 means no region, and no switch has a case for it.
    */
   private static final int HANDLE_TOP_LEFT = 0;
   private static final int HANDLE_TOP_RIGHT = 1;
   private static final int HANDLE_BOTTOM_LEFT = 2;
   private static final int HANDLE_BOTTOM_RIGHT = 3;
   private static final int HANDLE_TOP = 4;
   private static final int HANDLE_BOTTOM = 5;
   private static final int HANDLE_LEFT = 6;
   private static final int HANDLE_RIGHT = 7;
   private static final int HANDLE_MOVE = 8;

   /**
    * Padding added around the frame in partial invalidate calls, so the handles, the stroke and
    * the mask edges just outside the frame are redrawn too.
    */
   private static final float EDGE_MARGIN;
   private static final float LINE_WIDTH;
   /**
    * Touch tolerance on either side of an edge line in hitTestHandle; the inner move zone is also
    * shrunk by this amount.
    */
   private static final float HANDLE_HIT_SLOP;
   // Largest distance the border may move per touch event
   private static final float MAX_DRAG_STEP;
   
   /**
    * Side length of the square handles drawn on the corners and edge midpoints.
    */
   private static final float HANDLE_SIZE;

   /**
    * Bitmap decoded by loadImage at full resolution; it is drawn scaled into imageBounds and is
    * the source for cropToBitmap.
    */
   private Bitmap sourceBitmap;
   private Paint bitmapPaint;
   /**
    * Where the scaled bitmap sits in the view; every clamp keeps the frame inside it.
    */
   private RectF imageBounds;
   /**
    * View pixels per source pixel, from fitScaleFor; never above 1, and exactly 1 when the bitmap
    * fits the display in both dimensions.
    */
   private float imageScale;

   /**
    * Crop frame in view coordinates; it stays null until resetBorder runs.
    */
   private RectF clipRect;
   private Paint borderPaint;
   private Paint gridPaint;
   private Paint maskPaint;

   private Paint handlePaint;
   /**
    * Scratch rectangle reused for every handle square, so drawing the handles allocates nothing.
    */
   private RectF handleRect;

   /**
    * Half the smallest frame height allowed, and also the height of the corner grab zones in
    * hitTestHandle; release restores its default.
    */
   private float minVerticalMargin = 50.0f * DensityUtil.ScreenMetrics.density;
   /**
    * Half the smallest frame width; setBorderInset recomputes it from a width in source pixels,
    * and it also sets the width of the corner grab zones.
    */
   private float minHorizontalMargin = 50.0f * DensityUtil.ScreenMetrics.density;

   /**
    * Gaps between the image and the frame when resetBorder creates it; setBorderInset lowers them
    * so that the first frame is not below the minimum size.
    */
   private float horizontalInset = 50.0f * DensityUtil.ScreenMetrics.density;
   private float verticalInset = 50.0f * DensityUtil.ScreenMetrics.density;
   /**
    * Pointer position from the previous handled event; each move's delta is measured from it.
    */
   private PointF touchOrigin = new PointF();

   /**
    * Cached frame size; any direct change to clipRect has to be followed by a sync call, because
    * the move case of dragHandle, enforceAspect and recomputeAspect read these values instead of
    * clipRect.
    */
   private float clipWidth;
   private float clipHeight;
   /**
    * Frame width divided by height, recomputed after each drag and each pinch step; pinch growth
    * uses it to keep the shape.
    */
   private float aspectRatio;
   /**
    * Region picked at ACTION_DOWN and kept for the whole single-finger drag.
    */
   private int activeHandle;

   /**
    * Frame in source-bitmap pixels, filled by computeCropRect; loadScaled reads the size left by
    * the last such call, and all four are zero before the first one.
    */
   private int cropX;
   private int cropY;
   private int cropWidth;
   private int cropHeight;

   /**
    * Distance between the first two pointers now and at the previous pinch step; their difference
    * is the pinch delta.
    */
   private float currentPinchSpan;
   private float lastPinchSpan;
   private boolean locked = false;
   /**
    * Set when a second finger lands far enough from the first and cleared when a pointer lifts or
    * the gesture is cancelled; while it is set, moves resize the frame instead of dragging it.
    */
   private boolean pinching = false;

   /**
    * Growth direction chosen on each pinch step from which image edges the frame touches.
    */
   private int pressedRegion;
   /**
    * The context cast to Activity in initPaints; used to query the display size.
    */
   private Activity hostActivity;

   /**
    * Path of the current image; onDraw paints nothing while it is null, and saveClipped replaces
    * it with the output path.
    */
   private String imagePath;
   private String savedPath;

   static {
      // Sizes are given in dp and converted to pixels once, when the class loads, using the
      // density held by DensityUtil.ScreenMetrics at that moment.
      EDGE_MARGIN = 50.0f * DensityUtil.ScreenMetrics.density;
      LINE_WIDTH = 2.0f * DensityUtil.ScreenMetrics.density;
      HANDLE_HIT_SLOP = 15.0f * DensityUtil.ScreenMetrics.density;
      MAX_DRAG_STEP = 30.0f * DensityUtil.ScreenMetrics.density;
      HANDLE_SIZE = 10.0f * DensityUtil.ScreenMetrics.density;
   }

   public PageClipView ( Context context ) {
      super( context );
      initPaints( context );
   }

   /**
    * Layout inflation uses this constructor; the context must still be an Activity because
    * initPaints casts it.
    */
   public PageClipView ( Context context, AttributeSet attrs ) {
      super( context, attrs );
      initPaints( context );
   }

   // ---------- 初始化 Paint / 参数 ----------
   private void initPaints( Context context ) {
      // Filtering smooths the bitmap when drawBitmap scales it into imageBounds.
      bitmapPaint = new Paint();
      bitmapPaint.setAntiAlias( true );
      bitmapPaint.setFilterBitmap( true );

      borderPaint = new Paint();
      borderPaint.setStyle( Paint.Style.STROKE );
      borderPaint.setColor( context.getResources().getColor( R.color.answersheet_maker_clip_line_color ) );
      borderPaint.setStrokeWidth( LINE_WIDTH );

      gridPaint = new Paint();
      gridPaint.setColor( context.getResources().getColor( R.color.answersheet_maker_clip_line_color ) );
      gridPaint.setStrokeWidth( 1.0f );

      maskPaint = new Paint();
      maskPaint.setColor( context.getResources().getColor( R.color.answersheet_maker_clip_background ) );
      // The background colour is applied at alpha 150 of 255, so the image stays faintly visible
      // outside the frame.
      maskPaint.setAlpha( 150 );

      handlePaint = new Paint();
      handlePaint.setColor( context.getResources().getColor( R.color.answersheet_maker_clip_line_color ) );
      handleRect = new RectF();

      // Throws ClassCastException if the view is created with a context that is not an Activity.
      hostActivity = ( Activity ) context;
   }

   /**
    * Also stores the bitmap in sourceBitmap. A bitmap smaller than the area in both dimensions is
    * shown at scale 1; otherwise the side that is relatively wider than the area decides the
    * scale. Example: 4000x3000 into 1080x1800 compares 1.33 with 0.6, so the scale is 1080/4000 =
    * 0.27 and the image becomes 1080x810.
    */
   private float fitScaleFor( Bitmap bitmap, Point2 size ) {
      sourceBitmap = bitmap;
      if ( sourceBitmap.getWidth() < size.x && sourceBitmap.getHeight() < size.y ) {
         return 1.0f;
      }
      return ( float ) sourceBitmap.getWidth() / sourceBitmap.getHeight() > ( float ) size.x / size.y ? ( float ) size.x
            / sourceBitmap.getWidth()
            : ( float ) size.y / sourceBitmap.getHeight();
   }

   /**
    * Returns a rotated copy and recycles the input, so callers must use only the returned bitmap;
    * a null bitmap, a zero angle, a result that is the same instance or an OutOfMemoryError all
    * return the input unchanged.
    */
   private static Bitmap rotateBitmap( Bitmap src, int angle ) {
      if ( angle == 0 || angle == 0 || src == null ) {
         return src;
      }
      Matrix matrix = new Matrix();
      matrix.setRotate( angle, src.getWidth(), src.getHeight() );
      try {
         Bitmap rotated = Bitmap.createBitmap( src, 0, 0, src.getWidth(), src.getHeight(), matrix, true );
         if ( src != rotated ) {
            src.recycle();
            return rotated;
         }
      } catch ( OutOfMemoryError e ) {}
      return src;
   }

   /**
    * Width is the full display width and height is the display height minus the platform status
    * bar height, when that dimension resource exists. Example: 1080x1920 with a 63-pixel status
    * bar gives 1080x1857.
    */
   private static Point2 getDisplaySize( Activity activity ) {
      Point2 screenSize = new Point2();
      DisplayMetrics metrics = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics( metrics );
      screenSize.x = metrics.widthPixels;
      screenSize.y = metrics.heightPixels;
      Resources res = activity.getResources();
      int statusBarId = res.getIdentifier( "status_bar_height", "dimen", "android" );
      if ( statusBarId > 0 ) {
         int topInset = res.getDimensionPixelSize( statusBarId );
         screenSize.y -= topInset;
      }
      return screenSize;
   }

   /**
    * Applies one move event to the frame according to activeHandle. Each axis delta is capped at
    * MAX_DRAG_STEP, so at density 2 a 200 px jump moves an edge only 60 px. Corner handles move
    * two edges independently, so a drag can change the aspect ratio, which is recomputed at the
    * end.
    */
   private void dragHandle( float x, float y ) {
      float dx = x - touchOrigin.x;
      float dy = y - touchOrigin.y;
      if ( Math.abs( dx ) > MAX_DRAG_STEP ) {
         dx = dx > 0 ? MAX_DRAG_STEP : -MAX_DRAG_STEP;
      }

      if ( Math.abs( dy ) > MAX_DRAG_STEP ) {
         dy = dy > 0 ? MAX_DRAG_STEP : -MAX_DRAG_STEP;
      }
      // A -1 from hitTestHandle matches no case and leaves the frame unchanged.
      switch ( activeHandle ) {
      case HANDLE_TOP:
         moveTopEdge( dy );
         break;
      case HANDLE_BOTTOM:
         moveBottomEdge( dy );
         break;
      case HANDLE_LEFT:
         moveLeftEdge( dx );
         break;
      case HANDLE_RIGHT:
         moveRightEdge( dx );
         break;
      case HANDLE_TOP_LEFT:
         moveTopEdge( dy );
         moveLeftEdge( dx );
         break;
      case HANDLE_TOP_RIGHT:
         moveTopEdge( dy );
         moveRightEdge( dx );
         break;
      case HANDLE_BOTTOM_LEFT:
         moveBottomEdge( dy );
         moveLeftEdge( dx );
         break;
      case HANDLE_BOTTOM_RIGHT:
         moveBottomEdge( dy );
         moveRightEdge( dx );
         break;
      // Moves the frame without resizing it: each axis is clamped so the whole frame stays inside
      // imageBounds, and right and bottom are rebuilt from the cached size.
      case HANDLE_MOVE:
         clipRect.left += dx;
         if ( clipRect.left < imageBounds.left ) {
            clipRect.left = imageBounds.left;
         }
         if ( clipRect.left > imageBounds.right - clipWidth ) {
            clipRect.left = imageBounds.right - clipWidth;
         }
         clipRect.top += dy;
         if ( clipRect.top < imageBounds.top ) {
            clipRect.top = imageBounds.top;
         }
         if ( clipRect.top > imageBounds.bottom - clipHeight ) {
            clipRect.top = imageBounds.bottom - clipHeight;
         }
         clipRect.right = clipRect.left + clipWidth;
         clipRect.bottom = clipRect.top + clipHeight;
         invalidate( ( int ) ( clipRect.left - EDGE_MARGIN ), ( int ) ( clipRect.top - EDGE_MARGIN ),
               ( int ) ( clipRect.right + EDGE_MARGIN ), ( int ) ( clipRect.bottom + EDGE_MARGIN ) );
         break;
      }
      // Runs for every region, so the next pinch keeps the shape this drag left.
      recomputeAspect();
   }

   /**
    * Writes the bitmap as PNG into AnswerSheetUtils.clipDir under the current name plus _Clipped,
    * keeping the old extension: scan.jpg becomes clipDir/scan_Clipped.jpg. The quality argument
    * has no effect for PNG.
    */
   private void saveClipped( Bitmap bitmap ) {
      File dir = new File( AnswerSheetUtils.clipDir );
      if ( !dir.exists() ) {
         // mkdir creates only the last directory level.
         dir.mkdir();
      }
      String fileName = new File( imagePath.trim() ).getName();
      // The file name needs a dot; without one lastIndexOf returns -1 and substring throws.
      String name = fileName.substring( 0, fileName.lastIndexOf( "." ) );
      String ext = fileName.substring( fileName.lastIndexOf( "." ) );
      // imagePath now points at the output, so a second save from the same view appends the suffix
      // again, giving scan_Clipped_Clipped.jpg.
      imagePath = AnswerSheetUtils.clipDir + "/" + name + "_Clipped" + ext;
      File outFile = new File( imagePath );
      try {
         outFile.createNewFile();
         FileOutputStream out = new FileOutputStream( outFile );
         bitmap.compress( Bitmap.CompressFormat.PNG, 100, out );
         out.flush();
         out.close();
      } catch ( IOException e ) {
         e.printStackTrace();
      }
      savedPath = imagePath;
   }

   /**
    * Shades the image outside the frame with four rectangles: full-width bands above and below,
    * and side pieces between them. The frame is widened by half the stroke width so the shading
    * stops at the outer edge of the border line, and the bands are clamped vertically to the
    * image.
    */
   private void drawMask( Canvas canvas ) {
      float half = LINE_WIDTH / 2.0f;
      float left = clipRect.left - half;
      float top = clipRect.top - half;
      float right = clipRect.right + half;
      float bottom = clipRect.bottom + half;
      if ( top < imageBounds.top ) {
         top = imageBounds.top;
      }
      if ( bottom > imageBounds.bottom ) {
         bottom = imageBounds.bottom;
      }
      canvas.drawRect( imageBounds.left, imageBounds.top, imageBounds.right, top, maskPaint );
      canvas.drawRect( imageBounds.left, bottom, imageBounds.right, imageBounds.bottom, maskPaint );
      canvas.drawRect( imageBounds.left, top, left, bottom, maskPaint );
      canvas.drawRect( right, top, imageBounds.right, bottom, maskPaint );
   }

   /**
    * Called after each handled move, so deltas are per event rather than measured from the
    * finger-down point.
    */
   private void rememberTouch( MotionEvent event ) {
      touchOrigin.x = event.getX();
      touchOrigin.y = event.getY();
   }

   /**
    * Centres the scaled bitmap in the display area. Example: a 4000x3000 bitmap at scale 0.27 in
    * 1080x1857 becomes 1080x810, with left 0 and top (1857 - 810) / 2 = 523.5.
    */
   private void layoutImage( Point2 displaySize, float scale ) {
      float scaledWidth = sourceBitmap.getWidth() * scale;
      float scaledHeight = sourceBitmap.getHeight() * scale;
      float left = ( displaySize.x - scaledWidth ) / 2.0f;
      float top = ( displaySize.y - scaledHeight ) / 2.0f;
      imageBounds = new RectF();
      imageBounds.left = left;
      imageBounds.top = top;
      imageBounds.right = scaledWidth + imageBounds.left;
      imageBounds.bottom = scaledHeight + imageBounds.top;
   }

   private void setLocked( boolean locked ) {
      this.locked = locked;
   }

   /**
    * Straight-line distance between pointers 0 and 1; only valid while at least two pointers are
    * down.
    */
   private static float getPinchSpan( MotionEvent event ) {
      return ( float ) Math.sqrt(
            Math.pow( event.getX( 0 ) - event.getX( 1 ), 2.0 ) + Math.pow( event.getY( 0 ) - event.getY( 1 ), 2.0 ) );
   }

   /**
    * Classifies a touch against the frame. Points deeper than HANDLE_HIT_SLOP inside the frame
    * mean move. Otherwise edge bands of plus or minus slop around each edge, kept away from the
    * corners by the minimum margins, are tested first, then corner zones reaching slop outside and
    * one margin inside each corner; anything else is -1.
    */
   private int hitTestHandle( float x, float y ) {
      int region;
      if ( x > clipRect.left + HANDLE_HIT_SLOP && x < clipRect.right - HANDLE_HIT_SLOP
            && y > clipRect.top + HANDLE_HIT_SLOP && y < clipRect.bottom - HANDLE_HIT_SLOP ) {
         region = HANDLE_MOVE;
      } else {
         // Example with slop 30, margins 100 and a frame from (100,200) to (700,800): (300,210) is
         // less than 30 below the top and between x 200 and 600, so it is HANDLE_TOP; (120,210)
         // fails the edge tests and falls in the top-left zone, x 70 to 200 and y 170 to 300.
         if ( x > clipRect.left + minHorizontalMargin && x < clipRect.right - minHorizontalMargin ) {
            if ( y > clipRect.top - HANDLE_HIT_SLOP && y < clipRect.top + HANDLE_HIT_SLOP ) {
               return HANDLE_TOP;
            }
            if ( y > clipRect.bottom - HANDLE_HIT_SLOP && y < clipRect.bottom + HANDLE_HIT_SLOP ) {
               return HANDLE_BOTTOM;
            }
         }
         if ( y > clipRect.top + minVerticalMargin && y < clipRect.bottom - minVerticalMargin ) {
            if ( x > clipRect.left - HANDLE_HIT_SLOP && x < clipRect.left + HANDLE_HIT_SLOP ) {
               return HANDLE_LEFT;
            }
            if ( x > clipRect.right - HANDLE_HIT_SLOP && x < clipRect.right + HANDLE_HIT_SLOP ) {
               return HANDLE_RIGHT;
            }
         }
         if ( x > clipRect.left - HANDLE_HIT_SLOP && x < clipRect.left + minHorizontalMargin ) {
            if ( y > clipRect.top - HANDLE_HIT_SLOP && y < clipRect.top + minVerticalMargin ) {
               return HANDLE_TOP_LEFT;
            }
            if ( y > clipRect.bottom - minVerticalMargin && y < clipRect.bottom + HANDLE_HIT_SLOP ) {
               return HANDLE_BOTTOM_LEFT;
            }
         }
         if ( x > clipRect.right - minHorizontalMargin && x < clipRect.right + HANDLE_HIT_SLOP ) {
            if ( y > clipRect.top - HANDLE_HIT_SLOP && y < clipRect.top + minVerticalMargin ) {
               return HANDLE_TOP_RIGHT;
            }
            if ( y > clipRect.bottom - minVerticalMargin && y < clipRect.bottom + HANDLE_HIT_SLOP ) {
               return HANDLE_BOTTOM_RIGHT;
            }
         }
         region = -1;
      }
      return region;
   }

   /**
    * Trims the frame to the given ratio, keeping left and top fixed: when width exceeds height,
    * width is recomputed from height, otherwise height from width. Example: 600x400 with ratio 1
    * becomes 400x400; 300x500 with ratio 0.5 becomes 300x600.
    */
   private void applyAspectRatio( float ratio ) {
      aspectRatio = ratio;
      if ( clipWidth > clipHeight ) {
         clipWidth = aspectRatio * clipHeight;
         clipRect.right = clipRect.left + clipWidth;
      } else {
         clipHeight = clipWidth / aspectRatio;
         clipRect.bottom = clipRect.top + clipHeight;
      }
   }

   /**
    * Draws eight HANDLE_SIZE squares centred on the frame's corners and edge midpoints, reusing
    * handleRect for each; onDraw paints the same squares inline.
    */
   private void drawHandles( Canvas canvas ) {
      handleRect.left = clipRect.left - HANDLE_SIZE / 2.0f;
      handleRect.top = clipRect.top + clipRect.height() / 2.0f - HANDLE_SIZE / 2.0f;
      handleRect.right = handleRect.left + HANDLE_SIZE;
      handleRect.bottom = handleRect.top + HANDLE_SIZE;
      canvas.drawRect( handleRect, handlePaint );
      handleRect.left = clipRect.left - HANDLE_SIZE / 2.0f;
      handleRect.top = clipRect.top - HANDLE_SIZE / 2.0f;
      handleRect.right = handleRect.left + HANDLE_SIZE;
      handleRect.bottom = handleRect.top + HANDLE_SIZE;
      canvas.drawRect( handleRect, handlePaint );
      handleRect.left = clipRect.left + clipRect.width() / 2.0f - HANDLE_SIZE / 2.0f;
      handleRect.top = clipRect.top - HANDLE_SIZE / 2.0f;
      handleRect.right = handleRect.left + HANDLE_SIZE;
      handleRect.bottom = handleRect.top + HANDLE_SIZE;
      canvas.drawRect( handleRect, handlePaint );
      handleRect.left = clipRect.right - HANDLE_SIZE / 2.0f;
      handleRect.top = clipRect.top - HANDLE_SIZE / 2.0f;
      handleRect.right = handleRect.left + HANDLE_SIZE;
      handleRect.bottom = handleRect.top + HANDLE_SIZE;
      canvas.drawRect( handleRect, handlePaint );
      handleRect.left = clipRect.right - HANDLE_SIZE / 2.0f;
      handleRect.top = clipRect.top + clipRect.height() / 2.0f - HANDLE_SIZE / 2.0f;
      handleRect.right = handleRect.left + HANDLE_SIZE;
      handleRect.bottom = handleRect.top + HANDLE_SIZE;
      canvas.drawRect( handleRect, handlePaint );
      handleRect.left = clipRect.right - HANDLE_SIZE / 2.0f;
      handleRect.top = clipRect.bottom - HANDLE_SIZE / 2.0f;
      handleRect.right = handleRect.left + HANDLE_SIZE;
      handleRect.bottom = handleRect.top + HANDLE_SIZE;
      canvas.drawRect( handleRect, handlePaint );
      handleRect.left = clipRect.left + clipRect.width() / 2.0f - HANDLE_SIZE / 2.0f;
      handleRect.top = clipRect.bottom - HANDLE_SIZE / 2.0f;
      handleRect.right = handleRect.left + HANDLE_SIZE;
      handleRect.bottom = handleRect.top + HANDLE_SIZE;
      canvas.drawRect( handleRect, handlePaint );
      handleRect.left = clipRect.left - HANDLE_SIZE / 2.0f;
      handleRect.top = clipRect.bottom - HANDLE_SIZE / 2.0f;
      handleRect.right = handleRect.left + HANDLE_SIZE;
      handleRect.bottom = handleRect.top + HANDLE_SIZE;
      canvas.drawRect( handleRect, handlePaint );
   }

   /**
    * Grows or shrinks the frame by delta view pixels of width and delta / aspectRatio of height,
    * the same step the pinch branch of onTouchEvent performs.
    */
   private void resizeByDelta( float delta ) {
      // The image edges the frame touches decide which sides may move: a frame flush with the left
      // edge grows only rightwards, and a frame touching nothing grows on all sides. Exact float
      // comparison works because the clamp methods copy the image edge values.
      if ( clipRect.width() >= imageBounds.width() || clipRect.height() >= imageBounds.height() ) {
         pressedRegion = -1;
      } else if ( clipRect.left == imageBounds.left ) {
         if ( clipRect.top == imageBounds.top ) {
            pressedRegion = HANDLE_TOP_LEFT;
         } else if ( clipRect.bottom == imageBounds.bottom ) {
            pressedRegion = HANDLE_BOTTOM_LEFT;
         } else {
            pressedRegion = HANDLE_LEFT;
         }
      } else if ( clipRect.top == imageBounds.top ) {
         if ( clipRect.right == imageBounds.right ) {
            pressedRegion = HANDLE_TOP_RIGHT;
         } else {
            pressedRegion = HANDLE_TOP;
         }
      } else if ( clipRect.right == imageBounds.right ) {
         if ( clipRect.bottom == imageBounds.bottom ) {
            pressedRegion = HANDLE_BOTTOM_RIGHT;
         } else {
            pressedRegion = HANDLE_RIGHT;
         }
      } else if ( clipRect.bottom == imageBounds.bottom ) {
         pressedRegion = HANDLE_BOTTOM;
      } else {
         pressedRegion = HANDLE_MOVE;
      }
      // Example: delta 40 with aspectRatio 0.5 gives step 80, so a free-floating frame widens by
      // 20 on each side and grows 40 at top and bottom, keeping its 1:2 shape.
      float step = delta / aspectRatio;
      if ( delta > 0.0f ) {
         // A frame that already fills either image dimension does not grow.
         if ( clipRect.width() >= imageBounds.width() || clipRect.height() >= imageBounds.height() ) {
            return;
         }
         switch ( pressedRegion ) {
         case HANDLE_TOP_LEFT:
            clipRect.right += delta / 2.0f;
            clipRect.bottom += step / 2.0f;
            break;
         case HANDLE_TOP_RIGHT:
            clipRect.left -= delta / 2.0f;
            clipRect.bottom += step / 2.0f;
            break;
         case HANDLE_BOTTOM_LEFT:
            clipRect.top -= step / 2.0f;
            clipRect.right += delta / 2.0f;
            break;
         case HANDLE_BOTTOM_RIGHT:
            clipRect.top -= step / 2.0f;
            clipRect.left -= delta / 2.0f;
            break;
         case HANDLE_TOP:
            clipRect.bottom += step;
            clipRect.left -= delta / 2.0f;
            clipRect.right += delta / 2.0f;
            break;
         case HANDLE_BOTTOM:
            clipRect.top -= step;
            clipRect.left -= delta / 2.0f;
            clipRect.right += delta / 2.0f;
            break;
         case HANDLE_LEFT:
            clipRect.right += delta;
            clipRect.top -= step / 2.0f;
            clipRect.bottom += step / 2.0f;
            break;
         case HANDLE_RIGHT:
            clipRect.left -= delta;
            clipRect.top -= step / 2.0f;
            clipRect.bottom += step / 2.0f;
            break;
         case HANDLE_MOVE:
            clipRect.top -= step / 2.0f;
            clipRect.bottom += step / 2.0f;
            clipRect.right += delta / 2.0f;
            clipRect.left -= delta / 2.0f;
            break;
         }
      } else {
         // Shrinking stops once either side is at its minimum; otherwise all four sides move
         // inward by half the amounts, so the centre stays put.
         if ( clipRect.width() <= minHorizontalMargin * 2.0f || clipRect.height() <= minVerticalMargin * 2.0f ) {
            return;
         }
         clipRect.left -= delta / 2.0f;
         clipRect.top -= step / 2.0f;
         clipRect.right += delta / 2.0f;
         clipRect.bottom += step / 2.0f;
      }
      // Clamping comes last to keep the frame inside the image and at least the minimum size; the
      // ratio is then taken from what remains, since clamping can change it.
      clampLeft();
      clampRight();
      clampTop();
      clampBottom();
      syncSizeFromRect();
      recomputeAspect();
      invalidate( ( int ) ( clipRect.left - EDGE_MARGIN ), ( int ) ( clipRect.top - EDGE_MARGIN ),
            ( int ) ( clipRect.right + EDGE_MARGIN ), ( int ) ( clipRect.bottom + EDGE_MARGIN ) );
   }

   /**
    * Thirds guides: two vertical and two horizontal lines that divide the frame into nine equal
    * cells.
    */
   private void drawGrid( Canvas canvas ) {
      float partW = clipRect.width() / 3.0f;
      float left = clipRect.left + partW;
      canvas.drawLine( left, clipRect.top, left, clipRect.bottom, gridPaint );
      left = clipRect.right - partW;
      canvas.drawLine( left, clipRect.top, left, clipRect.bottom, gridPaint );
      float partH = clipRect.height() / 3.0f;
      float top = clipRect.top + partH;
      canvas.drawLine( clipRect.left, top, clipRect.right, top, gridPaint );
      top = clipRect.bottom - partH;
      canvas.drawLine( clipRect.left, top, clipRect.right, top, gridPaint );
   }

   /**
    * Moves the left edge and clamps it, then repaints only a band around that edge and a vertical
    * strip at the frame centre, where the top and bottom midpoint handles shift as the width
    * changes.
    */
   private void moveLeftEdge( float delta ) {
      clipRect.left += delta;
      clampLeft();
      invalidate( ( int ) ( clipRect.left - EDGE_MARGIN ), ( int ) ( clipRect.top - LINE_WIDTH ),
            ( int ) ( clipRect.left + EDGE_MARGIN ), ( int ) ( clipRect.bottom + LINE_WIDTH ) );
      invalidate( ( int ) ( clipRect.left + clipRect.width() / 2.0f - EDGE_MARGIN ), ( int ) ( clipRect.top - HANDLE_SIZE ),
            ( int ) ( clipRect.left + clipRect.width() / 2.0f + EDGE_MARGIN ), ( int ) ( clipRect.bottom + HANDLE_SIZE ) );
   }

   /**
    * Same as moveLeftEdge for the top edge; the second region covers the left and right midpoint
    * handles, which follow the height.
    */
   private void moveTopEdge( float delta ) {
      clipRect.top += delta;
      clampTop();
      invalidate( ( int ) ( clipRect.left - LINE_WIDTH ), ( int ) ( clipRect.top - EDGE_MARGIN ),
            ( int ) ( clipRect.right + LINE_WIDTH ), ( int ) ( clipRect.top + EDGE_MARGIN ) );
      invalidate( ( int ) ( clipRect.left - HANDLE_SIZE ), ( int ) ( clipRect.top + clipRect.height() / 2.0f - EDGE_MARGIN ),
            ( int ) ( clipRect.right + HANDLE_SIZE ), ( int ) ( clipRect.top + clipRect.height() / 2.0f + EDGE_MARGIN ) );
   }

   private void setImagePath( String path ) {
      this.imagePath = path;
   }

   /**
    * Right-edge counterpart of moveLeftEdge.
    */
   private void moveRightEdge( float delta ) {
      clipRect.right += delta;
      clampRight();
      invalidate( ( int ) ( clipRect.right - EDGE_MARGIN ), ( int ) ( clipRect.top - LINE_WIDTH ),
            ( int ) ( clipRect.right + EDGE_MARGIN ), ( int ) ( clipRect.bottom + LINE_WIDTH ) );
      invalidate( ( int ) ( clipRect.left + clipRect.width() / 2.0f - EDGE_MARGIN ), ( int ) ( clipRect.top - HANDLE_SIZE ),
            ( int ) ( clipRect.left + clipRect.width() / 2.0f + EDGE_MARGIN ), ( int ) ( clipRect.bottom + HANDLE_SIZE ) );
   }

   private void setSavedPath( String path ) {
      this.savedPath = path;
   }

   /**
    * Maps the EXIF orientation tag to degrees: 6 gives 90, 3 gives 180 and 8 gives 270. Mirrored
    * orientations, a missing tag (read as 1) and unreadable files all give 0.
    */
   private static int readExifRotation( String path ) {
      int degrees = 0;
      try {
         ExifInterface exif = new ExifInterface( path );
         int orientation = exif.getAttributeInt( "Orientation", 1 );
         switch ( orientation ) {
         case 6:
            degrees = 90;
            break;
         case 3:
            degrees = 180;
            break;
         case 8:
            degrees = 270;
            break;
         }
      } catch ( IOException e ) {
         e.printStackTrace();
      }
      return degrees;
   }

   private String getImagePath() {
      return imagePath;
   }

   /**
    * Bottom-edge counterpart of moveTopEdge.
    */
   private void moveBottomEdge( float delta ) {
      clipRect.bottom += delta;
      clampBottom();
      invalidate( ( int ) ( clipRect.left - LINE_WIDTH ), ( int ) ( clipRect.bottom - EDGE_MARGIN ),
            ( int ) ( clipRect.right + LINE_WIDTH ), ( int ) ( clipRect.bottom + EDGE_MARGIN ) );
      invalidate( ( int ) ( clipRect.left - HANDLE_SIZE ), ( int ) ( clipRect.top + clipRect.height() / 2.0f - EDGE_MARGIN ),
            ( int ) ( clipRect.right + HANDLE_SIZE ), ( int ) ( clipRect.top + clipRect.height() / 2.0f + EDGE_MARGIN ) );
   }

   /**
    * Moves the left edge by dx and changes the height by dx / aspectRatio to keep the ratio: only
    * the bottom moves when the frame touches the image top, only the top moves when it touches the
    * image bottom, and otherwise both move by half. Example: dx 20 with ratio 2 narrows the frame
    * by 20 and shortens it by 10, 5 at each end.
    */
   private void resizeFromLeft( float dx ) {
      clipRect.left += dx;
      if ( clipRect.top == imageBounds.top ) {
         clipRect.bottom -= dx / aspectRatio;
      } else if ( clipRect.bottom == imageBounds.bottom ) {
         clipRect.top += dx / aspectRatio;
      } else {
         clipRect.top += dx / aspectRatio / 2.0f;
         clipRect.bottom -= dx / aspectRatio / 2.0f;
      }
      syncSizeFromRect();
      // Overshooting the image's left edge undoes the left move and re-expands top and bottom by
      // the halves.
      if ( clipRect.left < imageBounds.left ) {
         clipRect.left -= dx;
         clipRect.top -= dx / aspectRatio / 2.0f;
         clipRect.bottom += dx / aspectRatio / 2.0f;
      }
      // Below the minimum width, left is pinned to right minus twice minHorizontalMargin.
      if ( clipWidth < minHorizontalMargin * 2.0f ) {
         clipRect.left = clipRect.right - minHorizontalMargin * 2.0f;
         clipRect.top -= dx / aspectRatio / 2.0f;
         clipRect.bottom += dx / aspectRatio / 2.0f;
      }
      // A frame taller than the image snaps to the full image height, and the left move is undone.
      if ( clipHeight > imageBounds.height() ) {
         clipRect.top = imageBounds.top;
         clipRect.bottom = imageBounds.bottom;
         clipRect.left -= dx;
      }
   }

   private boolean isLocked() {
      return locked;
   }

   private float getAspectRatio() {
      return aspectRatio;
   }

   /**
    * Vertical mirror of resizeFromLeft: dy moves the top edge, and the width changes by dy /
    * aspectRatio on whichever sides are free.
    */
   private void resizeFromTop( float dy ) {
      clipRect.top += dy;
      if ( clipRect.left == imageBounds.left ) {
         clipRect.right -= dy / aspectRatio;
      } else if ( clipRect.right == imageBounds.right ) {
         clipRect.left += dy / aspectRatio;
      } else {
         clipRect.left += dy / aspectRatio / 2.0f;
         clipRect.right -= dy / aspectRatio / 2.0f;
      }
      syncSizeFromRect();
      if ( clipRect.top < imageBounds.top ) {
         clipRect.top -= dy;
         clipRect.left -= dy / aspectRatio / 2.0f;
         clipRect.right += dy / aspectRatio / 2.0f;
      }
      if ( clipHeight < minVerticalMargin * 2.0f ) {
         clipRect.top = clipRect.bottom - minVerticalMargin * 2.0f;
         clipRect.left -= dy / aspectRatio / 2.0f;
         clipRect.right += dy / aspectRatio / 2.0f;
      }
      if ( clipWidth > imageBounds.width() ) {
         clipRect.left = imageBounds.left;
         clipRect.right = imageBounds.right;
         clipRect.top -= dy;
      }
   }

   /**
    * Creates a new frame inset from imageBounds and takes the aspect ratio from it; imageBounds
    * must already have been set by loadImage. Example: a 1080x810 image with 150-pixel insets
    * gives a 780x510 frame with a ratio of about 1.53.
    */
   private void resetBorder() {
      clipRect = new RectF();
      clipRect.left = imageBounds.left + horizontalInset;
      clipRect.top = imageBounds.top + verticalInset;
      clipRect.right = imageBounds.right - horizontalInset;
      clipRect.bottom = imageBounds.bottom - verticalInset;
      syncSizeFromRect();
      aspectRatio = clipRect.width() / clipRect.height();
      invalidate();
   }

   /**
    * Same edge-contact classification that resizeByDelta and the pinch branch of onTouchEvent
    * compute inline; -1 when the frame spans the full image width or height.
    */
   private int getHandleRegion() {
      int region;
      if ( clipRect.width() >= imageBounds.width() || clipRect.height() >= imageBounds.height() ) {
         region = -1;
      } else if ( clipRect.left == imageBounds.left ) {
         if ( clipRect.top == imageBounds.top ) {
            region = HANDLE_TOP_LEFT;
         } else if ( clipRect.bottom == imageBounds.bottom ) {
            region = HANDLE_BOTTOM_LEFT;
         } else {
            region = HANDLE_LEFT;
         }
      } else if ( clipRect.top == imageBounds.top ) {
         if ( clipRect.right == imageBounds.right ) {
            region = HANDLE_TOP_RIGHT;
         } else {
            region = HANDLE_TOP;
         }
      } else if ( clipRect.right == imageBounds.right ) {
         if ( clipRect.bottom == imageBounds.bottom ) {
            region = HANDLE_BOTTOM_RIGHT;
         } else {
            region = HANDLE_RIGHT;
         }
      } else if ( clipRect.bottom == imageBounds.bottom ) {
         region = HANDLE_BOTTOM;
      } else {
         region = HANDLE_MOVE;
      }
      return region;
   }

   /**
    * Must follow any direct change to clipRect, since clipWidth and clipHeight feed the move case
    * and the aspect ratio.
    */
   private void syncSizeFromRect() {
      clipWidth = clipRect.width();
      clipHeight = clipRect.height();
   }

   private void syncWidth() {
      clipWidth = clipRect.width();
   }

   private void syncHeight() {
      clipHeight = clipRect.height();
   }

   /**
    * Keeps the left edge inside the image, then pushes it back left if the frame is narrower than
    * twice minHorizontalMargin; the size rule is applied last, so it wins when both apply.
    */
   private void clampLeft() {
      if ( clipRect.left < imageBounds.left ) {
         clipRect.left = imageBounds.left;
      }
      if ( clipRect.width() < minHorizontalMargin * 2.0f ) {
         clipRect.left = clipRect.right - minHorizontalMargin * 2.0f;
      }
      syncWidth();
   }

   /**
    * Top-edge counterpart of clampLeft, using minVerticalMargin.
    */
   private void clampTop() {
      if ( clipRect.top < imageBounds.top ) {
         clipRect.top = imageBounds.top;
      }
      if ( clipRect.height() < minVerticalMargin * 2.0f ) {
         clipRect.top = clipRect.bottom - minVerticalMargin * 2.0f;
      }
      syncHeight();
   }

   /**
    * Limits the right edge to the image, then moves it right again if needed to restore the
    * minimum width.
    */
   private void clampRight() {
      if ( clipRect.right > imageBounds.right ) {
         clipRect.right = imageBounds.right;
      }
      if ( clipRect.width() < minHorizontalMargin * 2.0f ) {
         clipRect.right = clipRect.left + minHorizontalMargin * 2.0f;
      }
      syncWidth();
   }

   /**
    * Bottom-edge counterpart of clampRight.
    */
   private void clampBottom() {
      if ( clipRect.bottom > imageBounds.bottom ) {
         clipRect.bottom = imageBounds.bottom;
      }
      if ( clipRect.height() < minVerticalMargin * 2.0f ) {
         clipRect.bottom = clipRect.top + minVerticalMargin * 2.0f;
      }
      syncHeight();
   }

   /**
    * Same trimming as applyAspectRatio, using the stored aspectRatio and the cached size.
    */
   private void enforceAspect() {
      if ( clipWidth > clipHeight ) {
         clipWidth = aspectRatio * clipHeight;
         clipRect.right = clipRect.left + clipWidth;
      } else {
         clipHeight = clipWidth / aspectRatio;
         clipRect.bottom = clipRect.top + clipHeight;
      }
   }

   /**
    * Reads the cached size, so it must come after syncSizeFromRect or the clamp methods.
    */
   private void recomputeAspect() {
      aspectRatio = clipWidth / clipHeight;
   }

   /**
    * Converts the frame to source pixels by removing the image origin and dividing by imageScale,
    * truncating each value. Example: frame left 150 over an image starting at 0 with scale 0.27
    * gives cropX 555.
    */
   private void computeCropRect() {
      cropX = ( int ) ( ( clipRect.left - imageBounds.left ) / imageScale );
      cropY = ( int ) ( ( clipRect.top - imageBounds.top ) / imageScale );
      cropWidth = ( int ) ( clipRect.width() / imageScale );
      cropHeight = ( int ) ( clipRect.height() / imageScale );
   }

   /**
    * 裁剪图像
    */
   public final Bitmap cropToBitmap() {
      Log.v( "dbw", "border.left:" + clipRect.left + "-------bound.left:" + imageBounds.left );
      // Crops the bitmap from loadImage, so the coordinates match its pixels; the result is also
      // written to disk, and imagePath moves to that file.
      computeCropRect();
      Bitmap cropped = Bitmap.createBitmap( sourceBitmap, cropX, cropY, cropWidth, cropHeight );
      saveClipped( cropped );
      return cropped;
   }

   /**
    * 从文件中加载图片并裁剪
    */
   public final Bitmap cropFromFile( String path ) {
      computeCropRect();
      this.imagePath = path;
      // The file is decoded again and cut with coordinates computed for the bitmap from loadImage,
      // so it has to decode to the same pixel size; imagePath is set first so that the output name
      // comes from this path.
      Bitmap fullBmp = BitmapFactory.decodeFile( path );
      Bitmap cropped = Bitmap.createBitmap( fullBmp, cropX, cropY, cropWidth, cropHeight );
      saveClipped( cropped );
      return cropped;
   }

   /**
    * 设置边框缩略值
    */
   public final void setBorderInset( float value ) {
      // value is a minimum frame width in source pixels. It is scaled to view pixels and halved
      // because the minimum width is twice minHorizontalMargin. Example: value 400 at scale 0.5
      // gives 100, so the frame can be no narrower than 200 view pixels.
      minHorizontalMargin = imageScale * value / 2.0f;
      // Largest inset that still leaves the minimum width when resetBorder applies it on both
      // sides: an image 1080 wide with margin 100 allows up to 440.
      float maxInsetX = ( imageBounds.width() - minHorizontalMargin * 2.0f ) / 2.0f;
      if ( maxInsetX < horizontalInset ) {
         horizontalInset = maxInsetX;
      }

      // The vertical inset is bounded the same way, using minVerticalMargin, which this method
      // leaves unchanged.
      float maxInsetY = ( imageBounds.height() - minVerticalMargin * 2.0f ) / 2.0f;
      if ( maxInsetY < verticalInset ) {
         verticalInset = maxInsetY;
      }
      // Discards any existing frame and builds a fresh one from the insets.
      resetBorder();
   }

   /**
    * 加载并缩放图像
    */
   public final Bitmap loadScaled( String path ) {
      setImagePath( path );
      Bitmap fullBmp = BitmapFactory.decodeFile( path );
      // Scales the whole file to cropWidth x cropHeight from the last computeCropRect call,
      // stretching it when that ratio differs from the file's; the result is saved like a crop.
      Matrix matrix = new Matrix();
      float scaleX = ( float ) cropWidth / fullBmp.getWidth();
      float scaleY = ( float ) cropHeight / fullBmp.getHeight();
      float scaleY2 = ( float ) cropHeight / fullBmp.getHeight();
      matrix.postScale( scaleX, scaleY );
      Log.v( "dbw", "bmp.getWidth():" + fullBmp.getWidth() + "---bmp.getHeight():" + fullBmp.getHeight() );
      Log.v( "dbw", "scale1:" + scaleX + "---scale2:" + scaleY + "---scale3:" + scaleY2 );
      Bitmap resized = Bitmap.createBitmap( fullBmp, 0, 0, fullBmp.getWidth(), fullBmp.getHeight(), matrix, true );
      saveClipped( resized );
      return resized;
   }

   /**
    * 获取裁剪后图片的保存路径
    */
   public final String getSavedPath() {
      return savedPath;
   }

   /**
    * 裁剪后的图片以白色背景填充
    */
   public final Bitmap cropOnWhite( String path ) {
      computeCropRect();

      this.imagePath = path;
      Bitmap fullBmp = BitmapFactory.decodeFile( path );
      Bitmap cropped = Bitmap.createBitmap( fullBmp, cropX, cropY, cropWidth, cropHeight );
      // The canvas has the size of the whole image in source pixels (imageBounds 1080 wide at
      // scale 0.27 gives 4000) and is filled white, and the crop is drawn back at its own offset,
      // so everything outside the frame turns white while the page keeps its size and layout.
      int resultW = ( int ) ( imageBounds.width() / imageScale );
      int resultH = ( int ) ( imageBounds.height() / imageScale );
      Bitmap target = Bitmap.createBitmap( resultW, resultH, Bitmap.Config.ARGB_8888 );
      Canvas c = new Canvas( target );
      Rect r = new Rect();
      r.left = 0;
      r.top = 0;
      r.right = ( int ) ( imageBounds.width() / imageScale );
      r.bottom = ( int ) ( imageBounds.height() / imageScale );

      Paint p = new Paint();
      p.setColor( Color.WHITE );
      c.drawRect( r, p );

      c.drawBitmap( cropped, cropX, cropY, null );

      c.save( Canvas.ALL_SAVE_FLAG );
      c.restore();
      saveClipped( target );

      return target;
   }

   /**
    * 获取原始图片的像素大小
    */
   public final Point getImageSize() {
      // Pixel size of the bitmap decoded by loadImage, before scaling.
      return new Point( sourceBitmap.getWidth(), sourceBitmap.getHeight() );
   }

   /**
    * 获取边框（裁剪）的像素大小
    */
   public final Point getBorderSize() {
      // Frame size converted to source pixels and truncated as in computeCropRect, without
      // updating the crop fields.
      return new Point( ( int ) ( clipRect.width() / imageScale ), ( int ) ( clipRect.height() / imageScale ) );
   }

   /**
    * 加载图像
    */
   public final void loadImage( String path ) {
      // Decodes at full resolution and lays the image out, but creates no frame; since onDraw
      // reads clipRect once imagePath is set, setBorderInset must run before the view is drawn.
      setImagePath( path );
      Bitmap loaded = BitmapFactory.decodeFile( imagePath );
      Activity ctx = hostActivity;
      Point2 displaySize = getDisplaySize( ctx );
      // fitScaleFor also stores the decoded bitmap in sourceBitmap.
      imageScale = fitScaleFor( loaded, displaySize );
      Log.v( "dbw", "zoom=" + imageScale );
      layoutImage( displaySize, imageScale );
   }

   /**
    * 获取边框（裁剪后）
    */
   public final RectF getCropRect() {
      // Refreshes the crop fields, which loadScaled later reads, and returns them as a
      // source-pixel rectangle.
      computeCropRect();
      RectF result = new RectF();
      result.left = cropX;
      result.top = cropY;
      result.right = result.left + cropWidth;
      result.bottom = result.top + cropHeight;
      return result;
   }

   /**
    * 释放资源
    */
   public final void release() {
      // Restores the default margins and insets and recycles the bitmap; loadImage has to run
      // again before the view draws or cropToBitmap runs, because both read sourceBitmap.
      minVerticalMargin = 50.0f * DensityUtil.ScreenMetrics.density;
      minHorizontalMargin = 50.0f * DensityUtil.ScreenMetrics.density;
      horizontalInset = 50.0f * DensityUtil.ScreenMetrics.density;
      verticalInset = 50.0f * DensityUtil.ScreenMetrics.density;
      sourceBitmap.recycle();
   }

   @Override
   protected void onDraw( Canvas canvas ) {
      // Nothing is drawn until loadImage has set a path.
      if ( imagePath == null ) {
         return;
      }
      // Drawn in order: the bitmap scaled into imageBounds, the border, then the mask and the
      // handles on top.
      canvas.drawBitmap( sourceBitmap, null, imageBounds, bitmapPaint );
      canvas.drawRect( clipRect.left, clipRect.top, clipRect.right, clipRect.bottom, borderPaint );
      // Same mask as drawMask: the frame is widened by half the stroke, so the shading ends at the
      // outer edge of the border line.
      float half = LINE_WIDTH / 2.0f;
      float imgL = clipRect.left - half;
      float imgT = clipRect.top - half;
      float imgR = clipRect.right + half;
      float imgB = clipRect.bottom + half;
      if ( imgT < imageBounds.top ) {
         imgT = imageBounds.top;
      }
      if ( imgB > imageBounds.bottom ) {
         imgB = imageBounds.bottom;
      }
      canvas.drawRect( imageBounds.left, imageBounds.top, imageBounds.right, imgT, maskPaint );
      canvas.drawRect( imageBounds.left, imgB, imageBounds.right, imageBounds.bottom, maskPaint );
      canvas.drawRect( imageBounds.left, imgT, imgL, imgB, maskPaint );
      canvas.drawRect( imgR, imgT, imageBounds.right, imgB, maskPaint );
      // Eight handle squares, as in drawHandles: left middle, top-left, top middle, top-right,
      // right middle, bottom-right, bottom middle and bottom-left.
      handleRect.left = clipRect.left - HANDLE_SIZE / 2.0f;
      handleRect.top = clipRect.top + clipRect.height() / 2.0f - HANDLE_SIZE / 2.0f;
      handleRect.right = handleRect.left + HANDLE_SIZE;
      handleRect.bottom = handleRect.top + HANDLE_SIZE;
      canvas.drawRect( handleRect, handlePaint );
      handleRect.left = clipRect.left - HANDLE_SIZE / 2.0f;
      handleRect.top = clipRect.top - HANDLE_SIZE / 2.0f;
      handleRect.right = handleRect.left + HANDLE_SIZE;
      handleRect.bottom = handleRect.top + HANDLE_SIZE;
      canvas.drawRect( handleRect, handlePaint );
      handleRect.left = clipRect.left + clipRect.width() / 2.0f - HANDLE_SIZE / 2.0f;
      handleRect.top = clipRect.top - HANDLE_SIZE / 2.0f;
      handleRect.right = handleRect.left + HANDLE_SIZE;
      handleRect.bottom = handleRect.top + HANDLE_SIZE;
      canvas.drawRect( handleRect, handlePaint );
      handleRect.left = clipRect.right - HANDLE_SIZE / 2.0f;
      handleRect.top = clipRect.top - HANDLE_SIZE / 2.0f;
      handleRect.right = handleRect.left + HANDLE_SIZE;
      handleRect.bottom = handleRect.top + HANDLE_SIZE;
      canvas.drawRect( handleRect, handlePaint );
      handleRect.left = clipRect.right - HANDLE_SIZE / 2.0f;
      handleRect.top = clipRect.top + clipRect.height() / 2.0f - HANDLE_SIZE / 2.0f;
      handleRect.right = handleRect.left + HANDLE_SIZE;
      handleRect.bottom = handleRect.top + HANDLE_SIZE;
      canvas.drawRect( handleRect, handlePaint );
      handleRect.left = clipRect.right - HANDLE_SIZE / 2.0f;
      handleRect.top = clipRect.bottom - HANDLE_SIZE / 2.0f;
      handleRect.right = handleRect.left + HANDLE_SIZE;
      handleRect.bottom = handleRect.top + HANDLE_SIZE;
      canvas.drawRect( handleRect, handlePaint );
      handleRect.left = clipRect.left + clipRect.width() / 2.0f - HANDLE_SIZE / 2.0f;
      handleRect.top = clipRect.bottom - HANDLE_SIZE / 2.0f;
      handleRect.right = handleRect.left + HANDLE_SIZE;
      handleRect.bottom = handleRect.top + HANDLE_SIZE;
      canvas.drawRect( handleRect, handlePaint );
      handleRect.left = clipRect.left - HANDLE_SIZE / 2.0f;
      handleRect.top = clipRect.bottom - HANDLE_SIZE / 2.0f;
      handleRect.right = handleRect.left + HANDLE_SIZE;
      handleRect.bottom = handleRect.top + HANDLE_SIZE;
      canvas.drawRect( handleRect, handlePaint );
   }

   /**
    * Layout comes from the display size in loadImage, not from the view size, so size changes are
    * not handled here.
    */
   @Override
   protected void onSizeChanged( int w, int h, int oldw, int oldh ) {
   }

   /**
    * Every branch returns true, so the view receives the whole gesture.
    */
   @Override
   public boolean onTouchEvent( MotionEvent event ) {
      super.onTouchEvent( event );
      switch ( event.getAction() & MotionEvent.ACTION_MASK ) {
      case MotionEvent.ACTION_DOWN: {
         // A new gesture picks its region once; later moves in the gesture use it unless a pinch
         // takes over.
         rememberTouch( event );
         activeHandle = hitTestHandle( event.getX(), event.getY() );
         break;
      }
      // Lifting any extra finger or cancelling ends the pinch; moves that follow drag with the
      // region from the first finger-down.
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_POINTER_UP:
         pinching = false;
         break;
      case MotionEvent.ACTION_POINTER_DOWN:
         lastPinchSpan = getPinchSpan( event );
         // A pinch starts only when the two fingers are more than 10 * DensityUtil.ScreenMetrics.density apart.
         // Closer pairs keep dragging with the first finger.
         if ( lastPinchSpan > 10.0f * DensityUtil.ScreenMetrics.density ) {
            pinching = true;
         }
         break;
      case MotionEvent.ACTION_MOVE:
         if ( pinching ) {
            currentPinchSpan = getPinchSpan( event );
            float delta = currentPinchSpan - lastPinchSpan;
            // For a frame taller than it is wide, the cap keeps the height step near
            // MAX_DRAG_STEP: width is aspectRatio times height, so maxDelta works out to about
            // MAX_DRAG_STEP times aspectRatio. Example: ratio 0.5 and a 60 px cap allow 30 px of
            // width and 60 px of height per event.
            if ( aspectRatio < 1.0f ) {
               float absDelta = Math.abs( delta );
               float maxDelta = ( MAX_DRAG_STEP + clipRect.height() ) * aspectRatio - clipRect.width();
               if ( absDelta > maxDelta ) {
                  delta = delta > 0 ? maxDelta : -maxDelta;
               }
            } else if ( Math.abs( delta ) > MAX_DRAG_STEP ) {
               delta = delta > 0 ? MAX_DRAG_STEP : -MAX_DRAG_STEP;
            }
            // Stored before the early returns below, so a blocked step does not build up into a
            // later jump.
            lastPinchSpan = currentPinchSpan;
            // The same edge-contact rule as getHandleRegion picks which sides may grow.
            if ( clipRect.width() >= imageBounds.width() || clipRect.height() >= imageBounds.height() ) {
               pressedRegion = -1;
            } else if ( clipRect.left == imageBounds.left ) {
               if ( clipRect.top == imageBounds.top ) {
                  pressedRegion = HANDLE_TOP_LEFT;
               } else if ( clipRect.bottom == imageBounds.bottom ) {
                  pressedRegion = HANDLE_BOTTOM_LEFT;
               } else {
                  pressedRegion = HANDLE_LEFT;
               }
            } else if ( clipRect.top == imageBounds.top ) {
               if ( clipRect.right == imageBounds.right ) {
                  pressedRegion = HANDLE_TOP_RIGHT;
               } else {
                  pressedRegion = HANDLE_TOP;
               }
            } else if ( clipRect.right == imageBounds.right ) {
               if ( clipRect.bottom == imageBounds.bottom ) {
                  pressedRegion = HANDLE_BOTTOM_RIGHT;
               } else {
                  pressedRegion = HANDLE_RIGHT;
               }
            } else if ( clipRect.bottom == imageBounds.bottom ) {
               pressedRegion = HANDLE_BOTTOM;
            } else {
               pressedRegion = HANDLE_MOVE;
            }
            // Each free side grows by delta horizontally and by delta / aspectRatio vertically,
            // which keeps the ratio. Sides touching the image stay fixed, and a frame touching an
            // image corner grows by only half of each step.
            float step = delta / aspectRatio;
            if ( delta > 0.0f ) {
               if ( clipRect.width() >= imageBounds.width() || clipRect.height() >= imageBounds.height() ) {
                  rememberTouch( event );
                  return true;
               }
               switch ( pressedRegion ) {
               case HANDLE_TOP_LEFT:
                  clipRect.right += delta / 2.0f;
                  clipRect.bottom += step / 2.0f;
                  break;
               case HANDLE_TOP_RIGHT:
                  clipRect.left -= delta / 2.0f;
                  clipRect.bottom += step / 2.0f;
                  break;
               case HANDLE_BOTTOM_LEFT:
                  clipRect.top -= step / 2.0f;
                  clipRect.right += delta / 2.0f;
                  break;
               case HANDLE_BOTTOM_RIGHT:
                  clipRect.top -= step / 2.0f;
                  clipRect.left -= delta / 2.0f;
                  break;
               case HANDLE_TOP:
                  clipRect.bottom += step;
                  clipRect.left -= delta / 2.0f;
                  clipRect.right += delta / 2.0f;
                  break;
               case HANDLE_BOTTOM:
                  clipRect.top -= step;
                  clipRect.left -= delta / 2.0f;
                  clipRect.right += delta / 2.0f;
                  break;
               case HANDLE_LEFT:
                  clipRect.right += delta;
                  clipRect.top -= step / 2.0f;
                  clipRect.bottom += step / 2.0f;
                  break;
               case HANDLE_RIGHT:
                  clipRect.left -= delta;
                  clipRect.top -= step / 2.0f;
                  clipRect.bottom += step / 2.0f;
                  break;
               case HANDLE_MOVE:
                  clipRect.top -= step / 2.0f;
                  clipRect.bottom += step / 2.0f;
                  clipRect.right += delta / 2.0f;
                  clipRect.left -= delta / 2.0f;
                  break;
               }
            } else {
               // Shrinking is refused at the minimum size, but the touch position is still
               // refreshed.
               if ( clipRect.width() <= minHorizontalMargin * 2.0f || clipRect.height() <= minVerticalMargin * 2.0f ) {
                  rememberTouch( event );
                  return true;
               }
               clipRect.left -= delta / 2.0f;
               clipRect.top -= step / 2.0f;
               clipRect.right += delta / 2.0f;
               clipRect.bottom += step / 2.0f;
            }
            // Clamps, resyncs and takes the ratio from the result, then repaints the frame area
            // with EDGE_MARGIN padding.
            clampLeft();
            clampRight();
            clampTop();
            clampBottom();
            syncSizeFromRect();
            recomputeAspect();
            invalidate( ( int ) ( clipRect.left - EDGE_MARGIN ), ( int ) ( clipRect.top - EDGE_MARGIN ),
                  ( int ) ( clipRect.right + EDGE_MARGIN ), ( int ) ( clipRect.bottom + EDGE_MARGIN ) );
            rememberTouch( event );
            return true;
         }
         // Single-finger move: drags the region chosen at finger-down, then records the position
         // for the next delta.
         dragHandle( event.getX(), event.getY() );
         rememberTouch( event );
         return true;
      }
      // Other actions, such as the last finger lifting, leave the frame as it is.
      return true;
   }
}
