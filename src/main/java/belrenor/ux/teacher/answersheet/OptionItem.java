/*
 * Holds a display label; toString returns that label, so widgets that render items through
 * toString show it.
 */
package belrenor.ux.teacher.answersheet;

final class OptionItem {
    private int position;
    private int flags;
    private static int initialId = 1;
    private static int nextId;
    private String label;
    private int weight;

    private OptionItem(int i, String s)
    {
        label = s;
    }

    @Override
    public final String toString()
    {
        return label;
    }

}
