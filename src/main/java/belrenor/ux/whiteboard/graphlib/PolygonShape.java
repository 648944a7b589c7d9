/*
 * Builds a polygon from taps. The first press creates a fixed vertex and a rubber-band vertex that
 * follows the finger. Each later release either closes the polygon, ends input, or fixes the
 * current vertex and adds a new rubber-band one. mode serves both as the count of fixed vertices
 * and as the index in points of the vertex that follows the finger. Once closed, the shape is
 * locked, and touches move or rotate it through hitTest and dragTo instead. While drawing, path
 * grows incrementally; after locking, draw rebuilds it from points on each call and then resets
 * it.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.Iterator;

import belrenor.classroom.teacher.R;
import belrenor.ux.whiteboard.MouseAction;

/**
 * 
 * Polygon形状对象..
 */
public final class PolygonShape extends GraphShape {
    private int closeTolerance;
    /**
     * While drawing, this is the open outline of the fixed vertices. After locking it is only
     * scratch space for draw.
     */
    private Path path   = null;
    /**
     * A release inside closeZone sets this, and so does a double tap with at least two fixed
     * vertices. A release that finds it set locks the shape.
     */
    private boolean closed  = false;
    /**
     * This is a 60x60 square centred on the first vertex. For example, a start at (100,100) gives
     * left 70, top 70, right 130, bottom 130.
     */
    private Rect closeZone  = new Rect();

