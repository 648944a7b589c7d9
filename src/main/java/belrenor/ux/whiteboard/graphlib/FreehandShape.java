/*
 * Records a freehand stroke from touch events and leaves drawing to subclasses, which read the
 * protected path. A press starts a subpath and the point list. A move adds a segment only after
 * the finger travels at least 4 pixels on either axis. A release ends the stroke, computes bounds
 * and sets the editing and selected flags, after which onTouchEvent ignores further input. Each
 * event reports a dirty rectangle that covers the stroke's area both before and after the change.
 * Path changes are made while holding the path's own lock, which PencilShape also takes while
 * drawing.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import belrenor.ux.whiteboard.MouseAction;

/**
 * 
 * 
 * @brief 徒手绘制的基类FreehandShape类
 *        该类用于处理以徒手方式绘制的图形如铅笔、荧光笔、笔刷等
 * @details 该类继承GraphShape类实现了相关纯虚函数并定义了一些新的接口
 * 
 */
public abstract class FreehandShape extends GraphShape{
	
	private float slop ;
	/**
	 * This is the stroke geometry shared with subclasses. Each mutation in this class happens
	 * inside a synchronized block on this object, so a draw that locks it sees a whole path.
	 */
	protected Path  path    = null;
	/**
	 * These hold the last point accepted into the stroke, which is the reference for the 4-pixel
	 * movement threshold.
	 */
	private float lastX   = 0;
	private float lastY   = 0;
/*-----------------------------------------
 * 构造函数
 ----------------------------------------*/	
	public FreehandShape(Context context, int maxWidth, int maxHeight){
	    super(context, maxWidth, maxHeight);	    
	    path    = new Path();
	}
/*-----------------------------------------
 * 修改图形
 ----------------------------------------*/
	@Override
	public final void onMultiStretch(MouseAction action, Point anchor, Point cursor,
    		Rect rect){
		
	}
/*-----------------------------------------
 * 处理触摸事件
 ----------------------------------------*/
	@Override
	public final void onTouchEvent(MouseAction action, Point pos, Rect dirty, boolean control){
		// Touches are recorded only while editing is false. The release branch of applyEvent sets
		// it, which ends input for this stroke.
		if(!editing){
			// The integer touch position is converted to a PointF so it can be stored directly in
			// the point list.
			applyEvent(action, new PointF(pos.x, pos.y), dirty);
			}
	}
	
	
	
/*-----------------------------------------
 * 辅助函数 - 处理单个事件并更新脏区域
 ----------------------------------------*/
	protected void applyEvent(MouseAction action, PointF pos, Rect dirty){	    
	    // Seeding dirty with the bounding rectangle from before the change, and uniting it with
	    // the one from after at the end, makes the repaint cover both the old and the new extent.
	    dirty.set(this.getBoundingRect());
	    switch(action){
		    case MS_LBTNDOWN:
		    	// A press starts a new subpath and becomes the reference for the next movement
		    	// check.
		    	synchronized (path) {
		    		path.moveTo(pos.x, pos.y);
				}
		        lastX   = pos.x;
		        lastY = pos.y;
		        points.add(pos);
		        break;
		    case MS_LBTNMOUSE:
		    	// Moves that arrive before any press has been recorded are ignored.
		    	if(points.size() > 0){
			        float dx    = Math.abs(pos.x - lastX);
			        float dy    = Math.abs(pos.y - lastY);
			        // This filters jitter. From (100,100), a move to (102,103) is dropped, but
			        // (104,101) passes because dx is 4. Only accepted points update lastX and
			        // lastY, so a slow drag accumulates distance until one axis reaches 4.
			        if (dx >= 4 || dy >= 4) {
			        	synchronized (path) {
				            path.lineTo(pos.x, pos.y);
						}
			        	// 以连续点的方式进行记录
				        lastX = pos.x;
				        lastY = pos.y;
				        points.add(pos);
			        }
		        }
		        break;
		    case MS_LBTNUP:
		    	if(points.size() > 0){
			        synchronized (path) {
			        	// The release point is joined to the path even inside the threshold, so
			        	// the stroke ends where the finger lifted, but it is not added to points.
			        	path.lineTo(pos.x,pos.y);
					}
			        // Twice the stroke width is passed on both axes, for example 10 for a stroke
			        // width of 5.
			        updateBounds(strokeWidth * 2, strokeWidth * 2);
		    	}
		        // These flags are set even when no point was recorded, so any release ends touch
		        // handling for this shape.
		        editing = true;
		        selected = true;
		        break;
		    default:
		        break;
	    }	    
	    dirty.union(this.getBoundingRect());
	}

