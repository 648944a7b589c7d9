package belrenor.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.nio.ByteBuffer;

import belrenor.app.DensityUtil;
import belrenor.cloud.errors.EventDispatcher;

/**
 * Capture of the teacher's screen: for the screen broadcast (through MediaProjection, after the
 * user's consent), for the screen pen and for the answer-sheet maker's screenshot. Consent needs
 * an activity result: requestScreenCapture starts the system's consent screen from the current
 * activity (DensityUtil.activity), and that activity hands the result to onCaptureResult. Without
 * a granted projection, captureScreen draws the app's current window.
 */
public class ScreenCapJNIBinder {
    static final String TAG = "ScreenCapJNIBinder";
    /** Request code of the consent screen, for the activity's onActivityResult. */
    public static final int REQUEST_SCREEN_CAPTURE = 0x5C;

    /** Dispatched with true when capture runs and the broadcast starts, false when refused. */
    public final EventDispatcher captureProcessedEvent = new EventDispatcher(Boolean.TYPE);

    Display mDisplay;
    View mDummyView;
    WindowManager.LayoutParams mLayoutParams;
    WindowManager mWindowManager;
    /** Screen orientations by quarter turns from the natural (landscape) one. */
    int[] mOrientations = {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT};
    int mOrientationIndex;

    private final NetworkService service;
    /**
     * Bound to the looper of the thread that builds this object.
     */
    private final Handler handler = new Handler();
    private MediaProjection projection;
    private ImageReader reader;
    private VirtualDisplay virtualDisplay;

    static native int JNIJTCGetHWRotation();

    public ScreenCapJNIBinder(NetworkService service) {
        this.service = service;
        this.mWindowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        this.mDisplay = this.mWindowManager.getDefaultDisplay();
    }

    /**
     * Starts capture for the broadcast. A projection granted earlier is reused unless restart is
     * set; otherwise the consent screen is shown. No activity to show it from counts as refused.
     */
    public final void requestScreenCapture(boolean restart) {
        if (restart) {
            // Stopping first clears the projection, so the consent screen is shown again.
            stopCapture();
        }
        if (projection != null) {
            // A reused projection keeps its running capture; only the broadcast is started.
            startBroadcast();
            return;
        }
        MediaProjectionManager manager = (MediaProjectionManager) service.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Activity activity = DensityUtil.activity;
        if (manager == null || activity == null) {
            captureProcessedEvent.dispatch(false);
            return;
        }
        try {
            // Starting the consent screen can throw. That is reported as refused, like a missing
            // activity.
            activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE);
        } catch (RuntimeException e) {
            Log.d(TAG, e.toString());
            captureProcessedEvent.dispatch(false);
        }
    }

    /** The consent screen's result, handed on by the activity that showed it. */
    public final void onCaptureResult(int resultCode, Intent data) {
        MediaProjectionManager manager = (MediaProjectionManager) service.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (resultCode != Activity.RESULT_OK || data == null || manager == null) {
            captureProcessedEvent.dispatch(false);
            return;
        }
        // Only an accepted result with data yields a projection; anything else is reported as
        // refused.
        projection = manager.getMediaProjection(resultCode, data);
        if (projection == null) {
            captureProcessedEvent.dispatch(false);
            return;
        }
        // Capture is set up before true is dispatched.
        startCapture();
        startBroadcast();
    }

    private void startBroadcast() {
        // The native side is asked to start before true is dispatched.
        TeacherJNIBinder.processFunction(0x8000000000000001L, null, 0);
        captureProcessedEvent.dispatch(true);
    }

    private void startCapture() {
        DisplayMetrics metrics = new DisplayMetrics();
        mDisplay.getRealMetrics(metrics);
        // There is room for two images, so acquireLatestImage can drop older frames.
        reader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 2);
        virtualDisplay = projection.createVirtualDisplay(TAG, metrics.widthPixels, metrics.heightPixels, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, null);
        // A 1x1 window holds the screen orientation while capturing; OrientationUpdater follows
        // rotations.
        mDummyView = new View(service);
        mLayoutParams = new WindowManager.LayoutParams(1, 1, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        // getRotation gives 0 to 3 and picks from mOrientations: ROTATION_90 (1) holds portrait.
        mOrientationIndex = mDisplay.getRotation();
        mLayoutParams.screenOrientation = mOrientations[mOrientationIndex];
        try {
            // Adding an overlay window can fail, for example without overlay permission. Capture
            // then goes on, but the orientation is not held.
            mWindowManager.addView(mDummyView, mLayoutParams);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            mDummyView = null;
        }
    }

    private void stopCapture() {
        if (virtualDisplay != null) {
            // The virtual display draws into the reader's surface, so it is released before the
            // reader closes. The projection stops after both.
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (reader != null) {
            reader.close();
            reader = null;
        }
        if (projection != null) {
            projection.stop();
            projection = null;
        }
        if (mDummyView != null) {
            try {
                mWindowManager.removeView(mDummyView);
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
            mDummyView = null;
        }
    }

    /** The display changed (rotation, size): the held orientation follows it. */
    public final void updateDisplayConfig() {
        // The display is fetched again so the next rotation read is current.
        mDisplay = mWindowManager.getDefaultDisplay();
        // Without the orientation window there is nothing to update.
        if (mDummyView != null) {
            handler.post(new OrientationUpdater(this));
        }
    }

    /**
     * The screen as it is now: the latest projected frame while capture runs, else the app's
     * current window. Null when there is neither.
     */
    public final Bitmap captureScreen() {
        if (reader != null) {
            Image image = reader.acquireLatestImage();
            // Null when no new frame has arrived since the last one was taken.
            if (image == null) {
                return null;
            }
            try {
                Image.Plane plane = image.getPlanes()[0];
                ByteBuffer pixels = plane.getBuffer();
                // Rows may be padded. A width of 1080 with a row stride of 4352 bytes and 4 bytes
                // per pixel gives 1088 pixels per row, and the crop below trims it to 1080.
                int rowWidth = plane.getRowStride() / plane.getPixelStride();
                Bitmap padded = Bitmap.createBitmap(rowWidth, image.getHeight(), Bitmap.Config.ARGB_8888);
                padded.copyPixelsFromBuffer(pixels);
                return Bitmap.createBitmap(padded, 0, 0, image.getWidth(), image.getHeight());
            } finally {
                // Closing returns the image to the reader, which holds only two.
                image.close();
            }
        }
        Activity activity = DensityUtil.activity;
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        View root = activity.getWindow().getDecorView();
        // A window that is not laid out yet has zero size and gives null.
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }
}
