package belrenor.ux.whiteboard.element;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import org.w3c.dom.NamedNodeMap;

import java.util.ArrayList;

/**
 * An element of an IWB page (an SVG shape, text or image). The base reads the attributes every
 * element has: id, stroke, stroke-width, fill, opacity and transform. paint draws the outline (or
 * the text), fillPaint and strokePaint the inside; they are null when the element has no fill.
 */
public abstract class BaseElement {
    public String id;
    protected Paint paint;
    protected Paint strokePaint;
    protected Paint fillPaint;
    /** -1 when the element sets no stroke width. */
    protected float strokeWidth = -1.0f;
    /** 0..1, or -1 when the element sets no opacity. */
    protected float alpha = -1.0f;
    protected Matrix transform;
    protected ArrayList<TransformOp> transformOps;

    public BaseElement() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
    }

    public Paint getPaint() {
        return paint;
    }

    public abstract void draw(Canvas canvas);

    /** Text content of the element's node; only text elements take it. */
    public boolean acceptText(String text) {
        return false;
    }

    /**
     * Any RuntimeException, such as a bad colour or number, or an unparsable transform rejects the
     * whole element. Attributes may come in any order; opacity is applied only after the loop.
     */
    public boolean parseAttributes(NamedNodeMap map) {
        try {
            for (int i = 0; i < map.getLength(); i++) {
                String name = map.item(i).getNodeName();
                String value = map.item(i).getNodeValue().trim();
                if (name.equals("id")) {
                    id = value;
                } else if (name.equals("stroke")) {
                    // With "none" the paint keeps its default black. Whether an outline is drawn
                    // depends on stroke-width, not on this.
                    if (!value.equals("none")) {
                        paint.setColor(Color.parseColor(value));
                    }
                } else if (name.equals("stroke-width")) {
                    strokeWidth = IwbUtils.parseDimension(value);
                    paint.setStrokeWidth(strokeWidth);
                } else if (name.equals("fill")) {
                    if (!value.equals("none")) {
                        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        fillPaint.setStyle(Paint.Style.FILL);
                        fillPaint.setColor(Color.parseColor(value));
                        // strokePaint is the same object as fillPaint, so a change to one shows in
                        // the other.
                        strokePaint = fillPaint;
                    }
                } else if (name.equals("opacity")) {
                    alpha = Float.parseFloat(value);
                } else if (name.equals("transform")) {
                    transformOps = IwbUtils.parseTransforms(value);
                    if (transformOps == null) {
                        return false;
                    }
                    transform = new Matrix();
                    // Each op is pre-concatenated, so the last op in the list is the first applied
                    // to a point.
                    for (TransformOp op : transformOps) {
                        if (op.type == TransformType.ROTATE) {
                            transform.preRotate(op.angle, op.cx, op.cy);
                        } else {
                            transform.preTranslate(op.tx, op.ty);
                        }
                    }
                }
            }
            // Applied after every setColor, because setColor also replaces the alpha. An opacity
            // of 0.5 gives (int) 127.5 = 127.
            if (alpha != -1.0f) {
                paint.setAlpha((int) (alpha * 255.0f));
                if (fillPaint != null) {
                    fillPaint.setAlpha((int) (alpha * 255.0f));
                }
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
