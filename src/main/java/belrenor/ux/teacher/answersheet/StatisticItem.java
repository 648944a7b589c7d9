/*
 * One statistic row: label, count, display text and selected flag.
 */
package belrenor.ux.teacher.answersheet;

public final class StatisticItem {
    public int count;
    public String label;
    public String text;
    public boolean selected;
}
