/*
 * Holds a text element's style and its ordered content (plain strings, nested tspans and
 * line-break markers) and renders it as stacked TextLines. parseAttributes fills in the font,
 * colour, origin, stretch and transform. draw then configures the shared paint and turns each
 * string into a run on the current line. Each tspan appends its own runs and lines through layout,
 * and the lines are drawn top to bottom from the origin. splitText, setWrapWidth, bounds and
 * listStyle are used by the subclasses that wrap text into a box.
 */
package belrenor.ux.whiteboard.element;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;

import java.util.ArrayList;

import org.w3c.dom.NamedNodeMap;

public class TextElement extends BaseElement
{
	/**
	 * -1 means no fill colour was parsed; copyStyle copies it only when set.
	 */
	private int fillColor = -1;
	/**
	 * Horizontal text scale from font-stretch; -1 means none was given.
	 */
	private float stretch = -1.0f;
	protected String text;
	public String fontFamily;
	public float fontSize;
	public int fontStyle;//normal 0, bold 1,italic 2,italic bold 3
	/**
	 * Wrapping box; TspanElement wraps strings only when this is non-null.
	 */
	protected Rect bounds = null;
	protected float originX = 0;
	protected float originY = 0;
	
	/**
	 * Content in document order, holding String, TspanElement or LineBreak objects.
	 */
	protected ArrayList<Object> children = new ArrayList<Object>();
	/**
	 * Rebuilt on every draw call.
	 */
	private ArrayList<TextLine> lines = new ArrayList<TextLine>();
	
	/**
	 * Set by setWrapWidth; each new line then gets wrapWidth passed to setBackground, which stores
	 * it as the background band colour.
	 */
	protected boolean wrapped = false;
	protected int wrapWidth;
	protected String listStyle = null;

	protected Paint.FontMetrics fontMetrics;
	/**
	 * Colour handed to list markers in TextareaElement; defaults to opaque black.
	 */
	protected int textColor = 0xFF000000;
	
	public TextElement()
	{
		super();
		text = null;
		fontFamily = null;
		// Stays -1 until a font-size attribute is parsed.
		fontSize = -1;
		fontStyle = 0;// normal
		paint.setStyle(Paint.Style.FILL);
	}

    /**
     * 复制样式
     * 
     * @param src	源文本
     * @param dst	目标文本
     */
	public static void copyStyle(TextElement src, TextElement dst) {
		// Font fields are always copied; fill and stretch are copied only when the source set
		// them, and are also applied to the destination paint.
		dst.fontFamily = src.fontFamily;
		dst.fontStyle = src.fontStyle;
		dst.fontSize = src.fontSize;
		if (src.fillColor != -1) {	// 源文本的填充颜色
			dst.fillColor = src.fillColor;
			dst.getPaint().setColor(dst.fillColor);
		}
		if (src.stretch != -1.0f) {	// 源文本的形变
			dst.stretch = src.stretch;
			dst.getPaint().setTextScaleX(dst.stretch);
		}
	}

	//返回切分内容
	protected final LineSplit splitText(String str, int width, Paint paint) {
		// Returns null for null text or for no width left; callers stop placing text on that
		// result.
		if( (null == str) || (width <= 0))
			return null;
		LineSplit ans = new LineSplit(this);
		
		// Empty text skips the loop and yields a split whose line and rest are both null.
		int n = str.length();
		for(int i = 0; i < n; ++i) {
			char c = str.charAt(i);
			//can be end of line
			switch(c) {
			case '\n' :
				// everything after the first char being spaces forces a line break
				String out = new String(str);
				// This check reads the whole string, not the text after i. If every char after
				// index 0 is a space, as in "\n  ", the result is a forced break with no line and
				// no rest.
				while (out.length() > 1)
				{
					int m = 1;
					while (m < out.length() && out.charAt(m) == ' ')
					{
						m++;
					}
					if (m == out.length())
					{
						ans.forcedBreak = true;
						ans.rest = null;
						ans.line = null;
						return ans;
					}
					// Any non-space after index 0 ends the check, and the newline is then measured
					// like any other char.
					break;
				}
			}
			// The cut falls before the first char that makes the prefix reach the width. Example:
			// width 50, 10 px per char, "abcdefg": at i=4 the prefix measures 50, giving line
			// "abcd" and rest "efg". If the first char alone reaches the width, line is empty and
			// rest is the whole string.
			if(paint.measureText(str, 0, i + 1) >= width) {
				//out of width, cut line end
				ans.line = str.substring(0, i);
				ans.rest = str.substring(i);
				break;
			}
			//if measureText(str) < width, whole str is return.
			if(i == n - 1) {
				ans.line = str;
				ans.rest = null;
				break;
			}
		}
		return ans;
	}
	
