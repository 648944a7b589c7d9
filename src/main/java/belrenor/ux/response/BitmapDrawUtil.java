/*
 * Draws one cell of an image strip (a bitmap split into equal bands across its width or down its
 * height) and draws text centred in a rectangle, shortened with an ellipsis when it does not fit.
 * The cell helpers work out the source band from the index and cell count, then either copy it
 * unscaled to a point or stretch it into a destination rectangle.
 */
package belrenor.ux.response;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public final class BitmapDrawUtil
{
    /**
     * Decodes the resource on every call and copies band index of count at its own size to point;
     * a count of zero or less draws nothing, which also avoids dividing by zero.
     */
    private static void drawBitmapPartAtPoint( Context context, Canvas canvas, int resId, int index, int count, boolean vertical, Point point, Paint paint )
    {
        if ( count > 0 )
        {
            Bitmap bitmap = BitmapFactory.decodeResource( context.getResources(), resId );
            Rect partSource = new Rect( 0, 0, 0, 0 );

            if ( vertical )
            {
                // Integer division: for a 610-pixel-high strip of 6 cells, step is 101 and index 2
                // covers rows 202 to 303; the 4 leftover rows are never drawn.
                int step = bitmap.getHeight() / count;
                partSource.right = bitmap.getWidth();
                partSource.top = step * index;
                partSource.bottom = step * ( index + 1 );
            }
            else
            {
                int step = bitmap.getWidth() / count;
                partSource.bottom = bitmap.getHeight();
                partSource.left = step * index;
                partSource.right = step * ( index + 1 );
            }

            canvas.drawBitmap( bitmap, partSource, new Rect( point.x, point.y, point.x + partSource.width(), point.y + partSource.height() ), paint );
        }
    }

    /**
     * Same band selection as drawBitmapPartAtPoint, but the band is scaled into dest instead of
     * keeping its size.
     */
    private static void drawBitmapPartInRect( Context context, Canvas canvas, int resId, int index, int count, boolean vertical, Rect dest, Paint paint )
    {
        if ( count > 0 )
        {
            Bitmap bitmap = BitmapFactory.decodeResource( context.getResources(), resId );
            Rect partSource = new Rect( 0, 0, 0, 0 );

            if ( vertical )
            {
                int step = bitmap.getHeight() / count;
                partSource.right = bitmap.getWidth();
                partSource.top = step * index;
                partSource.bottom = step * ( index + 1 );
            }
            else
            {
                int step = bitmap.getWidth() / count;
                partSource.bottom = bitmap.getHeight();
                partSource.left = step * index;
                partSource.right = step * ( index + 1 );
            }

            canvas.drawBitmap( bitmap, partSource, dest, paint );
        }
    }

    /**
     * Splits the bitmap into three equal bands and copies band index, unscaled, with its top-left
     * corner at point.
     */
    public static void drawGridCellAtPoint( Canvas canvas, Bitmap bitmap, int index, int count, boolean vertical, Point point, Paint paint )
    {
        Rect partSource = new Rect( 0, 0, 0, 0 );

        if ( vertical )
        {
            int step = bitmap.getHeight() / 3;
            partSource.right = bitmap.getWidth();
            partSource.top = step * index;
            partSource.bottom = step * ( index + 1 );
        }
        else
        {
            int step = bitmap.getWidth() / 3;
            partSource.bottom = bitmap.getHeight();
            partSource.left = step * index;
            partSource.right = step * ( index + 1 );
        }

        canvas.drawBitmap( bitmap, partSource, new Rect( point.x, point.y, point.x + partSource.width(), point.y + partSource.height() ), null );
    }

    /**
     * For count 6, horizontal, on a 600-pixel-wide strip, index 4 is source columns 400 to 500,
     * stretched to fill dest; a count of zero or less draws nothing.
     */
    public static void drawGridCellInRect( Canvas canvas, Bitmap bitmap, int index, int count, boolean vertical, Rect dest, Paint paint )
    {
        if ( count > 0 )
        {
            Rect partSource = new Rect( 0, 0, 0, 0 );

            if ( vertical )
            {
                int step = bitmap.getHeight() / count;
                partSource.right = bitmap.getWidth();
                partSource.top = step * index;
                partSource.bottom = step * ( index + 1 );
            }
            else
            {
                int step = bitmap.getWidth() / count;
                partSource.bottom = bitmap.getHeight();
                partSource.left = step * index;
                partSource.right = step * ( index + 1 );
            }

            canvas.drawBitmap( bitmap, partSource, dest, paint );
        }
    }

    public static void drawFittedText( Canvas canvas, String text, Rect dest, Paint paint )
    {
        // Without a paint nothing is drawn; with a zero or negative width the text is drawn uncut.
        if ( paint != null )
        {
            // Horizontal centre; with a left-aligned paint the text starts here instead of being
            // centred on it.
            float textX = dest.left + (float) ( dest.width() / 2 );
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float distance = fontMetrics.bottom - fontMetrics.top;
            // Baseline that centres the font's full box in dest: with top -30, bottom 8 and a
            // 100-pixel-high dest at y 0, distance is 38 and the baseline is 61, so the box spans
            // 31 to 69.
            float textY = ( distance + dest.height() ) / 2.0f + dest.top - fontMetrics.bottom;

            if ( dest.width() > 0 )
            {
                // breakText gives how many characters fit in the width; when it returns zero the
                // whole text is kept.
                int measuredWidth = paint.breakText( text, true, dest.width(), null );

                if ( measuredWidth <= 0 )
                    measuredWidth = text.length();

                String newLabel = text.substring( 0, measuredWidth );

                // For a 9-character name where 5 fit, the result is the first 4 characters plus
                // "..."; when only the last character is dropped, no ellipsis is added.
                if ( measuredWidth < text.length() - 1 && measuredWidth > 0 )
                    newLabel = text.substring( 0, measuredWidth - 1 ) + "...";

                text = newLabel;
            }

            canvas.drawText( text, textX, textY, paint );
        }
    }
}
