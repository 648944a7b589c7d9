package belrenor.ux.whiteboard;

/** A picture cell of the background selector's grid: the drawable it shows. */
final class ThumbHolder {
    /**
     * A drawable resource id; it is not final and is set after construction.
     */
    int imageResId;
    private final ChangeBkGndSelector owner;

    ThumbHolder(ChangeBkGndSelector owner) {
        this.owner = owner;
    }
}
