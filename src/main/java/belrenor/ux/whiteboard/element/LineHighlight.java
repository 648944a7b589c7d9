package belrenor.ux.whiteboard.element;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The marker in front of a list line of a textarea: lower-greek letters (α, β, γ, ...) counted
 * from the last reset, other list styles a bullet.
 */
public class LineHighlight {
    /**
     * Static, so all markers share one count. Call reset before each list.
     */
    private static int counter = 0;
    private String listStyle;
    private int color;

    public static void reset() {
        counter = 0;
    }

    public void setListStyle(String style) {
        listStyle = style;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void draw(Canvas canvas, Paint paint, RectF rect) {
        String mark;
        if ("lower-greek".equals(listStyle)) {
            // The count wraps every 24: counter 24 gives α again, 25 gives β.
            mark = String.valueOf((char) ('\u03b1' + (counter % 24))) + ".";
        } else {
            mark = "\u2022";
        }
        // Bullets advance the count too.
        counter++;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        // The baseline is raised by the descent so the mark stays inside rect.
        canvas.drawText(mark, rect.left, rect.bottom - paint.descent(), paint);
    }
}
