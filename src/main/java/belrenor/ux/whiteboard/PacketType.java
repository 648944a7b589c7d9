package belrenor.ux.whiteboard;

/**
 * The ordinals are PT_NONE 0, PT_GRAPH 1, PT_CANVAS_OPTION 2 and PT_CANVAS_THUMBNAIL 3.
 */
public enum PacketType {
    PT_NONE,
    PT_GRAPH,
    PT_CANVAS_OPTION,
    PT_CANVAS_THUMBNAIL
}
