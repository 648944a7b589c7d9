package belrenor.ux.screenpen;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * 一次笔画的数据：路径、样式和可选的文本
 */
public final class PenStroke 
{
	/** 画笔数据 */
    public DrawTool type;
    public int color;
    public int thickness;
    public PointF origin;
    public float opacity;	
    public Path path = null;
    public RectF destRect;
    
    /** 文本数据 */
    public PointF offset = null;
    public ArrayList<String> texts = null;
    public Rect textBounds = null;
    public int fontSize = 0;
    public int textWidth = 0;
    public Paint textPaint = null;
    
    private ArrayList<Rect> dirtyRects;
    
    public Rect clipRect = null;
    public PointF anchor = null;
    
    /**
     * 默认构造函数
     */
    public PenStroke() {
    }
    
    /**
     * The path is copied, so the pen can reset its own path afterwards. A null path leaves path
     * null.
     */
    public PenStroke(int color, int thickness, Path path) {
        this.color = color;
        this.thickness = thickness;
        if (path != null){
            this.path = new Path(path);
        }
    }

    /**
     * @param thickness	笔画的新厚度
     */
    private void setThickness(int thickness) {
    	this.thickness = thickness;
    }

    /**
     * 设置路径
     * @param path	这个事件的笔画路径
     */
    private void setPath(Path path){
        this.path = new Path(path);
    }    
    
    /**
     * @param rects	矩形列表
     */
    private void copyRects(ArrayList<Rect> rects) {
    	new ArrayList<Rect>(rects);
    }
   
    /**
     * @param color	颜色值
     */
    private void setColor(int color) {
    	this.color = color;
    }
    
    /**
     * @param opacity	不透明度
     */
    public void setOpacity(float opacity) {
    	this.opacity = opacity;
    }
    
    /**
     * @param x		(x, y)坐标
     * @param y		(x, y)坐标
     */
    public void setOffset(float x, float y) {
    	offset = new PointF(x, y);
    }
    
    /**
     * @param point	锚点
     */
    public void setAnchor(PointF point) {
    	anchor = new PointF(point.x, point.y);
    }
    
    /**
     * @param point	原点的位置
     * @param color	颜色值
     */
    public void setOriginAndColor(PointF point, int color) {
    	// origin keeps the caller's object, unlike setOffset and setAnchor, which make new points.
    	// The caller must not change it afterwards.
    	this.origin = point;
    	this.color = color;
    }
    
    /**
     * @param rect	剪切矩形
     */
    public void setClipRect(Rect rect) {
    	// Copied, so later changes to the caller's rectangle do not affect the stroke.
    	this.clipRect = new Rect(rect);
    }
    
    /**
     * @param dst	目标的矩形
     */
    public void setBounds(RectF dst) {
    	// Copied for the same reason as clipRect.
    	this.destRect = new RectF(dst);
    }
    
    /**
     * @param texts	原文
     * @param textBounds	文本范围矩形
     * @param p	文本画笔
     * @param fontSize	字体大小
     * @param textWidth	文本宽度
     */
    public void setTextData(ArrayList<String> texts, Rect textBounds,
    		Paint p, int fontSize, int textWidth) {
    	// texts and p are kept by reference and only textBounds is copied. Callers should pass
    	// lists and paints they will not reuse.
    	this.texts = texts;
    	this.textBounds = new Rect(textBounds);
    	this.textPaint = p;
    	this.textWidth = textWidth;
    	this.fontSize = fontSize;
    }
    
    /**
     * @param type	制图类型
     */
    public void setType(DrawTool type) {
    	this.type = type;
    }
}
