/*
 * Which toolbar group holds the current selection, used to restore highlights.
 */
package belrenor.ux.whiteboard;

enum ToolSelectState {
	NONE_SELECT,
	BRUSH_SELECT,
	SHAPE_SELECT,
	TOOL_SELECT,
	ERASE_SELECT
}
