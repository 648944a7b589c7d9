/*
 * Lists canvas identifiers, beginning with a none value; each constant's ordinal follows its
 * position.
 */
package belrenor.network;

public enum CanvasId
{
    ELC_CANVAS_ID_NONE,
    ELC_CANVAS_ID_CODRAW,
    ELC_CANVAS_ID_DEMO,
    ELC_CANVAS_ID_COMMENT,
    ELC_CANVAS_ID_STUDENT_CODRAW, // 学生协作画布
    ELC_CANVAS_ID_STUDENT_VIWER // 学生演示画布

}