    /**
     * 构造函数
     */
    public PolygonShape(Context context, int maxWidth, int maxHeight){
        super(context, maxWidth, maxHeight);
        path    = new Path();
        icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.cross);
    }
    
    /**
     * 处理鼠标绘画..
     * @param touchType 
     * @param screenPosition 
     */
    private void handleMouseDraw(MouseAction touchType, PointF screenPosition){
        this.pending    = false;
        switch(touchType){
        case MS_LBTNDOWN:
            if(mode == 0){
                PointF p1   = new PointF(screenPosition.x, screenPosition.y);
                PointF p2   = new PointF(screenPosition.x, screenPosition.y);
                points.add(p1);
                points.add(p2);
                ++mode;
                this.closeZone.set((int)screenPosition.x-30, (int)screenPosition.y-30, (int)screenPosition.x+30, (int)screenPosition.y+30);
                path.moveTo(screenPosition.x, screenPosition.y);
            }else{
                points.set(mode, new PointF(screenPosition.x, screenPosition.y));
            }
            break;
        case MS_LBTNMOUSE:
            if(mode > 0){
                this.pending    = true;
                points.set(mode, new PointF(screenPosition.x, screenPosition.y));
            }
            break;
        case MS_LBTNUP:
            if(mode > 0){
                //判断多边形是否闭合
                if(this.closeZone.contains((int)screenPosition.x, (int)screenPosition.y)){
                    this.closed = true;
                }
                if(closed){//闭合后要进行一次路径初始化，重设边界矩形。                	
                	path.reset();
                	locked  = true;
                	updateBounds(10, 10);
                }else if(distance(screenPosition,points.get(0)) <= 5 && mode >= 2){
                    points.set(mode, new PointF(points.get(0).x, points.get(0).y));
                    ++mode;
                    path.reset();
                    locked  = true;
                    updateBounds(10, 10);
                }else if(mode == 1 && distance(screenPosition,points.get(0)) <= 2){
                    editing = true;
                    this.selected = true;
                }else{
                    points.set(mode, new PointF(screenPosition.x, screenPosition.y));
                    points.add(new PointF(screenPosition.x, screenPosition.y));
                    ++mode;
                    path.lineTo(screenPosition.x, screenPosition.y);
                }
            }
            break;
        case MS_LDCLK:
            if(mode >= 2){
        		this.closed = true;
        	}
        	break;
        default:
            break;
        }
    }
    
    
    /**
     * 绘制多边形图形..
     * @param canvas 渲染目标 Canvas 对象
     */
    @Override
    public final void draw(Canvas canvas){
        // Nothing is drawn before the first press, while mode is 0.
        if(mode > 0 ){
            if(!editing){
                // While drawing, the fixed outline is stroked, plus a live segment from the last
                // fixed vertex (mode-1) to the rubber-band vertex (mode).
                if(!locked){
                    canvas.drawPath(path, strokePaint);
                    canvas.drawLine(points.get(mode-1).x, points.get(mode-1).y, points.get(mode).x, points.get(mode).y, strokePaint);
                }else{
		        	// When locked, the outline is rotated by rotation about center, and the canvas
		        	// matrix is cleared again after drawing.
		        	Matrix m = new Matrix();
		        	m.setRotate(rotation, center.x, center.y);
		        	canvas.setMatrix(m);
                    
		        	// Rebuilds the outline from the first mode points, and the final lineTo closes
		        	// it back to the first vertex. After a snap-close, the last vertex in the loop
		        	// already equals the first, so that closing segment has zero length.
		        	for(int i = 0; i < mode; ++i){
		        		if(i == 0){
		        			path.moveTo(points.get(i).x, points.get(i).y);
		        		}else{
		        			path.lineTo(points.get(i).x, points.get(i).y);
		        		}
		        	}
		        	path.lineTo(points.get(0).x, points.get(0).y);
                    canvas.drawPath(path, strokePaint);
                    if(this.selected == false){
                    	drawHandles(canvas);
                    }
                    // Resetting keeps the path from collecting one more copy of the outline on
                    // each draw.
                    path.reset();
                }
            }else{
            	// In editing state the outline is rebuilt the same way, but it is closed only when
            	// the shape is locked.
            	Matrix m = new Matrix();
	        	m.setRotate(rotation, center.x, center.y);
	        	canvas.setMatrix(m);

	        	for(int i = 0; i < mode; ++i){
	        		if(i == 0){
	        			path.moveTo(points.get(i).x, points.get(i).y);
	        		}else{
	        			path.lineTo(points.get(i).x, points.get(i).y);
	        		}
	        	}
	        	if(locked == true){
	        		path.lineTo(points.get(0).x, points.get(0).y);
	        	}
                canvas.drawPath(path, strokePaint);
                path.reset();
            }
            canvas.setMatrix(null);
            
        }
    }
    

    /**
     * 事件处理方法..
     * @param action
     * @param anchor 
     * @param dirty
     * @param control
     */
    @Override
    public final void onTouchEvent(MouseAction action, Point anchor, Rect dirty, boolean control){
        
        // Touches are handled only until the shape enters editing state. dirty starts as the area
        // before the change and is later united with the area after it.
        if(!editing){
            this.pending    = false;
            dirty.set(this.getBoundingRect());
            if(!locked){//非闭合模式。
            	// While unlocked, each touch builds the polygon.
            	PointF screenPosition   = new PointF(anchor);
                this.pending    = false;
                switch(action){
                case MS_LBTNDOWN:
                    // The first press adds two points at the same spot: the fixed first vertex and
                    // the rubber-band vertex. mode becomes 1, and closeZone is centred on the
                    // first vertex.
                    if(mode == 0){
                        PointF p1   = new PointF(screenPosition.x, screenPosition.y);
                        PointF p2   = new PointF(screenPosition.x, screenPosition.y);
                        points.add(p1);
                        points.add(p2);
                        ++mode;
                        this.closeZone.set((int)screenPosition.x-30, (int)screenPosition.y-30, (int)screenPosition.x+30, (int)screenPosition.y+30);
                        path.moveTo(screenPosition.x, screenPosition.y);
                    }else{
                        // Later presses just move the rubber-band vertex to the touch.
                        points.set(mode, new PointF(screenPosition.x, screenPosition.y));
                    }
                    break;
                case MS_LBTNMOUSE:
                	if(mode > 0){
                        // pending marks a drag in progress. It is cleared at the start of each
                        // handled event.
                        this.pending    = true;
                        points.set(mode, new PointF(screenPosition.x, screenPosition.y));
                    }
                    break;
                case MS_LBTNUP:
                	if(mode > 0){
                        //判断多边形是否闭合
                        if(mode >= 2 && this.closeZone.contains((int)screenPosition.x, (int)screenPosition.y)){
                            this.closed = true;
                        }
                        // Closing drops the incremental path, locks the shape and computes its
                        // bounds. The rubber-band point stays in points, but draw reads only the
                        // first mode entries.
                        if(closed){
                        	path.reset();
                        	locked  = true;
                        	updateBounds(10, 10);
                        }else if(this.distance(screenPosition,points.get(0)) <= 5 && mode >= 2){
                            points.set(mode, new PointF(points.get(0).x, points.get(0).y));
                            ++mode;
                            path.reset();
                            locked  = true;
                            updateBounds(10, 10);
                        }else if(mode == 1 && this.distance(screenPosition,points.get(0)) <= 2){
                            editing = true;
                            this.selected = true;
                        }else{
                            // Otherwise the rubber-band vertex is fixed at the touch, a new
                            // rubber-band vertex is appended at the same spot, and the open path
                            // is extended.
                            points.set(mode, new PointF(screenPosition.x, screenPosition.y));
                            points.add(new PointF(screenPosition.x, screenPosition.y));
                            ++mode;
                            path.lineTo(screenPosition.x, screenPosition.y);
                        }
                    }
                    break;
                case MS_LDCLK://处理双击事件
                    // A double tap with two or more fixed vertices only sets closed, and the
                    // following release then locks the shape.
                    if(mode >= 2){
                		closed = true;
                	}
                	break;
                default:
                    break;
                }

            }else{//闭合－编辑操作模式。
                // While locked, a press whose hitTest result is MT_NONE sets editing and selected,
                // so later touches are ignored.
                TransformType  type = TransformType.MT_NONE;
                switch(action){
                case MS_LBTNDOWN:
                    type = this.hitTest(anchor, control);
                    if(TransformType.MT_NONE == type){
                        this.editing = true;
                        this.selected = true;
                    }else{
                        TransformType moveTypeBak = this.moveType;
                        
                        if((TransformType.MT_MOVE == type)||(TransformType.MT_ROTATE == type)){
                            // If the previous transform was neither none nor a move, setRotation
                            // is called with the current angle before a new move or rotate begins.
                            if((TransformType.MT_MOVE != moveTypeBak) && (TransformType.MT_NONE != moveTypeBak)){
                                this.setRotation(this.rotation);
                            }
                            if(TransformType.MT_MOVE == type){
                                // Only a move records the press position in lastTouch.
                                lastTouch.x   = anchor.x;
                                lastTouch.y   = anchor.y;
                            }
                        }
                    }
                    // The chosen transform, including MT_NONE, is kept for the move and release
                    // events that follow.
                    this.moveType   = type;
                    break;
                case MS_LBTNMOUSE:
                    this.dragTo(anchor,this.moveType);
                    // Moves leave pending false, because it was cleared at the start of this
                    // event.
                    if(TransformType.MT_MOVE != this.moveType){
                        this.pending = true;
                    }
                    break;
                case MS_LBTNUP:
                    // The release applies the final drag position but leaves moveType unchanged.
                    this.dragTo(anchor,this.moveType);
                    break;
                default:
                    break;
                }
            }
            dirty.union(this.getBoundingRect());//合并需要更新的区域.
        }
    }
  
    /**
     * 检查当前多边形图形是否合法..
     */
    @Override
    public final boolean isValid(){
    	boolean ret = true;
    	// A polygon with no fixed vertex is rejected. Otherwise input ends with editing and
    	// selected set and bounds computed, whether or not the polygon was closed.
    	if(mode <= 0){
    		ret = false;
    	}else{
    		editing = true;
    		selected = true;
    		updateBounds(10, 10);
    	}
    	return ret;
        
    }
    
    /**
     * 获取多边形图形最外部边界矩形..
     */
    @Override
    public final Rect getBoundingRect(){
        Rect r  = new Rect(0, 0, 0, 0);
        // This is empty when there are no points. While unlocked it is the padded extent of every
        // point, the rubber-band one included. Once locked it is getDirtyRect plus the label area.
        if(points.size() > 0){
            if(!locked){
                int left    = (int)points.get(0).x;
                int right   = (int)points.get(0).x;
                int top     = (int)points.get(0).y;
                int bottom  = (int)points.get(0).y;
                Iterator<PointF> it = points.iterator();
                // Tracks the extremes of the points. For example, (10,50), (80,20) and (40,90)
                // give left 10, right 80, top 20, bottom 90.
                while(it.hasNext()){
                    PointF p    = it.next();
                    if(p.x < left){
                        left    = (int)p.x;
                    }else if(p.x > right){
                        right   = (int)p.x;
                    }
                    if(p.y < top){
                        top     = (int)p.y;
                    }else if(p.y > bottom){
                        bottom   = (int)p.y;
                    }
                }
                r.set(left, top, right, bottom);
                r.sort();
                // The padding is the larger of 10 and three times the stroke width, for example 15
                // for width 5.
                int offset  = Math.max(10,strokeWidth *3);
                r.left  -= offset;
                r.right += offset;
                r.top   -= offset;
                r.bottom+= offset;
                
                if(showLabel){
                	// The label and icon follow the last entry in points. The icon box is 30x30
                	// and centred on that entry.
                	labelRect.set((int)points.get(points.size()-1).x, (int)points.get(points.size()-1).y, (int)points.get(points.size()-1).x + labelSize.x, (int)points.get(points.size()-1).y + labelSize.y); 
                }
                else{
                	labelRect.setEmpty();
                }
                
                if(showIcon)
                	iconRect.set((int)points.get(points.size()-1).x-15, (int)points.get(points.size()-1).y-15, (int)points.get(points.size()-1).x + 15, (int)points.get(points.size()-1).y + 15);                
                else{
                	iconRect.setEmpty();
                }
                r.union(labelRect);                
                r.union(iconRect);       
            }else{
            	// Once locked, the label moves to the top-left of bounds, and no icon area is
            	// added.
            	r = getDirtyRect();
            	
            	if(showLabel){
            		labelRect.set(bounds.left, bounds.top, bounds.left + labelSize.x, bounds.top + labelSize.y); 
                }
                else{
                	labelRect.setEmpty();
                }

                r.union(labelRect);                
            }
        }
        return r;
    }

    /**
     * 获取多边形图形中点点的数量..
     */
    @Override
    public final int getPointCount(){
            // Reports mode, the number of fixed vertices, rather than points.size(), which can
            // also count the rubber-band point.
            return mode;
    }
}