	public void enableList()
	{
		// TextareaElement draws list markers whenever listStyle is non-null.
		listStyle = "lower-greek";
		 
	}
	public final void setListFillColor(int color)
	{
		// Colour for list markers, not for the text itself.
		textColor = color;  
	}
	@Override
	public void draw(Canvas canvas)
	{
		canvas.save();
		if (transform != null) {
            canvas.concat(transform);
        }
		
		// fontStyle values match Typeface NORMAL, BOLD, ITALIC and BOLD_ITALIC; the bold styles
		// also turn on fake bold on the paint.
		Typeface typeface = Typeface.create(fontFamily, fontStyle);
		if (fontStyle == 1 || fontStyle == 3) {
			paint.setFakeBoldText(true);
		}
		// setFlags replaces every flag with anti-alias alone, so setFilterBitmap must come after
		// it to add filtering back.
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);	// 设置抗锯齿画笔
		
		// 设置画笔字体大小
		paint.setTextSize(fontSize);
		// 设置字体
		paint.setTypeface(typeface);
		paint.setFilterBitmap(true);
		
		// Unbounded layout starts with a 1000-wide line, and strings are added whole without
		// splitting.
		TextLine currentLine = new TextLine(1000);
		if( wrapped ) {
			currentLine.setBackground(wrapWidth);
		}
		lines.clear();
		lines.add(currentLine);

		// Each tspan appends to lines and returns the line where the following content continues.
		for(int n = 0; n < children.size(); ++n) {
			Object o = children.get(n);
			if(String.class.isInstance(o)) {
				String str = (String)o;
				TextRun tr = new TextRun();
				tr.paint = paint;
				tr.text = str;
				currentLine.addRun(tr);
			}
			else if(TspanElement.class.isInstance(o)) {//Tspan-class
				TspanElement tspan = (TspanElement)o;
				currentLine = tspan.layout(lines, currentLine);
			} 
			else if(LineBreak.class.isInstance(o)) {
				// line breaks take no part in unbounded layout
			}
		}
		// Lines stack downward from originY; drawLine returns the top of the next line, and a line
		// without runs adds no height.
		float y = originY;
		for(int i = 0; i < lines.size(); ++i) {
			TextLine line = lines.get(i); 
			y = line.drawLine(originX, y, canvas);
		}
		
