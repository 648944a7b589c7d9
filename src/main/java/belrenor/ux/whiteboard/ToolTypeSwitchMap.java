/*
 * Turns DrawType and DataType constants into fixed case numbers, held in two static arrays indexed
 * by ordinal. Both arrays are filled once during class initialization, which runs before either
 * field is first read. A switch looks up a constant's ordinal and branches on the stored number,
 * so the numbering doesn't depend on where the constant sits in its enum. For example, if DT_BRUSH
 * had ordinal 6, slot 6 of the DrawType table would hold 1.
 */
package belrenor.ux.whiteboard;

// Ordinal lookup tables for switches over DrawType and DataType.
final class ToolTypeSwitchMap {
  /**
   * Indexed by DrawType ordinal and holding the case number for that tool. Tools not listed below
   * keep 0, which no entry uses.
   */
  static final int[] $SwitchMap$belrenor$ux$whiteboard$DrawType = new int[DrawType.values().length];
  /**
   * Assigned in the static block only after the DrawType table is filled. Sized by DataType's
   * constant count.
   */
  static final int[] $SwitchMap$belrenor$ux$whiteboard$DataType;

  static {
    // Each try guards one assignment: naming a DrawType constant that is absent at run time throws
    // NoSuchFieldError, which is swallowed so that the constants after it are still numbered.
    try {
      // Case numbers run 1 to 53 in the order written here, not in the enum's declaration order.
      // Lookups go through ordinal() at run time, so reordering DrawType does not change which
      // case a tool reaches.
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_BRUSH.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    // Looking up any DrawType constant not assigned here returns 0, which matches no case label,
    // so a switch on this table goes to its default branch or skips every case.
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_NORMALPEN.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_ERASER.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_HIGHLIGHTPEN.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_SPRAYGUN.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_COLORBRUSH.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      // DT_FLOODFILL and DT_FLOODFILLEX are separate constants with their own cases, 7 and 8; a
      // switch on this table treats them alike only if it lists both case numbers.
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_FLOODFILL.ordinal()] = 7;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_FLOODFILLEX.ordinal()] = 8;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_RGNSELECT.ordinal()] = 9;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_LINE.ordinal()] = 10;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_ELLIPSE.ordinal()] = 11;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_RECTANGLE.ordinal()] = 12;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_ROUNDRECT.ordinal()] = 13;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_DIAMOND.ordinal()] = 14;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_5SIDES.ordinal()] = 15;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_6SIDES.ordinal()] = 16;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_POLYGON.ordinal()] = 17;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_UPARROW.ordinal()] = 18;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_DOWNARROW.ordinal()] = 19;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_LEFTARROW.ordinal()] = 20;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_RIGHTARROW.ordinal()] = 21;
    } catch (NoSuchFieldError e) {
    }
    try {
      // DT_5STARS, DT_4STARS and DT_6STARS get 22, 23 and 24 in the order written, so the digit in
      // a name says nothing about its case number.
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_5STARS.ordinal()] = 22;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_4STARS.ordinal()] = 23;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_6STARS.ordinal()] = 24;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_LIGHTING.ordinal()] = 25;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_CLOUDLABEL.ordinal()] = 26;
    } catch (NoSuchFieldError e) {
    }
    try {
      // DT_ITRIANGLE and DT_LTRIANGLE take 27 and 28, while DT_ETRIANGLE and DT_NTRIANGLE come
      // much later at 48 and 49, so the triangle constants don't form one run.
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_ITRIANGLE.ordinal()] = 27;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_LTRIANGLE.ordinal()] = 28;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_ROUNDRECTLABEL.ordinal()] = 29;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_ELLIPSELABEL.ordinal()] = 30;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_BOOM1.ordinal()] = 31;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_BOOM2.ordinal()] = 32;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_RIGHTSYMBOL.ordinal()] = 33;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_ERROSYMBOL.ordinal()] = 34;
    } catch (NoSuchFieldError e) {
    }
    try {
      // DT_BEZIER is case 35, while DT_2ARROWBEZIER and DT_1ARROWBEZIER are 52 and 53, so a switch
      // covering every constant with BEZIER in its name needs all three cases.
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_BEZIER.ordinal()] = 35;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_TEXT.ordinal()] = 36;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_ARROW.ordinal()] = 37;
    } catch (NoSuchFieldError e) {
    }
    try {
      // DT_1ARROWLINE and DT_2ARROWLINE are next to each other at 38 and 39, just after DT_ARROW
      // at 37.
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_1ARROWLINE.ordinal()] = 38;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_2ARROWLINE.ordinal()] = 39;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_ARTISTPEN.ordinal()] = 40;
    } catch (NoSuchFieldError e) {
    }
    try {
      // DT_FLATBRUSHPEN1 and DT_FLATBRUSHPEN2 are 41 and 42, but DT_FLATBRUSHPEN, which has no
      // digit, is 45, so matching by name prefix would reach the wrong case.
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_FLATBRUSHPEN1.ordinal()] = 41;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_FLATBRUSHPEN2.ordinal()] = 42;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_CRAYON.ordinal()] = 43;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_WATERCOLORPEN.ordinal()] = 44;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_FLATBRUSHPEN.ordinal()] = 45;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_BALLON.ordinal()] = 46;
    } catch (NoSuchFieldError e) {
    }
    try {
      // DT_CIRCLE has its own case, 47, separate from DT_ELLIPSE at 11.
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_CIRCLE.ordinal()] = 47;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_ETRIANGLE.ordinal()] = 48;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_NTRIANGLE.ordinal()] = 49;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_TRAPEZOID.ordinal()] = 50;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_LOVE.ordinal()] = 51;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_2ARROWBEZIER.ordinal()] = 52;
    } catch (NoSuchFieldError e) {
    }
    try {
      // Highest DrawType case number, 53. A new tool needs its own try block with the next number,
      // 54, or its slot stays 0.
      $SwitchMap$belrenor$ux$whiteboard$DrawType[DrawType.DT_1ARROWBEZIER.ordinal()] = 53;
    } catch (NoSuchFieldError e) {
    }
    // Created after every DrawType entry, so the DrawType table is complete before this one is
    // touched.
    $SwitchMap$belrenor$ux$whiteboard$DataType = new int[DataType.values().length];
    try {
      // DataType case numbers run 1 to 12. A missing constant leaves its slot 0 without
      // affecting the others.
      $SwitchMap$belrenor$ux$whiteboard$DataType[DataType.DATA_BEGIN.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      // DATA_MIDDLE and DATA_COMPRESS_MIDDLE are separate cases, 2 and 3, so a switch can tell the
      // two constants apart.
      $SwitchMap$belrenor$ux$whiteboard$DataType[DataType.DATA_MIDDLE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DataType[DataType.DATA_COMPRESS_MIDDLE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DataType[DataType.DATA_SETCLR.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DataType[DataType.DATA_SETWIDTH.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      // DATA_FINISH is 6 and comes after DATA_SETCLR at 4 and DATA_SETWIDTH at 5, not straight
      // after DATA_MIDDLE.
      $SwitchMap$belrenor$ux$whiteboard$DataType[DataType.DATA_FINISH.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DataType[DataType.DATA_INSERTCAPTURE.ordinal()] = 7;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DataType[DataType.DATA_INSERTPIC.ordinal()] = 8;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DataType[DataType.DATA_FILLTEXT.ordinal()] = 9;
    } catch (NoSuchFieldError e) {
    }
    try {
      // DATA_DELETE is 10; numbers 7 to 9 go to DATA_INSERTCAPTURE, DATA_INSERTPIC and
      // DATA_FILLTEXT, and 11 goes to DATA_EXPANDRECT.
      $SwitchMap$belrenor$ux$whiteboard$DataType[DataType.DATA_DELETE.ordinal()] = 10;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DataType[DataType.DATA_EXPANDRECT.ordinal()] = 11;
    } catch (NoSuchFieldError e) {
    }
    try {
      // Highest DataType case number. While the table is sized from values(), every ordinal()
      // is a valid index.
      $SwitchMap$belrenor$ux$whiteboard$DataType[DataType.DATA_FLOODFILL_BMP.ordinal()] = 12;
    } catch (NoSuchFieldError e) {
    }
  }
}
