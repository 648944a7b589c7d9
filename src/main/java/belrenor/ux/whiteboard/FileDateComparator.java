package belrenor.ux.whiteboard;

import java.io.File;
import java.util.Comparator;

/** Orders history files newest first. */
public class FileDateComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        // Compares the sign of the long difference rather than casting it to int, where large gaps
        // would overflow.
        long diff = b.lastModified() - a.lastModified();
        return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
    }
}
