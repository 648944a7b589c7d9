package belrenor.ux.whiteboard.graphlib;

import android.graphics.Bitmap;

import java.util.ArrayDeque;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the flood fill of the whiteboard library libWhiteBoard behind
 * belrenor.ux.whiteboard.graphlib.ShFloodFill.JNIJTCFloodFill: the fill itself, done in Java. The
 * region is the 4-connected area of pixels with the seed pixel's colour in the source bitmap; each
 * of its pixels is set to the fill colour in the destination bitmap. Returns the pixel count.
 */
@Implements(className = "belrenor.ux.whiteboard.graphlib.ShFloodFill")
public class ShadowShFloodFill {

    @Implementation
    protected static int JNIJTCFloodFill(Bitmap inMap, int nX, int nY, int color, Bitmap fillRegion) {
        return fill(inMap, nX, nY, color, fillRegion);
    }

    /** The fill, shared with the screen pen's stand-in. */
    public static int fill(Bitmap source, int x, int y, int color, Bitmap target) {
        int w = Math.min(source.getWidth(), target.getWidth());
        int h = Math.min(source.getHeight(), target.getHeight());
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return 0;
        }
        int[] in = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        target.getPixels(out, 0, w, 0, 0, w, h);
        boolean[] seen = new boolean[w * h];
        int seed = in[y * w + x];
        int count = 0;
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(y * w + x);
        seen[y * w + x] = true;
        while (!queue.isEmpty()) {
            int p = queue.poll();
            out[p] = color;
            count++;
            int px = p % w;
            int py = p / w;
            int[] next = {px > 0 ? p - 1 : -1, px < w - 1 ? p + 1 : -1, py > 0 ? p - w : -1, py < h - 1 ? p + w : -1};
            for (int n : next) {
                if (n >= 0 && !seen[n] && in[n] == seed) {
                    seen[n] = true;
                    queue.add(n);
                }
            }
        }
        target.setPixels(out, 0, w, 0, 0, w, h);
        return count;
    }
}
