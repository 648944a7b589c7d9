package belrenor.ux.whiteboard;

/** A picture cell of the load-picture grid: the drawable it shows. */
final class ItemViewHolder {
    /**
     * The drawable resource id emitted on intSignal when the cell is tapped.
     */
    int resId;
    private final LoadPicForCanvasView owner;

    ItemViewHolder(LoadPicForCanvasView owner) {
        this.owner = owner;
    }
}
