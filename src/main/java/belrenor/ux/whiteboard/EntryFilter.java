package belrenor.ux.whiteboard;

import java.util.ArrayList;

public final class EntryFilter extends SortedElementList {
    private int filterCode = 0;

    private int first() {
        return this.filterCode;
    }

    @Override // belrenor.ux.whiteboard.SortedElementList
    public final void clearItems() {
        this.items.clear();
    }

    // Keeps only the items whose codes continue the running sequence that starts at the given code.
    public final void filterByCode(int filterCode2) {
        this.filterCode = filterCode2;
        ArrayList filteredList = new ArrayList<>();
        int len = this.items.size();
        for (int i = 0; i < len; i++) {
            // A single pass keeps each item whose code equals the running value. Codes [5, 7, 6]
            // starting at 5 keep 5 and 6 and drop 7, leaving filterCode at 7.
            if (this.items.get(i).code == this.filterCode) {
                this.filterCode++;
                filteredList.add(this.items.get(i));
            }
        }
        this.items.clear();
        this.items = filteredList;
    }
}
