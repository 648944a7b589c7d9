package belrenor.ux.whiteboard;

/** A request to start (enabled) or stop commenting on one student's board. */
public class CommentRequest {
    /**
     * With enabled false, the request stops commenting on clientId.
     */
    public boolean enabled;
    public int clientId;
}
