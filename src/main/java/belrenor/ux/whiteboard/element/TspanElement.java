/*
 * Lays out a tspan's content into a parent's list of TextLines instead of drawing itself. layout
 * takes the line to continue, adds runs and new lines, and returns the line where the parent's
 * following content goes. With bounds set, strings wrap to the box and alignment changes start new
 * lines. Without bounds, each string is added whole to the current line, and nested tspans receive
 * the same bounds and recurse.
 */
package belrenor.ux.whiteboard.element;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import java.util.ArrayList;

import org.w3c.dom.NamedNodeMap;

public class TspanElement extends TextElement
{
	/**
	 * When this differs from the incoming line's alignment, the tspan's text starts a new line.
	 */
	private String align = "start";
	public TspanElement() {
		super();
		paint.setAntiAlias(true);
	}
	private void setOrigin(float x, float y)
	{
		originX = x;
		originY = y;
	}
	private String getText()
	{
		return text;
	}
	private float getOriginX()
	{
		return this.originX;
	}
	private float getOriginY()
	{
		return this.originY;
	}
	public final TextLine layout(ArrayList<TextLine> lines2, TextLine line) 
	{
		// The paint is set up from this tspan's font fields on each layout.
		Typeface typeface = Typeface.create(fontFamily,fontStyle);  
		if(fontStyle == 1 || fontStyle == 3) {
			paint.setFakeBoldText(true);
		}
		paint.setTypeface(typeface);
		paint.setTextSize(fontSize);
		paint.setAntiAlias(true); //锯齿
		paint.setFilterBitmap(true); 
		
		TextLine currentLine = line;
		
		for (int i = 0; i < children.size(); i++)
		{
			Object node = children.get(i);
			if (String.class.isInstance(node))
			{
				Log.d("Tspan draw Text = ", (String)node);
				// Bounds come from setBounds, called by TextareaElement and by parent tspans.
				if (null != bounds)
				{
					String str = (String)node;
					TextLine strLine;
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
					if (!(str.length() == 1 && str.equals("\n")))
					{
						// Same wrapping loop as in TextareaElement.draw, but using this tspan's
						// paint and alignment.
						while (null != str) {
							TextRun tr = new TextRun();
							tr.paint = paint;
							float totalwidth  = strLine.getRemainingWidth();
							LineSplit splitres = splitText(str,strLine.getRemainingWidth(),paint);
							if (null == splitres)
								break;
							str = splitres.rest;
							tr.text = splitres.line;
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
				else {
					// Unwrapped: the whole string becomes one run.
					TextRun tr = new TextRun();
					tr.paint = paint;
					tr.text = (String)node;
					currentLine.addRun(tr);
				}
			}
			else if (TspanElement.class.isInstance(node)) {
				 ((TspanElement)node).setBounds(bounds);
				 // Child tspans continue from the returned line, so text flows across tspan
				 // boundaries.
				 currentLine = ((TspanElement)node).layout(lines2, currentLine);
			}
			else if (LineBreak.class.isInstance(node)) {
				// A break needs bounds, since it compares against the box width; it ends a line
				// only if some width was used.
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
		
		return currentLine;
	}

	@Override
	public final void draw(Canvas canvas){
		//设置为空，将字符绘制转入text_ele进行		
	}

	@Override
	public final boolean parseAttributes(NamedNodeMap map)
	{
		boolean ret = false;
		try {
			// After TextElement's attributes, only text-align is read, and the loop stops at the
			// first one.
			if (super.parseAttributes(map)) {
				for (int i = 0; i < map.getLength(); i++) {
					String name = map.item(i).getNodeName();
					String value = map.item(i).getNodeValue();
					if (name.equals("text-align")) {
				        // The paint alignment must match align, because TextLine.drawLine places
				        // runs assuming it.
				        if (value.equals("start")) {
				            paint.setTextAlign(Paint.Align.LEFT);
				        } else if (value.equals("middle") || value.equals("center")) {
				            paint.setTextAlign(Paint.Align.CENTER);
				            this.align = value;
				        }else if (value.equals("end") || value.equals("right")) {
				            this.align = value;
				            paint.setTextAlign(Paint.Align.RIGHT);
				        }
				        break;
				    }
				}
				ret = true;
			}
		}catch (Exception e) {
			Log.d("IWB TspanElement", e.toString());
		}
		return ret;
	}
}
