/*
 * Flood-fill tool that, once armed by a touch, fills a region of the base bitmap and stamps a
 * supplied preview overlay onto the drawing layers. A left-button press records the point and arms
 * the tool; drawAll then runs the fill and, after setOverlay has supplied a bitmap, draws the
 * preview.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import belrenor.ux.whiteboard.MouseAction;

public final class FloodFillBitmap extends ShFloodFill
{
    private boolean			flooded	= false;

    public FloodFillBitmap(Context context, int maxW, int maxH)
    {
        super(context, maxW, maxH);

        maxWidth = maxW;
        maxHeight = maxH;
    }

    @Override
    public void drawAll(Bitmap base, Bitmap below, Bitmap above, Bitmap docPC, Canvas drawLayerBackCanvas, 
			Canvas shapeLayerBackCanvas, Canvas drawLayerFrontCanvas, Rect dustRect)
    {
        if (mode > 0)
        {
            // The fill runs only while filled is false, the tool is selected and state has reached
            // targetState.
            if (!filled && selected && (targetState == state))
            {
                fillRegion(base);
            }

            if ((null != previewBitmap) && editing)
            {
            	// The same preview is drawn at the origin of all three canvases, so each layer
            	// gets the filled result.
            	shapeLayerBackCanvas.drawBitmap(previewBitmap, 0, 0, paint);
				drawLayerBackCanvas.drawBitmap(previewBitmap, 0, 0, paint);
				drawLayerFrontCanvas.drawBitmap(previewBitmap, 0, 0, paint);
            }
        }
    }

    @Override
    public void onTouchEvent(MouseAction uMsg, Point point, Rect dustRect, boolean shiftWasDown)
    {
        PointF pt = new PointF(point.x, point.y);
        switch (uMsg)
        {
            case MS_LBTNDOWN:
            {
                points.add(pt);

                mode = 1;
                selected = true;
            }
            break;

            default:
                break;
        }

        // Every event, including ignored ones, reports the current bounds as the dirty area.
        dustRect.set(getBoundingRect());
    }

    public void setOverlay(Bitmap bitmap)
    {
        previewBitmap = bitmap;
        editing = true;
    }

    @Override
    public Bitmap getPreviewBitmap()
    {
        // Records that the preview has been requested at least once; nothing here clears the flag.
        flooded = true;
        return super.getPreviewBitmap();
    }

    public boolean isFlooded()
    {
        return flooded;
    }

}
