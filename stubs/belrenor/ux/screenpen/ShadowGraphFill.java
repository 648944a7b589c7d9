package belrenor.ux.screenpen;

import android.graphics.Bitmap;

import belrenor.ux.whiteboard.graphlib.ShadowShFloodFill;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the flood fill of the screen-pen library libScreenPen behind
 * belrenor.ux.screenpen.GraphFill.JNIJTCFloodFill: the same 4-connected fill as the whiteboard's,
 * done in Java (source bitmap, seed, fill colour, destination bitmap; returns the pixel count).
 */
@Implements(className = "belrenor.ux.screenpen.GraphFill")
public class ShadowGraphFill {

    @Implementation
    protected static int JNIJTCFloodFill(Object orgBitmap, int x, int y, int color, Object selectedColor) {
        return ShadowShFloodFill.fill((Bitmap) orgBitmap, x, y, color, (Bitmap) selectedColor);
    }
}
