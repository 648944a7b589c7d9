package belrenor.ux.screenpen;

/**
 * The ordinals are PT_NONE 0, PT_GRAPH 1 and PT_CANVAS_OPTION 2.
 */
public enum PacketType {
    PT_NONE,
    PT_GRAPH,
    PT_CANVAS_OPTION
}
