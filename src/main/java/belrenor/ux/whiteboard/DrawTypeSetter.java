package belrenor.ux.whiteboard;

/** Forwards draw type changes to the controller. */
public class DrawTypeSetter {
    final WhiteboardController owner;

    DrawTypeSetter(WhiteboardController owner) { this.owner = owner; }

    /**
     * Delegates to the controller's static applyDrawType, passing the owner explicitly.
     */
    public void setDrawType(DrawType drawType) {
        WhiteboardController.applyDrawType(owner, drawType);
    }
}
