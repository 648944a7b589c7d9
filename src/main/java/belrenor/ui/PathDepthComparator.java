/*
 * Orders transfer items by the number of '/' characters in their paths, so shallower paths sort
 * first; SmbFolderTransfer uses it to create parent directories before their children.
 */
package belrenor.ui;

import java.util.Comparator;

final class PathDepthComparator implements Comparator {

    private SmbFolderTransfer owner;

    PathDepthComparator(SmbFolderTransfer owner) {
        this.owner = owner;
    }

    private int compareDepth(SmbTransferItem o1, SmbTransferItem o2) {
        int count1 = 0;
        int count2 = 0;

        for (int i = 0; i < o1.path.length(); ++i) {
            if (o1.path.charAt(i) == '/') {
                count1++;
            }
        }

        for (int i = 0; i < o2.path.length(); ++i) {
            if (o2.path.charAt(i) == '/') {
                count2++;
            }
        }

        // The result is the difference of the counts: "/a" against "/a/b" gives 1 - 2 = -1, so
        // "/a" sorts first.
        return count1 - count2;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        SmbTransferItem o1 = (SmbTransferItem) obj1;
        SmbTransferItem o2 = (SmbTransferItem) obj2;
        return compareDepth(o1, o2);
    }

}
