package belrenor.ux.whiteboard.element;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;

/**
 * One page of an IWB document: its elements in document order, one of which may be the page's
 * background. draw puts the other elements on the canvas and renders the background, under the
 * same matrix, into a bitmap of the page size that getBackgroundBitmap returns.
 */
public class Page {
    private final ArrayList<BaseElement> elements = new ArrayList<BaseElement>();
    private BaseElement background;
    private int width;
    private int height;
    private Bitmap backgroundBitmap;

    public void addElement(BaseElement element) {
        elements.add(element);
    }

    public BaseElement findElement(String id) {
        for (BaseElement element : elements) {
            // Calling id.equals puts the null check on the argument, so a null id throws. The
            // first match in document order wins, and null means there was no match.
            if (id.equals(element.id)) {
                return element;
            }
        }
        return null;
    }

    public void setBackground(BaseElement element) {
        background = element;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void draw(Canvas canvas) {
        // Math.max(1, ...) keeps createBitmap from throwing when setSize was never called or was
        // given 0; such a page gets a 1x1 bitmap. A new bitmap is made on every draw.
        backgroundBitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas bgCanvas = new Canvas(backgroundBitmap);
        bgCanvas.drawColor(Color.WHITE);
        if (background != null) {
            // The background gets the visible canvas's matrix so its bitmap lines up with the
            // elements drawn directly on that canvas.
            bgCanvas.setMatrix(canvas.getMatrix());
            background.draw(bgCanvas);
        }
        for (BaseElement element : elements) {
            // This is an identity check, so the background element is drawn only into the bitmap
            // and never onto the canvas.
            if (element != background) {
                element.draw(canvas);
            }
        }
    }

    /** The background layer rendered by the last draw. */
    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }
}
