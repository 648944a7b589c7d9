package belrenor.ux.whiteboard;

/** Which student's board is open in detail (free draw or comment), and whether one is. */
public class CommentDetailState {
    /**
     * Defaults are clientId 0 and active false, so a new state has no board open.
     */
    public int clientId;
    public boolean active;
}
