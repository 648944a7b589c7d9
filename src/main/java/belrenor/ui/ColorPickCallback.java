package belrenor.ui;

/**
 * Receives the colour picked in a colour view.
 */
public interface ColorPickCallback
{
    void onColorPicked(int color);
}
