package belrenor.ux.teacher.answersheet;

/**
 * One question row of a student's HTML page. Every field starts as an empty string.
 */
final class DetailRow {
    /**
     * Public and mutable. A field set to null loses its empty-string default.
     */
    public String number = "";
    public String typeLabel = "";
    public String teacherAnswer = "";
    public String studentAnswer = "";
    public String mark = "";
}
