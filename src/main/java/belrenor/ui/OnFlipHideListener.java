/*
 * Callback run after the flip layout has hidden itself.
 */
package belrenor.ui;

public interface OnFlipHideListener
{
    void onFlipHide();
}
