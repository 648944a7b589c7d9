/*
 * Holds the thumbnail and label views of one folder grid cell. It also has small static helpers:
 * logarithm in any base, choosing between two floats, and turning a long into a BitSet.
 */
package belrenor.ui;

import android.widget.TextView;

import java.util.BitSet;

public class FolderViewHolder{
    public ThumbnailImageView thumbnail;
    public TextView label;
    private TextView title;
    private DlgNativePictureBrowse.FolderAdapter adapter;
    public FolderViewHolder()
    {
    }
    public FolderViewHolder(DlgNativePictureBrowse.FolderAdapter adapter)
    {
    }
    private static double logBase(final double value, final double base)
    {
       // Worked example: logBase(8, 2) is ln 8 / ln 2, about 3.
       return Math.log(value) / Math.log(base);
    }
    public static float minFloat(final float left, final float right)
    {
       // Returns the larger value: left when left > right, otherwise right.
       return (left > right) ? left : right;
    }
    private static BitSet toBitSet(
            long longValue,
            final int maximumLength)
    {
       final BitSet bits = new BitSet(maximumLength);
       long mask = longValue;
       // The unsigned shift fills the top with zeros, so a negative value also reaches 0, after at
       // most 64 steps.
       for (int counter = 0; mask != 0; mask >>>= 1, ++counter)
       {
          if (mask % 2 != 0)
          {
             // If odd, i.e. if its low bit is set, then the corresponding bit
             // should be turned on.
             if (counter < maximumLength)
             {
                bits.set(counter);
             }
          }
       }
       return bits;
    }
 }
