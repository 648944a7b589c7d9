package belrenor.ux.screenpen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the display surface behind the screen pen's SurfaceView (Robolectric's holder
 * gives no canvas): lockCanvas draws into a bitmap of the view's size, which is what the screen
 * shows.
 */
@Implements(SurfaceView.class)
public class ShadowPenSurface extends ShadowSurfaceView {
    @RealObject
    SurfaceView view;
    /**
     * Package-private so tests can read the shown pixels through Shadow.extract.
     */
    Bitmap screen;
    private final Holder holder = new Holder();

    @Implementation
    @Override
    protected android.view.SurfaceHolder getHolder() {
        return holder;
    }

    final class Holder extends FakeSurfaceHolder {
        @Override
        public Canvas lockCanvas() {
            // Before layout the surface has no size and yields null, like a surface that is not
            // ready; callers must handle null.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                return null;
            }
            // A new bitmap only when the size changes; at the same size, earlier pixels stay, so
            // partial redraws build on them.
            if (screen == null || screen.getWidth() != view.getWidth() || screen.getHeight() != view.getHeight()) {
                screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            }
            return new Canvas(screen);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            Canvas canvas = lockCanvas();
            if (canvas != null) {
                // A dirty-rect lock draws only inside the rect and leaves the rest as it was.
                canvas.clipRect(dirty);
            }
            return canvas;
        }
    }
}
