/*
 * Builds one static table that gives case numbers 1 to 10 to DrawType constants acting as tools or
 * canvas actions, DT_MOVE through DT_CHANGE_BKIMAGE. Every other DrawType, including all shapes
 * and pens, reads 0. Each write has its own NoSuchFieldError catch, so a missing constant only
 * zeroes its own slot.
 */
package belrenor.ux.whiteboard;

/**
 * Ordinal lookup table for a switch over the tool draw types.
 */
final class ToolSwitchMap {
    static final int[] $SwitchMap$belrenor$ux$whiteboard$DrawType = new int[DrawType.values().length];

    static {
        try {
            // DT_MOVE, DT_PICK_COLOR, DT_CLEAR_ALL and the two background changes appear only in
            // this table; EnumSwitchMaps leaves them at 0.
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_MOVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_RGNSELECT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_FLOODFILLEX.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_TEXT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_PICK_COLOR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_ERASER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_INSERT_PICTURE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_CLEAR_ALL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_CHANGE_BKCOLOR.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_CHANGE_BKIMAGE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
