package belrenor.ux.teacher.answersheet;

/**
 * Plain holder. Strings start empty and numbers start at zero, not null.
 */
final class AnswerDisplayInfo {
    public String title = "";
    public int rank = 0;
    public String subtitle = "";
    public int total = 0;
    public String description = "";
}
