package belrenor.ux.teacher.answersheet;

/**
 * Header text of an exported result: the student (per-student pages only), the sheet, class,
 * student count, test time and duration. Every field starts as an empty string.
 */
final class SheetMeta {
    public String name = "";
    public String sheetName = "";
    public String classModel = "";
    /**
     * Held as text, like the times, so nothing here is parsed or checked.
     */
    public String studentCount = "";
    public String testTime = "";
    public String duration = "";
}
