/*
 * Pairs a position index with a ClientStatus in package-visible fields; it holds no logic.
 */
package belrenor.teacher.form;

import belrenor.network.ClientStatus;

public final class IndexedWebItem {
    int index;
    ClientStatus web;

    public IndexedWebItem(int index, ClientStatus web) {
        this.index = index;
        this.web = web;
    }
}
