package belrenor.ux.teacher.gl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.board.core.BoardCallback;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

/**
 * S4: a student's H.264 screen stream in the stream view a demo panel holds: the decoder gets the
 * frames, the picture rotates and pinch-zooms. Robolectric has no GL display, so the view's
 * surface is handed in as the display would, and the H.264 decoder is Robolectric's MediaCodec
 * with a codec that keeps what it is fed.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentStreamViewTest {
    private final List<byte[]> decoded = new ArrayList<byte[]>();
    private ButtonStyle stream;

    @After
    public void tearDown() {
        if (stream != null) {
            stream.releaseDecoder();
            if (stream.renderer != null) {
                stream.renderer.setSurfaceTexture(null);
            }
        }
        ShadowMediaCodec.clearCodecs();
    }

    @Test
    public void s4_streamIsDecodedRotatedAndZoomed() {
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        byte[] frame = new byte[in.remaining()];
                        in.get(frame);
                        decoded.add(frame);
                        out.put(frame);
                    }
                }));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        stream = new ButtonStyle(new BoardCallback() {
            @Override
            public boolean isControlMode() {
                return false;
            }
        });
        TextureView view = stream.createTextureView(activity);
        FrameLayout demoLayout = new FrameLayout(activity);
        demoLayout.addView(view);
        activity.setContentView(demoLayout);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1920, 1080);

        // The student's full screen is ready: 3840x2160, fitted into the 1920x1080 view.
        stream.setupPreview(new Rect(0, 0, 3840, 2160));
        assertNotNull(stream.decoder);
        assertEquals(1920, stream.scaledWidth);

        byte[] frame = {0, 0, 0, 1, 0x67, 0x42, 0, 0x1f, 0, 0, 0, 1, 0x65, (byte) 0x88, 0x04};
        stream.queueFrame(ByteBuffer.wrap(frame));
        assertEquals(1, decoded.size());
        assertArrayEquals(frame, decoded.get(0));

        // Rotate: a quarter turn shows the picture upright in the view's height.
        assertEquals(90, stream.rotateRight());
        assertEquals(1080 * 1080 / 1920, stream.scaledWidth);
        assertEquals(0, stream.rotateLeft());
        assertEquals(270, stream.rotateLeft());
        assertEquals(0, stream.rotateRight());

        // Pinch out: the zoom goes up to the video's own size (twice the view), no further.
        ZoomableTextureView zoomView = (ZoomableTextureView) view;
        pinch(view, 800, 1120);
        assertEquals(2.0, zoomView.mZoomFactor, 0.0001);
        assertEquals(3840, zoomView.dst.width());
        assertEquals(2160, zoomView.dst.height());
        // Pinch in by 200 px: back to the fitted picture.
        pinch(view, 900, 1020);
        assertEquals(1.0, zoomView.mZoomFactor, 0.0001);
        assertEquals(1920, zoomView.dst.width());

        // The stream restarts: the last renderer stops and its output surface is let go.
        TextureRenderer oldRenderer = stream.renderer;
        Surface oldOutput = ReflectionHelpers.getField(stream, "outputSurface");
        stream.releaseDecoder();
        stream.setupPreview(new Rect(0, 0, 3840, 2160));
        assertFalse((Boolean) ReflectionHelpers.getField(oldRenderer, "running"));
        assertFalse(oldOutput.isValid());
    }

    /** Two fingers on the centre line at x1 and x2. */
    private static void pinch(TextureView view, float x1, float x2) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] xs = {x1, x2};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 540;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent move = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 2, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        view.dispatchTouchEvent(move);
        move.recycle();
    }
}
