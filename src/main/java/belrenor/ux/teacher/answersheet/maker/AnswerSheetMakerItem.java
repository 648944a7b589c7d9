/*
 * Keys for the answer-sheet maker menu rows; AnswerSheetMakerMenu adds its rows in this order and
 * finds them again by ordinal.
 */
package belrenor.ux.teacher.answersheet.maker;

/**
 * 答题卡制作菜单项
 */
public enum AnswerSheetMakerItem
{
    AS_Maker_New, AS_Maker_Open, AS_Maker_Save_as, AS_Maker_Undo, AS_Maker_Redo, AS_Maker_Setting;
}
