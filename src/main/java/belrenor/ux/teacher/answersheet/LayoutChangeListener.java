/*
 * Callback SplitterClickListener runs just before type0 leaves a mode containing ANSWER.
 */
package belrenor.ux.teacher.answersheet;

public interface LayoutChangeListener {
    void onLayoutChanged();
}
