/*
 * Builds four static int tables, one per enum, each sized to that enum's constant count and
 * indexed by ordinal. The static initializer writes a 1-based case number for each listed
 * constant. Any constant not listed keeps the array default of 0, so looking it up gives 0 rather
 * than a case number. The tables are filled once, when the class is first initialized. Each write
 * sits in its own try, so one failed constant lookup does not stop the others.
 */
package belrenor.ux.whiteboard;

/**
 * Ordinal lookup tables for switches over the stretch, background, packet and draw type enums.
 */
final class EnumSwitchMaps {
    /**
     * Sized by StretchType.values().length so every ordinal is a valid index. It is allocated in
     * its initializer, which runs before the static block below, so it exists before the first
     * writes.
     */
    static final int[] $SwitchMap$belrenor$ux$whiteboard$StretchType = new int[StretchType.values().length];
    /**
     * Blank final, allocated inside the static block just before its entries and null until then;
     * a final field must be assigned exactly once.
     */
    static final int[] $SwitchMap$belrenor$ux$whiteboard$BackgroundMode;
    /**
     * Only PT_GRAPH and PT_CANVAS_OPTION get case numbers; every other PacketType constant maps to
     * 0.
     */
    static final int[] $SwitchMap$belrenor$ux$whiteboard$PacketType;
    /**
     * Holds 46 entries, DT_LINE through DT_WATERCOLORPEN; DT_MOVE, DT_PICK_COLOR and the other
     * ToolSwitchMap-only constants are not listed, so they map to 0.
     */
    static final int[] $SwitchMap$belrenor$ux$whiteboard$DrawType;

    static {
        // Resolving a constant such as StretchType.STRETCH_NONE throws NoSuchFieldError if the
        // loaded enum lacks it; the empty catch leaves that slot at 0 and moves on. Only that
        // error is caught, so a null array or a bad index would still fail class initialization.
        try {
            // STRETCH_NONE gets case 1 whatever its ordinal is, because the numbers follow listing
            // order, not ordinal order.
            $SwitchMap$belrenor$ux$whiteboard$StretchType[StretchType.STRETCH_NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$StretchType[StretchType.STRETCH_RB.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$StretchType[StretchType.STRETCH_BC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$StretchType[StretchType.STRETCH_RC.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$StretchType[StretchType.STRETCH_LC.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$StretchType[StretchType.STRETCH_LT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$StretchType[StretchType.STRETCH_TC.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$StretchType[StretchType.STRETCH_LB.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            // STRETCH_RT is the ninth and last StretchType entry; any StretchType constant not
            // named in these nine writes reads 0.
            $SwitchMap$belrenor$ux$whiteboard$StretchType[StretchType.STRETCH_RT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        // Must be allocated before its three writes; a write to a null array throws
        // NullPointerException, which the NoSuchFieldError catches do not handle.
        $SwitchMap$belrenor$ux$whiteboard$BackgroundMode = new int[BackgroundMode.values().length];
        try {
            // Worked example with the enum as declared: BM_NONE, BM_CENTER, BM_TILE and BM_STRETCH
            // have ordinals 0 to 3, so the array has length 4 and ends as {0, 1, 2, 3}. BM_NONE is
            // never written and reads 0.
            $SwitchMap$belrenor$ux$whiteboard$BackgroundMode[BackgroundMode.BM_CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$BackgroundMode[BackgroundMode.BM_TILE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$BackgroundMode[BackgroundMode.BM_STRETCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // The length follows PacketType.values(), so the array grows with the enum and unlisted
        // constants stay 0.
        $SwitchMap$belrenor$ux$whiteboard$PacketType = new int[PacketType.values().length];
        try {
            $SwitchMap$belrenor$ux$whiteboard$PacketType[PacketType.PT_GRAPH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$PacketType[PacketType.PT_CANVAS_OPTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Allocated before the 46 DrawType writes that follow.
        $SwitchMap$belrenor$ux$whiteboard$DrawType = new int[DrawType.values().length];
        try {
            // DT_LINE gets 1 and DT_ELLIPSE gets 2 because they are written first; the values say
            // nothing about the constants' ordinals.
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_LINE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_ELLIPSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_RECTANGLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_ROUNDRECT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_5SIDES.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_6SIDES.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_5STARS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_6STARS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_4STARS.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_BOOM1.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_BOOM2.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_ERROSYMBOL.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_RIGHTSYMBOL.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_RIGHTARROW.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_LEFTARROW.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_UPARROW.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_DOWNARROW.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_LIGHTING.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_ITRIANGLE.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_LTRIANGLE.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_DIAMOND.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            // DT_BEZIER is 22 here, but ShapeSwitchMap gives it 2, so one table's numbers cannot
            // be read through the other.
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_BEZIER.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_ROUNDRECTLABEL.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_ELLIPSELABEL.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_CLOUDLABEL.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            // DT_ERASER is 26 here; ToolSwitchMap numbers it 6.
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_ERASER.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_POLYGON.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_NORMALPEN.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_BRUSH_PEN.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_HIGHLIGHTPEN.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_BRUSH.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_SPRAYGUN.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_COLORBRUSH.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_TEXT.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_FLOODFILL.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_FLOODFILLEX.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            // DT_INSERT_PICTURE is 37 here; ToolSwitchMap numbers it 7.
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_INSERT_PICTURE.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_RGNSELECT.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_1ARROWLINE.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_2ARROWLINE.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_1ARROWBEZIER.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_2ARROWBEZIER.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_FLATBRUSHPEN1.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_FLATBRUSHPEN2.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_CRAYON.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            // Case 46 is the highest value in any of these tables. A DrawType added to the enum
            // but not written here reads 0.
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_WATERCOLORPEN.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
    }
}
