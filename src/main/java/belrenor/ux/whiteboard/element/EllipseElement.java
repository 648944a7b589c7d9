package belrenor.ux.whiteboard.element;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.w3c.dom.NamedNodeMap;

/** An SVG ellipse: cx, cy, rx, ry (r gives both, as a circle has). */
public class EllipseElement extends BaseElement {
    private float cx, cy, rx, ry;

    @Override
    public boolean parseAttributes(NamedNodeMap map) {
        // The element is rejected as soon as its common attributes fail.
        if (!super.parseAttributes(map)) {
            return false;
        }
        try {
            for (int i = 0; i < map.getLength(); i++) {
                String name = map.item(i).getNodeName();
                String value = map.item(i).getNodeValue();
                if (name.equals("cx")) {
                    cx = Float.parseFloat(value);
                } else if (name.equals("cy")) {
                    cy = Float.parseFloat(value);
                } else if (name.equals("r")) {
                    // Whichever of r and rx/ry comes later in the map wins. A missing radius stays
                    // 0.
                    rx = ry = Float.parseFloat(value);
                } else if (name.equals("rx")) {
                    rx = Float.parseFloat(value);
                } else if (name.equals("ry")) {
                    ry = Float.parseFloat(value);
                }
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Save and restore keep the element's transform from reaching later elements.
        canvas.save();
        if (transform != null) {
            canvas.concat(transform);
        }
        RectF oval = new RectF(cx - rx, cy - ry, cx + rx, cy + ry);
        if (fillPaint != null) {
            canvas.drawOval(oval, fillPaint);
        }
        // The outline is drawn only when stroke-width was set. A stroke colour alone does not draw
        // one.
        if (strokeWidth != -1.0f) {
            canvas.drawOval(oval, paint);
        }
        canvas.restore();
    }
}
