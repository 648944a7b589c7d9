/*
 * Sixteen whiteboard command constants from CMD_NONE to CMD_CANVAS_UNDO; inserting a constant
 * shifts the ordinal() of every later one.
 */
package belrenor.ux.whiteboard;

public enum CommandType {
    CMD_NONE,
    CMD_OPEN_CANVAS,
    CMD_SHARE_CANVAS,
    CMD_CLOSE_SHAREBOARD,
    CMD_SEND_GRAPHID,
    CMD_LOCK_CANVAS,
    CMD_STRETCH_CANVAS,
    CMD_ENABLE_CHANGEBK,
    CMD_NEED_FEEDBACK,
    CMD_NEED_LOST_PACKET,
    CMD_NEED_RESTORE_SHARE_STATE,
    CMD_SHARE_STATE,
    CMD_DIS_NAME,
    CMD_DIS_ICON,
    CMD_REQIEST_RESET_GRAPH,
    CMD_CANVAS_UNDO
}
