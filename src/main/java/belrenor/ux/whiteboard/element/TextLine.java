/*
 * Collects the TextRuns of one visual line and tracks the width still free and the run with the
 * tallest font. It draws the runs side by side with start, centre or end alignment and an optional
 * background band. Layout code fills lines with addRun and checks isOverflow or isFull to decide
 * when to open the next line. drawLine is then called per line in order and returns the y where
 * the next line starts.
 */
package belrenor.ux.whiteboard.element;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public final class TextLine 
{
	/**
	 * Drops by each added run's width and can go negative; zero or less counts as overflow.
	 */
	private int remainingWidth = 0;
	/**
	 * Full width, used for centre and end alignment.
	 */
	private int width = 0;
	/**
	 * Metrics of the run font with the largest bottom - top; null while the line has no runs.
	 */
	private Paint.FontMetrics metrics = null;
	private boolean dirty;
	private String align = "start";
	/**
	 * Set by an explicit line break; list markers in TextareaElement follow lines marked full.
	 */
	private boolean full = false;
	private int color;
	private boolean hasBackground = false;
	private Paint paint = null;
	
	private ArrayList<TextRun> runs =new ArrayList<TextRun>();
	
	public TextLine(int c_width) 
	{
		remainingWidth = c_width;
		width = remainingWidth;
	}
	private void setMetrics(Paint.FontMetrics metrics) {
		this.metrics = metrics;
	}
	/**
	 * With no run added, nothing is drawn and y comes back unchanged, so empty lines take no
	 * height.
	 */
	public final float drawLine(float x,float y,Canvas canvas) {
		if(metrics != null) {
			// ascent is negative, so the baseline sits that far below the line top.
			float ty = y - metrics.ascent;
			// tx is the anchor used by the paint's text alignment
			float tx = x;
			int new_width= 0;
			if (align != null)
			{
				for(int i = 0; i < runs.size(); ++i) {
					TextRun run = runs.get(i);
					// The total width is truncated to int after each run is added.
					new_width = (int)(run.paint.measureText(run.text) + new_width);
				}
				// The anchor is where the paint's alignment places the first run: its centre or
				// its right edge. Example: width 200, runs of 40 and 60: centre gives tx = 50 + 20
				// = 70, text spanning 50 to 150; end gives tx = 100 + 40 = 140, text ending at
				// 200. x is used only for start alignment.
				if (align.equals("center")||align.equals("middle")) {
					TextRun run = runs.get(0);
					tx = (width - new_width)/2.0f + run.paint.measureText(run.text)/2;
				} else if(align.equals("end")||align.equals("right")) {
					TextRun run = runs.get(0);
					tx = width - new_width + run.paint.measureText(run.text);
				}
			}
			if (hasBackground){
				Paint t_paint = new Paint();
				t_paint.setStyle(Paint.Style.FILL);
				t_paint.setColor(color);
				float m_x = tx;
				// For centre, m_x moves back from the first run's centre to its left edge.
				if (align.equals("center")||align.equals("middle")) {
					TextRun run = runs.get(0);
					m_x = tx - run.paint.measureText(run.text)/2;
				}else if (align.equals("end")||align.equals("right")) {
					m_x = tx - new_width ;
				}else {
				m_x = tx;
				}
				// The band covers one line height, bottom - top, downward from the line top.
				canvas.drawRect(m_x, y, m_x + new_width, y - metrics.top + metrics.bottom, t_paint);
			}
			for(int i = 0; i < runs.size(); ++i) {
				TextRun run = runs.get(i);
				canvas.drawText(run.text, tx, ty, run.paint);
				if(align != null) {
					// Advance to the next run's anchor: for centre by half of each neighbour's
					// width, for end by the next run's width, otherwise by this run's width.
					if(align.equals("center")||align.equals("middle")) {
						if (i + 1 < runs.size())
						tx += runs.get(i+1).paint.measureText(runs.get(i+1).text)/2 + run.paint.measureText(run.text)/2;
					}
					else if(align.equals("end")||align.equals("right")) {
						if (i + 1 < runs.size())
						tx = tx +runs.get(i+1).paint.measureText(runs.get(i+1).text);
					}
					else {
						tx = tx + run.paint.measureText(run.text);
					}
				}
				else {
					tx = tx + run.paint.measureText(run.text);
				}
			}
			
			// The next line starts one line height below.
			y += metrics.bottom - metrics.top;
		}
		return y;	
	}
	public final int getRemainingWidth() {
		return remainingWidth;
	}
	public final int addRun(TextRun run) 
	{
		// Runs without paint or text are dropped; an empty string is kept and adds no width.
		if (run != null && run.paint != null && run.text != null)
		{
			runs.add(run);
			// The float width is subtracted and the result truncated to int.
			remainingWidth -= run.paint.measureText(run.text);
			if(metrics == null) {
				metrics = run.paint.getFontMetrics();
				paint = run.paint;
			}
			else {
				Paint.FontMetrics m = run.paint.getFontMetrics();

				// A taller font replaces the line metrics and paint, so line height follows the
				// largest run.
				if(metrics.bottom - metrics.top < m.bottom - m.top) {
					metrics = m;				
					paint = run.paint;
				}
			}
		}
		return remainingWidth;
	}
	public final void setBackground(int c_width) {
		// The argument is stored as the background colour and turns on the band.
		color = c_width;
		hasBackground = true;
	}
	public final void setAlign(String t) {
		align = t;
	}
	public final void setFull(boolean t) {
		// Every call sets full to true; the argument is not read.
		full = true;
	}
	public final Paint.FontMetrics getMetrics() {
		return metrics;
	}
	public final Paint getPaint() {
		return paint;
	}
	public final boolean isFull() {
		return full;
	}
	public final boolean isOverflow() { return full || remainingWidth <= 0; }
	public final String getAlign() { return align; }
}
