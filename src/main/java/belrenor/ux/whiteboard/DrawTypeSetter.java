package belrenor.ux.whiteboard;

/** Forwards draw type changes to the controller. */
public class DrawTypeSetter {
    final WhiteboardView owner;

    DrawTypeSetter(WhiteboardView owner) { this.owner = owner; }

    /**
     * Delegates to the controller's static applyDrawType, passing the owner explicitly.
     */
    public void setDrawType(DrawType drawType) {
        WhiteboardView.applyDrawType(owner, drawType);
    }
}
