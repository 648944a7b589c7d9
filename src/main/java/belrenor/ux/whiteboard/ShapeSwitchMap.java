/*
 * Builds one static table that turns a DrawType ordinal into a case number from 1 to 26 for the
 * shape constants, DT_LINE through DT_ERROSYMBOL. Any DrawType not listed, such as the pens,
 * DT_TEXT or DT_ERASER, keeps the default 0. The numbering is separate from EnumSwitchMaps, and
 * the same constant usually gets a different number in each table. Each write has its own
 * NoSuchFieldError catch, so a constant missing from the loaded enum leaves only its own slot at
 * 0.
 */
package belrenor.ux.whiteboard;

/**
 * Ordinal lookup table for a switch over the shape draw types.
 */
final class ShapeSwitchMap {
    /**
     * The length equals the DrawType constant count, so every ordinal is a safe index. It is
     * allocated in the initializer, which runs before the static block fills it.
     */
    static final int[] $SwitchMap$belrenor$ux$whiteboard$DrawType = new int[DrawType.values().length];

    static {
        try {
            // DT_LINE is 1 here and also 1 in EnumSwitchMaps, but that match is the exception.
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_LINE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // DT_BEZIER is 2 here against 22 in EnumSwitchMaps, so a value read from one table
            // must not be compared with the other's case numbers.
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_BEZIER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_ELLIPSE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_RECTANGLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_ROUNDRECT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // DT_POLYGON is 6 here and 27 in EnumSwitchMaps.
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_POLYGON.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_ITRIANGLE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_LTRIANGLE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_DIAMOND.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_5SIDES.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_6SIDES.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_RIGHTARROW.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_LEFTARROW.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_UPARROW.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_DOWNARROW.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            // Here the stars run 4, 5, 6 as cases 16 to 18, whereas EnumSwitchMaps lists them as
            // 5, 6, 4 with cases 7, 8, 9.
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_4STARS.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_5STARS.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_6STARS.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_ROUNDRECTLABEL.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_ELLIPSELABEL.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_CLOUDLABEL.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_LIGHTING.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_BOOM1.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_BOOM2.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_RIGHTSYMBOL.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            // DT_ERROSYMBOL closes the table at 26; it is 12 in EnumSwitchMaps.
            $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_ERROSYMBOL.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
    }
}
