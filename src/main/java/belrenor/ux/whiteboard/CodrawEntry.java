package belrenor.ux.whiteboard;

import belrenor.network.ClientStatus;

/**
 * One student in the whiteboard's member lists (co-draw dialog, free-draw thumbnails, comment
 * grid): the member's status record and whether the teacher ticked it.
 */
public class CodrawEntry {
    /**
     * status.primary decides whether the co-draw dialog lets the teacher tick this entry.
     */
    public ClientStatus status;
    /**
     * A new entry starts unticked.
     */
    public boolean checked;

    public CodrawEntry(ClientStatus status) {
        this.status = status;
    }
}
