package belrenor.ux.whiteboard;

import java.util.ArrayList;

/** History pages saved in one date range (today, a weekday, weeks ago, ...). */
public class HistoryGroup {
    public String label;
    /**
     * Ids of the pages in this range; empty until filled.
     */
    public ArrayList<Integer> ids = new ArrayList<Integer>();
}
