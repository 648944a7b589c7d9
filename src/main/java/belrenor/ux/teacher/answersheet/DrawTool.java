/*
 * Three drawing-tool selections; HandwritingToolbar starts with BRUSH_SELECT as its current tool.
 */
package belrenor.ux.teacher.answersheet;

enum DrawTool {
    BRUSH_SELECT,
    SHAPE_SELECT,
    TOOL_SELECT
}
