/*
 * Eighteen drawing tool constants, DT_LINE to DT_NONE; reordering them shifts every later
 * ordinal().
 */
package belrenor.ux.screenpen;

public enum DrawTool {
    DT_LINE,
    DT_RECTANGLE,
    DT_TEXT,
    DT_NORMALPEN,
    DT_ERASE,
    DT_FILL,
    DT_ARROW,
    DT_DARROW,
    DT_CURVE,
    DT_ELLIPSE,
    DT_POLYGON,
    DT_CLEAR,
    DT_UNDO,
    DT_BOARD,
    DT_MAGNIFY,
    DT_MESSAGE,
    DT_HAND,
    DT_NONE
}
