/*
 * Callback receiving two ids, named the focused and blurred one.
 */
package belrenor.ui;

public interface OnPairChangedListener
{
    void onChanged(int focusId, int blurId);
}
