/*
 * Twenty-one whiteboard data constants, from DATA_NONE at ordinal 0 to DATA_FLOODFILL_BMP at 20;
 * inserting a constant shifts every later ordinal.
 */
package belrenor.ux.whiteboard;

public enum DataType {
    DATA_NONE,
    DATA_BEGIN,
    DATA_MIDDLE,
    DATA_SETCLR,
    DATA_SETWIDTH,
    DATA_FINISH,
    DATA_CLEARRGN,
    DATA_DELETE,
    DATA_FILLTEXT,
    DATA_FINISHTEXT,
    DATA_INSERTPIC,
    DATA_SETBKPIC,
    DATA_INSERTCAPTURE,
    DATA_SETBKCLR,
    DATA_EXPANDRECT,
    DATA_CANCEL,
    DATA_SETFOREPIC,
    DATA_SETCANVASFILE,
    DATA_COMPRESS_MIDDLE,
    DATA_FEEDBACK,
    DATA_FLOODFILL_BMP
}
