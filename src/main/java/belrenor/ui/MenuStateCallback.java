package belrenor.ui;

/**
 * Told when a menu opens (true) or closes (false).
 */
public interface MenuStateCallback
{
    /**
     * open is true when the menu has opened, false when it closed.
     */
    void onMenuStateChanged(boolean open);
}
