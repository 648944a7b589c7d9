package belrenor.ux.whiteboard;

// Ordinal lookup tables for switches over DrawTool and DrawDataType.
final class ToolTypeSwitchMap {
  /**
   * Indexed by DrawTool ordinal and holding the case number for that tool. Tools not listed below
   * keep 0, which no entry uses.
   */
  static final int[] $SwitchMap$belrenor$ux$whiteboard$DrawTool = new int[DrawTool.values().length];
  /**
   * Assigned in the static block only after the DrawTool table is filled. Sized by DrawDataType's
   * constant count.
   */
  static final int[] $SwitchMap$belrenor$ux$whiteboard$DrawDataType;

  static {
    // Each assignment sits in its own try. A constant absent at run time leaves only its own slot
    // 0, and the remaining entries are still filled.
    try {
      // Case numbers run 1 to 53 in the order written here, not in the enum's declaration order.
      // Lookups go through ordinal() at run time, so reordering DrawTool does not change which
      // case a tool reaches.
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_BRUSH.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_NORMALPEN.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_ERASER.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_HIGHLIGHTPEN.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_SPRAYGUN.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_COLORBRUSH.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_FLOODFILL.ordinal()] = 7;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_FLOODFILLEX.ordinal()] = 8;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_RGNSELECT.ordinal()] = 9;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_LINE.ordinal()] = 10;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_ELLIPSE.ordinal()] = 11;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_RECTANGLE.ordinal()] = 12;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_ROUNDRECT.ordinal()] = 13;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_DIAMOND.ordinal()] = 14;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_5SIDES.ordinal()] = 15;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_6SIDES.ordinal()] = 16;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_POLYGON.ordinal()] = 17;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_UPARROW.ordinal()] = 18;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_DOWNARROW.ordinal()] = 19;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_LEFTARROW.ordinal()] = 20;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_RIGHTARROW.ordinal()] = 21;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_5STARS.ordinal()] = 22;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_4STARS.ordinal()] = 23;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_6STARS.ordinal()] = 24;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_LIGHTING.ordinal()] = 25;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_CLOUDLABEL.ordinal()] = 26;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_ITRIANGLE.ordinal()] = 27;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_LTRIANGLE.ordinal()] = 28;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_ROUNDRECTLABEL.ordinal()] = 29;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_ELLIPSELABEL.ordinal()] = 30;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_BOOM1.ordinal()] = 31;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_BOOM2.ordinal()] = 32;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_RIGHTSYMBOL.ordinal()] = 33;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_ERROSYMBOL.ordinal()] = 34;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_BEZIER.ordinal()] = 35;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_TEXT.ordinal()] = 36;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_ARROW.ordinal()] = 37;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_1ARROWLINE.ordinal()] = 38;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_2ARROWLINE.ordinal()] = 39;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_ARTISTPEN.ordinal()] = 40;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_FLATBRUSHPEN1.ordinal()] = 41;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_FLATBRUSHPEN2.ordinal()] = 42;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_CRAYON.ordinal()] = 43;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_WATERCOLORPEN.ordinal()] = 44;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_FLATBRUSHPEN.ordinal()] = 45;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_BALLON.ordinal()] = 46;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_CIRCLE.ordinal()] = 47;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_ETRIANGLE.ordinal()] = 48;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_NTRIANGLE.ordinal()] = 49;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_TRAPEZOID.ordinal()] = 50;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_LOVE.ordinal()] = 51;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_2ARROWBEZIER.ordinal()] = 52;
    } catch (NoSuchFieldError e) {
    }
    try {
      // Highest DrawTool case number, 53. A new tool needs its own try block with the next number,
      // 54, or its slot stays 0.
      $SwitchMap$belrenor$ux$whiteboard$DrawTool[DrawTool.DT_1ARROWBEZIER.ordinal()] = 53;
    } catch (NoSuchFieldError e) {
    }
    // Created after every DrawTool entry, so the DrawTool table is complete before this one is
    // touched.
    $SwitchMap$belrenor$ux$whiteboard$DrawDataType = new int[DrawDataType.values().length];
    try {
      // DrawDataType case numbers run 1 to 12. A missing constant leaves its slot 0 without
      // affecting the others.
      $SwitchMap$belrenor$ux$whiteboard$DrawDataType[DrawDataType.DATA_BEGIN.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawDataType[DrawDataType.DATA_MIDDLE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawDataType[DrawDataType.DATA_COMPRESS_MIDDLE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawDataType[DrawDataType.DATA_SETCLR.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawDataType[DrawDataType.DATA_SETWIDTH.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawDataType[DrawDataType.DATA_FINISH.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawDataType[DrawDataType.DATA_INSERTCAPTURE.ordinal()] = 7;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawDataType[DrawDataType.DATA_INSERTPIC.ordinal()] = 8;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawDataType[DrawDataType.DATA_FILLTEXT.ordinal()] = 9;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawDataType[DrawDataType.DATA_DELETE.ordinal()] = 10;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$belrenor$ux$whiteboard$DrawDataType[DrawDataType.DATA_EXPANDRECT.ordinal()] = 11;
    } catch (NoSuchFieldError e) {
    }
    try {
      // Highest DrawDataType case number. While the table is sized from values(), every ordinal()
      // is a valid index.
      $SwitchMap$belrenor$ux$whiteboard$DrawDataType[DrawDataType.DATA_FLOODFILL_BMP.ordinal()] = 12;
    } catch (NoSuchFieldError e) {
    }
  }
}
