package belrenor.ux.whiteboard.element;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

/**
 * An SVG g. Its elements are drawn by the page; finish hands the group's own transform on to
 * them, before their own.
 */
public class Group extends BaseElement {
    private final ArrayList<BaseElement> elements = new ArrayList<BaseElement>();

    public void addElement(BaseElement element) {
        elements.add(element);
    }

    /**
     * Call this once, after every element is added and before drawing. A second call applies the
     * group transform twice.
     */
    public void finish() {
        if (transform == null) {
            return;
        }
        for (BaseElement element : elements) {
            // preConcat makes the element's own transform act first, then the group's.
            Matrix combined = new Matrix(transform);
            if (element.transform != null) {
                combined.preConcat(element.transform);
            }
            element.transform = combined;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The page draws the group's elements itself.
    }
}
