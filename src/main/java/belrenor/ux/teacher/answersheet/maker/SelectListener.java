/*
 * Callback that receives a selected path together with a page index.
 */
package belrenor.ux.teacher.answersheet.maker;

public interface SelectListener {

    void onSelect(String path, int pageIndex);
}
