/*
 * Lays out text content in a fixed box of width by height at the origin, wrapping strings to the
 * box width. The lines are drawn into an offscreen bitmap, which is then copied onto the canvas at
 * the box position. Tspans share the same line list through layout and receive the box as bounds.
 * When listStyle is set, markers are drawn left of the box on the first line with text and on each
 * line that follows an explicit break.
 */
package belrenor.ux.whiteboard.element;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;

import java.util.ArrayList;

import org.w3c.dom.NamedNodeMap;

public class TextareaElement extends TextElement
{
	private float width = 0;	// 文本框宽度
	private float height = 0;	// 文本框高度
	private Bitmap bitmap = null; 
	/**
	 * The value is stored as given, so "middle" and "center" both reach TextLine, which accepts
	 * either.
	 */
	private String align = "start";	// text 对齐方式
	/**
	 * Rebuilt on each draw.
	 */
	private ArrayList<TextLine> lines2 =new ArrayList<TextLine>();
	
	public TextareaElement()
	{
		super();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true); 
	}

	@Override
	public final void draw(Canvas canvas) {
		canvas.save();
		if (transform != null) {
	         canvas.concat(transform);
	     }
		
		// Paint setup mirrors TextElement.draw; setFlags resets all flags, so filter bitmap is set
		// again after it.
		if (fontStyle == 1 || fontStyle == 3) {
			paint.setFakeBoldText(true);
		}
		
		
		Typeface typeface = Typeface.create(fontFamily, fontStyle);
		paint.setTypeface(typeface);
		paint.setTextSize(fontSize);
		
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setFilterBitmap(true);
		
		// The box is rebuilt from the current origin and size on every draw, truncated to int; a
		// zero width or height skips layout.
		bounds = new Rect((int)originX,(int)originY,(int)(originX + width),(int)(originY + height));
		if (bounds != null && !bounds.isEmpty())
		{
			// A new bitmap is made on each draw. Lines are drawn in its local space from (0, 0),
			// and the origin is applied when the bitmap is copied to bounds.
			bitmap = Bitmap.createBitmap(bounds.width(),bounds.height(),Bitmap.Config.ARGB_8888);
			Canvas canvas2 = new Canvas(bitmap); 
			bitmap.setHasAlpha(true); 
			paint.getFontMetrics();
			lines2.clear();
			// This first line keeps the default start alignment. With centre or end alignment, the
			// first string opens a new aligned line and this one stays empty, drawing nothing.
			TextLine currentLine = new TextLine(bounds.width());
			if (wrapped)
			{
				currentLine.setBackground(wrapWidth);
			}
			lines2.add(currentLine);			
			// 获取text节点的所有字节点,Object 有 3中可能 tspan 、String 、 可能紧接一个\n 区别在于\n 不占用字符空间
			for (int i = 0; i< children.size(); i++)
			{
				Object  node = children.get(i);
				if (String.class.isInstance(node))
				{
					String str = (String)node;
					TextLine strLine;
					// A change of alignment always starts a new line.
					if (!currentLine.getAlign().equals(align)) {
						strLine = new TextLine(bounds.width());
						if (wrapped) {
							strLine.setBackground(wrapWidth);
						}
						strLine.setAlign(align);
						lines2.add(strLine);
					} else {
						strLine = currentLine;
					}
					// A string that is exactly a newline adds nothing; breaks come from LineBreak
					// children.
					if (!(str.length() == 1 && str.equals("\n")))
					{
						while (null != str) {
							TextRun tr = new TextRun();
							tr.paint = paint;
							// Each piece is fitted to the width still free on the line; a null
							// result, meaning no width is left, ends the loop.
							LineSplit splitres = splitText(str,strLine.getRemainingWidth(),paint);
							if (null == splitres)
								break;
							str = splitres.rest;
							tr.text = splitres.line;
							// Example: width 100, 10 px per char, "abcdefghijkl" on an empty line.
							// The first split gives "abcdefghi" with 10 px left. The next split
							// has line "", so an empty run is added and a new line opened. "jkl"
							// then fits on that line.
							if (splitres.forcedBreak || (splitres.line==null)|| splitres.line.isEmpty()|| strLine.isOverflow() ) {
								//Text input exceed
								strLine.addRun(tr);
								TextLine linet = new TextLine(bounds.width());
								if (wrapped) {
									linet.setBackground(wrapWidth);
								}
								linet.setAlign(align);
								lines2.add(linet);
								strLine = linet;
							}else {
								strLine.addRun(tr);
							}
						}
						// If the last piece used up the width, the next line opens now so the
						// following child starts fresh.
						if (strLine.isOverflow())
						{
							TextLine linet = new TextLine(bounds.width());
							if (wrapped) {
								linet.setBackground(wrapWidth);
							}
							linet.setAlign(align);
							lines2.add(linet);
							strLine = linet;
						}
						currentLine = strLine;
				
					}
				}
				else if (TspanElement.class.isInstance(node)) {
					((TspanElement)node).setBounds(bounds);
					currentLine = ((TspanElement)node).layout(lines2, currentLine);
				}
				else if (LineBreak.class.isInstance(node)) {
					// A break ends a line only if it has used some width; breaks on an empty line
					// are ignored, so repeated breaks give no blank lines.
					if (currentLine.getRemainingWidth() != bounds.width())
					{
						currentLine.setFull(true);
						TextLine linet = new TextLine(bounds.width());
						if (wrapped) {
							linet.setBackground(wrapWidth);
						}
						linet.setAlign(align);
						lines2.add(linet);
						currentLine = linet;
					}
				}
			}
			float drawy = 0;
			float drawx = 0;
			// ty is the current line's top in canvas space and places list markers beside the
			// bitmap.
			float ty = originY; 
			float offset = 0;
			LineHighlight.reset();
			for (int i = 0; i < lines2.size(); i++)  
			{
				TextLine line = lines2.get(i); 
				drawy = line.drawLine(drawx, drawy, canvas2);
				if (null != listStyle) {
				    LineHighlight item = new LineHighlight();
				    item.setListStyle(listStyle);
				    item.setColor(this.textColor);
				    Paint paint = line.getPaint();
				    RectF rectF = new RectF();
				    Paint.FontMetrics linemetrics = line.getMetrics();
				    // The marker goes on the first line that has a paint. offset, the width of "M"
				    // in that line's tallest font, then stays fixed and sets the marker box two
				    // M-widths left of originX.
				    if (i == 0 || offset == 0) {
					    if (null != paint){
						    offset = paint.measureText("M");
						    rectF.set(originX - 2.0f*offset,ty, originX, ty + linemetrics.bottom - linemetrics.top);
						    // A copy is passed, so the line's paint is not shared with the item.
						    item.draw(canvas, new Paint(paint), rectF);
					    }
				    } else {
				        // Later markers appear only after a line ended by an explicit break, so
				        // wrapped continuation lines get none.
				        if (lines2.get(i - 1).isFull() && offset != 0) {
		                    if (null != line.getPaint()){
		                        rectF.set(originX - 2.0f*offset,ty, originX, ty + linemetrics.bottom - linemetrics.top);
		                        item.draw(canvas, new Paint(paint), rectF);
		                    }
		                }
				    }
				}
				ty  = originY + drawy;
			}
		}
		Rect src = new Rect(0,0,bounds.width(),bounds.height());
		if (null != bitmap)
		{
			// Copies the whole bitmap into bounds, under the transform applied above.
			canvas.drawBitmap(bitmap, src, bounds, paint); 
		}
		canvas.restore();		
	}

	@Override
	public final boolean parseAttributes(NamedNodeMap map) {
		boolean ret = false;
		try {
			// TextElement's attributes come first; on failure the box attributes are skipped and
			// false is returned.
			if (super.parseAttributes(map)) {
				for (int i = 0; i < map.getLength(); i++) {
					String name = map.item(i).getNodeName();
					String value = map.item(i).getNodeValue();
					if (name.equals("text-align")) {
					    // start sets left paint alignment but leaves the align field unchanged;
					    // unknown values are ignored. TextLine.drawLine computes anchors assuming
					    // this paint alignment.
					    if (value.equals("start")) {
					        paint.setTextAlign(Paint.Align.LEFT);
					    } else if (value.equals("middle") || value.equals("center")) {
					        paint.setTextAlign(Paint.Align.CENTER);
					        this.align = value;
					    }else if (value.equals("end") || value.equals("right")) {
					        this.align = value;
					        paint.setTextAlign(Paint.Align.RIGHT);
					    }
					} else if(name.equals("width")) {
						width = Float.valueOf(value);
					} else if(name.equals("height")) {
						height = Float.valueOf(value);
					}
				}
				ret = true;
			}
		}catch (Exception e) {
			Log.d("IWB TextareaElement", e.toString());
		}
		return ret;
	}
}
