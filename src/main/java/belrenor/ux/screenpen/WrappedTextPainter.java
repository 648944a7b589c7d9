/*
 * Wraps a string into lines that fit a rectangle's width and draws them from its top. The first
 * line is always drawn, and each next line only while its baseline stays above bounds.bottom.
 * setPaintAndText arms it, and a draw consumes the text, so later draws do nothing until it is set
 * again.
 */
package belrenor.ux.screenpen;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public class WrappedTextPainter {

	Paint paint = null;
	String text = null;
	/**
	 * Font metrics used for measuring.
	 */
	Paint.FontMetrics metrics=new Paint.FontMetrics();
	int lineHeight=0;
	ArrayList<String> lines=new ArrayList<String>();
	int baselineY=0;

	public int getBaselineY(){
		return this.baselineY;
	}
	
	public void drawWrappedText(Canvas canvas, Rect bounds){
		if(text==null || paint==null || text.isEmpty()){
			return;
		}
		paint.getFontMetrics(metrics);
		// top and ascent are negative, so -top + bottom + leading is the full line spacing, and
		// bounds.top - ascent puts the first baseline just under the top.
		lineHeight=(int)(-metrics.top+metrics.bottom+metrics.leading);
		this.splitLines(paint, text, bounds);
		int x=bounds.left;
		int baseLineY=bounds.top-(int)metrics.ascent;
		baselineY = baseLineY;
		for(int i=0;i<lines.size();i++){
			canvas.drawText(lines.get(i), x, baseLineY, paint);
			baseLineY+=lineHeight;
			if(baseLineY>=bounds.bottom){
				break;
			}
		}
		//顺利绘制一次之后就要等待下次新的init调用
		this.text=null;
	}
	public void setPaintAndText(Paint textPaint, String text){
		this.paint=textPaint;
		this.text = new String(text);
	}

	/**
	 * Breaks at a newline, at the two characters backslash and n, and before any character that
	 * would make the line reach the width. If a single character is wider than the bounds,
	 * splitting stops there and the earlier lines are kept.
	 */
	private void splitLines(Paint p, String msg, Rect bounds) {
		int boundWidth = bounds.width();
		lines.clear();
		if (boundWidth > 0) {
			int strLen = msg.length();
			char tempch = 0;
			int pos = 0;
			for (int i = 0; i < strLen; ++i) {
				tempch = msg.charAt(i);
				if(tempch == '\n'){
					lines.add(msg.substring(pos, i));
					pos = i+1;
				}else if(tempch=='\\'&&i+1<strLen&&'n'==msg.charAt(i+1)){
					lines.add(msg.substring(pos, i++));
					pos = i+1;
				}else{
					if (p.measureText(msg, pos, i + 1) >= boundWidth) {
						if (pos == i) {
							return;
						} else {
							lines.add(msg.substring(pos, i));
							pos = i;
							// the character that did not fit starts the next line
							i--;
						}
					} else {
						if (i == strLen - 1) {
							lines.add(msg.substring(pos, i + 1));
						}
					}
				}
			}
		}

	}
	
	public int getLineHeight(){
		return this.lineHeight;
	}
	
	public ArrayList<String> getLines() {
		return lines.isEmpty() ? null : lines;
	}
}
