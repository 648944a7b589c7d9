/*
 * Mutable holder of two bitmaps, both null until assigned.
 */
package belrenor.ux.whiteboard;

import android.graphics.Bitmap;

/** Pair of bitmaps. */
public final class BitmapPair {
    public Bitmap primary;
    public Bitmap secondary;
}
