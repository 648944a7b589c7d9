/*
 * Places a bitmap on the whiteboard as a rectangle between two corner points, with the second
 * corner offset from the first by the bitmap's pixel size. The constructor puts the shape straight
 * into the locked state at mode 2, so it can be drawn at once. fitToCanvas recentres the image
 * inside maxWidth by maxHeight and scales it down when it is too large. Drawing stretches the
 * whole bitmap into the sorted corner rectangle, rotated by rotation about center when locked.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;

/**
 * 
 * 
 * @brief 图片图形类, 用以处理以本机图片创建到白板上的功能
 * @details 派生自RectSelectShape 
 * 		
 * 
 */
public final class ImageShape extends RectSelectShape {

/*-----------------------------------------
 * 数据成员
 ----------------------------------------*/
    private Bitmap bitmap = null;
    /**
     * This is the cached bitmap size. It stays 0 when the bitmap is null, which puts both corners
     * on pos.
     */
    private int bitmapWidth  = 0;
    private int bitmapHeight = 0;

/*-----------------------------------------
 * 构造函数
 ----------------------------------------*/
    public ImageShape(Context context, Bitmap b, PointF pos, int maxWidth, int maxHeight){
        super(context, maxWidth, maxHeight);
        if(b != null) {
            bitmap  = b;
            bitmapWidth  = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        }
        
        // points must already hold two entries, created by the superclass, and they are
        // overwritten in place rather than added.
        points.get(0).x  = pos.x;
        points.get(0).y  = pos.y;
        points.get(1).x  = pos.x + bitmapWidth;
        points.get(1).y  = pos.y + bitmapHeight;
        // Mode 2 is the threshold that draw checks, so the image is drawable immediately after
        // construction.
        mode    = 2;
        locked  = true;
        updateBounds(0, 0);
    }

    /**
     * Moves the image so its top-left corner is at pos and keeps the bitmap size, with the same
     * state changes as the constructor.
     */
    private void rotatePoint(PointF pos){
    	points.get(0).x  = pos.x;
        points.get(0).y  = pos.y;
        points.get(1).x  = pos.x + bitmapWidth;
        points.get(1).y  = pos.y + bitmapHeight;
        mode    = 2;
        locked  = true;
        updateBounds(0, 0);
    }

/*-----------------------------------------
 * 绘制图形
 ----------------------------------------*/
    @Override
    public final void draw(Canvas canvas){
        // Nothing is drawn before mode reaches 2 or when no bitmap was supplied.
        if(mode >= 2 && bitmap != null){
            if(locked == true){
	        	// The rotation matrix replaces the canvas matrix and is cleared with
	        	// setMatrix(null) at the end, so later drawing on the same canvas is not rotated.
	        	Matrix m = new Matrix();
	        	m.setRotate(rotation, center.x, center.y);
	        	canvas.setMatrix(m);
            }
            Rect boundingRect   = new Rect(
                (int)points.get(0).x, (int)points.get(0).y, 
                (int)points.get(1).x, (int)points.get(1).y
            );
            Rect imageRect  = new Rect(0, 0, bitmapWidth, bitmapHeight);
            // Sorting lets the corners come in any order. For example, (200,150) and (100,50)
            // still give a 100x100 destination.
            boundingRect.sort();
            imageRect.sort();
            if(!editing){
                canvas.drawBitmap(bitmap, imageRect, boundingRect, bitmapPaint);
                // Handles are drawn only for a locked shape that is not flagged as selected.
                if(locked == true && this.selected == false){
                	drawHandles(canvas);
                }
            }else{
            	// While editing, only the bitmap is drawn, with no handles, and only when locked.
            	if(locked == true){
            		canvas.drawBitmap(bitmap, imageRect, boundingRect, bitmapPaint);
            	}
            }
            canvas.setMatrix(null);
        }     
    }
    
    public final void fitToCanvas(){
        int imageWidth;
        int imageHeight;
        // An image larger than the area on either axis is scaled by the smaller ratio, which keeps
        // its aspect. For example, 2000x1000 in a 1000x800 area uses min(0.5, 0.8) = 0.5 and
        // becomes 1000x500 at (0,150). A smaller image keeps its size and is only centred.
        if((bitmapWidth > maxWidth) || (bitmapHeight > maxHeight)){
            float scale1    = (float)maxWidth / bitmapWidth;
            float scale2    = (float)maxHeight / bitmapHeight;
            float scale    = (scale1 <= scale2)? scale1 : scale2;
            imageWidth      = (int)(bitmapWidth * scale);
            imageHeight     = (int)(bitmapHeight * scale);
            //绘制,从控件的中心开始
            points.get(0).x= (maxWidth - imageWidth)/2;
            points.get(0).y= (maxHeight - imageHeight)/2;
            points.get(1).x= points.get(0).x + imageWidth;
            points.get(1).y= points.get(0).y + imageHeight;
        }else{
            points.get(0).x= (maxWidth - bitmapWidth)/2;
            points.get(0).y= (maxHeight - bitmapHeight)/2;
            points.get(1).x= points.get(0).x + bitmapWidth;
            points.get(1).y= points.get(0).y + bitmapHeight;
        }
        updateBounds(0, 0);
    }    
}
