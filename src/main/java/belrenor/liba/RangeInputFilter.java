/*
 * Accepts an edit only if the resulting text parses as an int between the two bounds. The bounds
 * are inclusive and may come in either order. Returning null keeps the edit; returning an empty
 * string drops it.
 */
package belrenor.liba;

import android.text.InputFilter;
import android.text.Spanned;

public final class RangeInputFilter implements InputFilter {
    private int rangeStart;
    private int rangeEnd;

    private RangeInputFilter(int rangeStart, int rangeEnd) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    public RangeInputFilter(String rangeStart, String rangeEnd) {
    	// Bounds that are not numbers throw NumberFormatException here.
    	this.rangeStart = Integer.parseInt(rangeStart);
    	this.rangeEnd = Integer.parseInt(rangeEnd);
    }

    private static boolean inRange(int start, int end, int value) {
        // Example: inRange(10, 1, 5) takes the second branch and is true. With equal bounds, only
        // that one value passes.
        return end > start?value >= start && value <= end:value >= end && value <= start;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Example: for range 1..100 with dest "12", typing "5" at the end gives 125, which is
            // rejected. Deleting all text gives "", which fails to parse and is rejected too.
            int value = Integer.parseInt(dest.toString().substring(0, dstart) + source.toString() + dest.toString().substring(dend));
            boolean accepted = inRange(this.rangeStart, this.rangeEnd, value);
            if(accepted) {
                return null;
            }
        } catch (NumberFormatException e) {
            // non-numeric result is rejected below
        }

        return "";
    }
}