		canvas.restore();
	}

	public final void setBounds(Rect rect) {
		bounds = rect;
	}
	public final void addLineBreak(LineBreak lineBreak) { children.add(lineBreak); }
	public final void addTspan(TspanElement tspan) {
		children.add(tspan);
	}
	public final void addText(String str) {
		children.add(str);
	}

	@Override
	public final boolean acceptText(String str) {
		// Always accepted; each call replaces the previous value.
		text = str;
		return true;
	}

	@Override
	public boolean parseAttributes(NamedNodeMap map)
	{
		boolean ret = false; 
		try
		{
			// Attributes are applied in map order. An exception outside the guarded fill and
			// font-size parsing, such as x="abc" in Float.valueOf, aborts the rest and returns
			// false, keeping whatever was already set.
			for (int i = 0; i < map.getLength(); i++) {
				String name = map.item(i).getNodeName();
				String value = map.item(i).getNodeValue();
				if (name.equals("id")){
				    this.id = value;
				} else if (name.equals("fill")) {
					try {
					    // An unparseable colour is ignored and leaves the old paint colour.
					    fillColor = Color.parseColor(value);
					    fillPaint = new Paint();
						paint.setColor(Color.parseColor(value));
					} catch (Exception e) {
					}
				} else if (name.equals("x")) {
					originX = Float.valueOf(value);
				} else if (name.equals("y")) {
					originY = Float.valueOf(value);
				} else if (name.equals("font-family")) {
					fontFamily = value;
				} else if (name.equals("font-size")) {
				    try {
				        // A font size that fails to parse falls back to 10.
				        fontSize = IwbUtils.parseDimension(value);
				    } catch (Exception e) {
				        fontSize = 10;
				    }
				} else if (name.equals("font-style")) {
                	// Italic keeps any bold bit (1 becomes 3, otherwise 2) and adds a -0.25 skew
                	// to slant the glyphs.
                	if (value.equals("italic"))
					{
						if (this.fontStyle == 1)
						{
							this.fontStyle =3;  
						}
						else {
							this.fontStyle =2; 
						} 
						paint.setTextSkewX(-0.25f);
					}
					else
					{
					// Any other style drops the italic bit but keeps bold: 3 becomes 1, 2 becomes
					// 0. A skew set by an earlier italic stays.
					fontStyle =(fontStyle == 1 || fontStyle == 3) ? 1 : 0;
					}
				} else if (name.equals("font-weight")) {
					// Bold sets the bold bit and keeps italic, so bold and italic in either order
					// end at 3; other weights change nothing.
					if (value.equals("bold"))
					{	
						if (fontStyle == 2)
						{
							fontStyle = 3;
						}
						else
						{
							fontStyle = 1;
						}
					}
				} else if (name.equals("font-stretch")) {
                    // Keywords map to a text scale X from 0.2 to 1.8; an unknown keyword,
                    // including normal, leaves stretch unset.
                    if (value.equals("ultra-condensed")) {
                        stretch = 0.2f;
                        paint.setTextScaleX(0.2f); 
                    } else if (value.equals("extra-condensed")) {
                        stretch = 0.4f;
                        paint.setTextScaleX(0.4f); 
                    } else if (value.equals("condensed")) {
                        stretch = 0.6f;
                        paint.setTextScaleX(0.6f); 
                    } else if (value.equals("semi-condensed")) {
                        stretch = 0.8f;
                        paint.setTextScaleX(0.8f); 
                    } else if (value.equals("semi-expanded")) {
                        stretch = 1.2f;
                        paint.setTextScaleX(1.2f); 
                    } else if (value.equals("expanded")) {
                        stretch = 1.4f;
                        paint.setTextScaleX(1.4f); 
                    } else if (value.equals("extra-expanded")) {
                        stretch = 1.6f;
                        paint.setTextScaleX(1.6f); 
                    } else if (value.equals("ultra-expanded")) {
                        stretch = 1.8f;
                        paint.setTextScaleX(1.8f); 
                    }
				} else if (name.equals("text-decoration")) {
					if (value.equals("underline"))
					{
				    paint.setUnderlineText(true);
					}
				} else if (name.equals("transform")) {	// 添加文本的形变
	                // Ops compose in listed order because each post call applies after the
	                // previous ones; any op that is not a rotation is applied as a translation.
	                transformOps = IwbUtils.parseTransforms(value);
	                transform = new Matrix();
                    for (int t = 0; t < transformOps.size(); t++) {
                        TransformOp op = transformOps.get(t);
                        if (op.type == TransformType.ROTATE)
                            transform.postRotate(op.angle, op.cx, op.cy);
                        else
                            transform.postTranslate(op.tx, op.ty);
                    }
                }
			}
			ret = true;
		}
		catch(Exception e) {
			Log.d("IWB TextElement", e.toString());
		}
		return ret;
	}
	public final void setWrapWidth(int width) {
		// Only tspans already in children get the width, recursively through their own tspans, so
		// call this after the content is built.
		wrapped = true;
		wrapWidth = width;
		for(int n = 0; n < children.size(); ++n) {
			Object o = children.get(n);
			if(TspanElement.class.isInstance(o)) {
				TspanElement tspan = (TspanElement)o;
				tspan.setWrapWidth(width);
			}
		}
	}
}