    @Override
    public final boolean isValid(){
    	boolean ret = true;
    	// A stroke with no points is rejected. Otherwise the shape is locked, given bounds with 32
    	// (2 * 16) on each axis, and taken out of drawing mode.
    	if(this.getPointCount() <= 0){
    		ret = false;
    	}else{
	        locked = true;
	        updateBounds(2 * 16, 2 * 16);
	        editing = true;
	        selected = true;
    	}
        return ret;
    }
    
	@Override
	public Rect getBoundingRect(){
	    // Fewer than two points gives an empty rectangle. While drawing, only the newest segment's
	    // area is returned, which keeps repaints small. Once editing, the bounds object itself is
	    // returned.
	    Rect rect   = new Rect(0, 0, 0, 0);
	    if(points.size() >= 2){
	        if(!editing){
	            // The rectangle spans the last two points. For example, (10,20) and (40,5) sort
	            // into left 10, top 5, right 40, bottom 20.
	            rect.set((int)points.get(points.size()-1).x, (int)points.get(points.size()-1).y, (int)points.get(points.size()-2).x, (int)points.get(points.size()-2).y);
	            rect.sort();
	            // A horizontal or vertical segment is widened by the stroke width so it still
	            // covers some area.
	            if(rect.width() < strokeWidth){
	                rect.right  += strokeWidth;
	            }
	            if(rect.height() < strokeWidth){
	                rect.bottom += strokeWidth;
	            }
	            // The padding is the larger of 30 and twice the stroke width, for example 30 for
	            // width 10 and 40 for width 20.
	            int offset = Math.max(30, strokeWidth << 1);
	            rect.left   -= offset;
	            rect.right  += offset;
	            rect.top    -= offset;
	            rect.bottom += offset;
	            
	            if(showLabel){
	            	// The label's top-left corner sits on the newest point, and its size comes
	            	// from labelSize.
	            	labelRect.set((int)points.get(points.size()-1).x, (int)points.get(points.size()-1).y, (int)points.get(points.size()-1).x + labelSize.x, (int)points.get(points.size()-1).y + labelSize.y);
	            }	else{
	            	labelRect.setEmpty();
	            }
	            
	            if(showIcon){
	            	// The icon box is the 30-pixel square above and to the right of the newest
	            	// point.
	            	iconRect = getLastPointRect();
	            }
	            else{
	            	iconRect.setEmpty();
	            }
	            // The label and icon areas are grown by 5 pixels on every side before being
	            // merged, so their edges are repainted too.
	            Rect rectLabel = new Rect(labelRect);
	            rectLabel.left -= 5;
	            rectLabel.right += 5;
	            rectLabel.top -= 5;
	            rectLabel.bottom += 5;
	            
	            Rect rectIcon = new Rect(iconRect);
	            rectIcon.left -= 5;
	            rectIcon.right += 5;
	            rectIcon.top -= 5;
	            rectIcon.bottom += 5;
	            rect.union(rectLabel);
	            rect.union(rectIcon);
	        }else{
	            rect    = bounds;
	        }
	    }
	    return rect;
	}

	/**
	 * Returns a 30x30 box whose bottom-left corner is the newest point, or an empty rectangle when
	 * there are no points. For example, (100,200) gives left 100, top 170, right 130, bottom 200.
	 */
	protected Rect getLastPointRect(){
	    Rect rect   = new Rect(0, 0, 0, 0);
	    int size = points.size();
	    if (size > 0){
	        rect.set((int)points.get(size-1).x, (int)points.get(size-1).y - 30, (int)points.get(size-1).x + 30, (int)points.get(size-1).y);
	    }
	    return rect;
	}
}
