package belrenor.ux.whiteboard;

/** A request to demo (or stop demoing) one student's board to the class. */
public class DemoState {
    /**
     * With active false, the demo of this student's board stops.
     */
    public int id;
    public boolean active;
}
