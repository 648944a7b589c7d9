package belrenor.ux.whiteboard.element;

import android.graphics.Canvas;
import android.graphics.Matrix;

import org.w3c.dom.NamedNodeMap;

/** An SVG circle: cx, cy, r. */
public class CircleElement extends BaseElement {
    private float cx, cy, r;

    @Override
    public boolean parseAttributes(NamedNodeMap map) {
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
                    r = Float.parseFloat(value);
                }
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Matrix matrix = canvas.getMatrix();
        canvas.save();
        if (transform != null) {
            transform.postConcat(matrix);
            canvas.setMatrix(transform);
        }
        if (fillPaint != null) {
            canvas.drawCircle(cx, cy, r, fillPaint);
        }
        if (strokeWidth != -1.0f) {
            canvas.drawCircle(cx, cy, r, paint);
        }
        canvas.restore();
    }
}
