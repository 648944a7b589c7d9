/*
 * Nine canvas action constants with no fields; declaration order fixes each ordinal() value.
 */
package belrenor.ux.screenpen;

public enum CanvasAction {
    CANVAS_NONE,
    CANVAS_SELECT_VIEW,
    CANVAS_UPDATE,
    CANVAS_COLOR_PICKED,
    CANVAS_RESTORE_DARW_STATE,
    CANVAS_RESTORE_ORIGIN_STATE,
    CANVAS_REQUIRE_GRAPHID,
    CANVAS_STRETCH,
    CANVAS_OPEN_CANVAS
}
