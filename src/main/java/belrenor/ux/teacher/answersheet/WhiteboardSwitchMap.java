/*
 * Maps constants of four whiteboard enums to small case numbers through int arrays indexed by
 * ordinal(), each array sized to its enum's values().length. Case numbers run from 1 upward in the
 * order the constants are listed here, and any slot not assigned stays at Java's default 0, which
 * no listed case uses. The static block fills all four tables once, when the class is first
 * initialized, so a lookup such as DRAW_TYPE_SWITCH[type.ordinal()] costs one array read.
 */
package belrenor.ux.teacher.answersheet;

import belrenor.ux.whiteboard.BackgroundMode;
import belrenor.ux.whiteboard.DrawType;
import belrenor.ux.whiteboard.PacketType;
import belrenor.ux.whiteboard.StretchType;

// ordinal-to-case tables for switches over the whiteboard enums
final class WhiteboardSwitchMap {

    /**
     * Sized in its own field initializer, which runs before the static block below, so the block
     * can write into it directly.
     */
    static final int[] STRETCH_TYPE_SWITCH = new int[StretchType.values().length];
    /**
     * The other three tables are blank finals, each created in the static block just before it is
     * filled.
     */
    static final int[] BITMAP_MODE_SWITCH;
    static final int[] PROPERTY_TYPE_SWITCH;
    static final int[] DRAW_TYPE_SWITCH;

    static {
        // Each assignment has its own try: if the enum loaded at run time lacks a named constant,
        // the reference throws NoSuchFieldError. The catch then leaves that single slot at 0, and
        // the remaining assignments still run.
        try {
            // STRETCH_NONE becomes case 1 and STRETCH_RT case 9; a stretch type outside these nine
            // reads back 0.
            STRETCH_TYPE_SWITCH[StretchType.STRETCH_NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            STRETCH_TYPE_SWITCH[StretchType.STRETCH_RB.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            STRETCH_TYPE_SWITCH[StretchType.STRETCH_BC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            STRETCH_TYPE_SWITCH[StretchType.STRETCH_RC.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            STRETCH_TYPE_SWITCH[StretchType.STRETCH_LC.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            STRETCH_TYPE_SWITCH[StretchType.STRETCH_LT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            STRETCH_TYPE_SWITCH[StretchType.STRETCH_TC.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            STRETCH_TYPE_SWITCH[StretchType.STRETCH_LB.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            STRETCH_TYPE_SWITCH[StretchType.STRETCH_RT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        // Because the table is sized by BackgroundMode.values().length, every ordinal has a slot
        // and a lookup with any constant stays in bounds. The three modes below get cases 1 to 3,
        // and any other mode reads 0.
        BITMAP_MODE_SWITCH = new int[BackgroundMode.values().length];
        try {
            BITMAP_MODE_SWITCH[BackgroundMode.BM_CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            BITMAP_MODE_SWITCH[BackgroundMode.BM_TILE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            BITMAP_MODE_SWITCH[BackgroundMode.BM_STRETCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Only the graph and canvas-option packet types are mapped, as cases 1 and 2; every other
        // PacketType reads back 0 and matches no case.
        PROPERTY_TYPE_SWITCH = new int[PacketType.values().length];
        try {
            PROPERTY_TYPE_SWITCH[PacketType.PT_GRAPH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            PROPERTY_TYPE_SWITCH[PacketType.PT_CANVAS_OPTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // The largest table, with 46 draw types numbered 1 to 46 in listing order from DT_LINE to
        // DT_WATERCOLORPEN. Sizing by values().length keeps every constant's ordinal in bounds
        // even if the enum has more constants than are listed.
        DRAW_TYPE_SWITCH = new int[DrawType.values().length];
        try {
            // DT_LINE always gets case 1, wherever it sits in the enum, so a reordering of
            // DrawType changes only which slot holds the 1.
            DRAW_TYPE_SWITCH[DrawType.DT_LINE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_ELLIPSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_RECTANGLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_ROUNDRECT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_5SIDES.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_6SIDES.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_5STARS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_6STARS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_4STARS.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_BOOM1.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_BOOM2.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_ERROSYMBOL.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_RIGHTSYMBOL.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_RIGHTARROW.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_LEFTARROW.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_UPARROW.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_DOWNARROW.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_LIGHTING.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_ITRIANGLE.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_LTRIANGLE.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_DIAMOND.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_BEZIER.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_ROUNDRECTLABEL.ordinal()] = 23;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_ELLIPSELABEL.ordinal()] = 24;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_CLOUDLABEL.ordinal()] = 25;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_ERASER.ordinal()] = 26;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_POLYGON.ordinal()] = 27;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_NORMALPEN.ordinal()] = 28;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_BRUSH_PEN.ordinal()] = 29;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_HIGHLIGHTPEN.ordinal()] = 30;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_BRUSH.ordinal()] = 31;
        } catch (NoSuchFieldError e) {
        }
        // DT_SPRAYGUN, the draw type SheetTickRunnable compares directly, gets case 32 here.
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_SPRAYGUN.ordinal()] = 32;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_COLORBRUSH.ordinal()] = 33;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_TEXT.ordinal()] = 34;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_FLOODFILL.ordinal()] = 35;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_FLOODFILLEX.ordinal()] = 36;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_INSERT_PICTURE.ordinal()] = 37;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_RGNSELECT.ordinal()] = 38;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_1ARROWLINE.ordinal()] = 39;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_2ARROWLINE.ordinal()] = 40;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_1ARROWBEZIER.ordinal()] = 41;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_2ARROWBEZIER.ordinal()] = 42;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_FLATBRUSHPEN1.ordinal()] = 43;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_FLATBRUSHPEN2.ordinal()] = 44;
        } catch (NoSuchFieldError e) {
        }
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_CRAYON.ordinal()] = 45;
        } catch (NoSuchFieldError e) {
        }
        // This is the last entry, case 46; a draw type added to the enum without a line here would
        // look up as 0.
        try {
            DRAW_TYPE_SWITCH[DrawType.DT_WATERCOLORPEN.ordinal()] = 46;
        } catch (NoSuchFieldError e) {
        }
    }
}
