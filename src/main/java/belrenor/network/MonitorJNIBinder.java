/*
 * Bridges a native screen-monitoring library to Java. Static wrappers forward navigation, play,
 * control and mouse commands to native code, and native code calls back into the JNICTJ methods to
 * manage timers, size the screen bitmap and report events. JNICTJSetScreenSize allocates the
 * shared screenBitmap and returns it to its caller, rotateScreen derives a rotated copy from it,
 * and getDisplayBitmap hands out whichever is current. JNICTJNativeNotify decodes each event and
 * fans it out through the public EventDispatcher fields. On the <= 15 SDK path, frame updates
 * become permits on frameSignal, and a MonitorFrameLoop thread runs between monitor start and
 * stop.
 */
package belrenor.network;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.Semaphore;

public class MonitorJNIBinder {

    public final belrenor.cloud.errors.EventDispatcher monitorStartEvent = new belrenor.cloud.errors.EventDispatcher();
    public final belrenor.cloud.errors.EventDispatcher monitorStopEvent = new belrenor.cloud.errors.EventDispatcher();
    public final belrenor.cloud.errors.EventDispatcher fullScreenReadyEvent = new belrenor.cloud.errors.EventDispatcher(Rect.class);
    public final belrenor.cloud.errors.EventDispatcher screenBitmapEvent = new belrenor.cloud.errors.EventDispatcher(Bitmap.class);

    /**
     * Receives the raw notify bytes on the path where the SDK version is above 15, where they
     * replace a frameSignal permit.
     */
    public final belrenor.cloud.errors.EventDispatcher updateRectEvent = new belrenor.cloud.errors.EventDispatcher(byte[].class);
    public final belrenor.cloud.errors.EventDispatcher screenSizeEvent = new belrenor.cloud.errors.EventDispatcher(Integer.TYPE, Integer.TYPE);
    public final belrenor.cloud.errors.EventDispatcher memberChangedEvent = new belrenor.cloud.errors.EventDispatcher(Integer.TYPE);

    private static int BLACK_ARGB = 0xFF000000;
    /**
     * Fair semaphore that starts with zero permits. Each signalled frame releases one, so
     * availablePermits counts signalled frames not yet taken, and stopping drains any leftovers so
     * a restart begins at zero.
     */
    final Semaphore frameSignal = new Semaphore(0, true);
    /**
     * Set true before the render thread starts and cleared before that thread is joined;
     * MonitorFrameLoop is given this binder.
     */
    boolean renderRunning = false;
    Bitmap screenBitmap = null;
    Bitmap rotatedBitmap = null;
    public boolean monitoring = false;
    /**
     * Set to 11 and never reassigned in this class, so JNICTJGetSDKVersion returns 11 and every <=
     * 15 check takes the render-thread branch.
     */
    private static int SDK_VERSION = 11;

    /**
     * Only 90, 180 and 270 produce a rotated copy; any other value, including 0, leaves
     * rotatedBitmap null.
     */
    int rotation = 0; // degree of display
    private Thread renderThread = null;

    /**
     * Flips the local flag before the native play call; NEV_FUNCTION_MONITOR_STOP also forces it
     * false, so it does not simply count toggles.
     */
    public final void togglePlay() {
        monitoring = !monitoring;
        JNIJTCMonitorPlay();
    }

    public final int getAvailableFrames() {
        return this.frameSignal.availablePermits();
    }

    /**
     * Prefers the rotated copy and falls back to screenBitmap, which is itself null before
     * JNICTJSetScreenSize runs and after a monitor stop.
     */
    public final Bitmap getDisplayBitmap() {
        return this.rotatedBitmap != null ? this.rotatedBitmap : this.screenBitmap;
    }

    static {
        // Desk is loaded before DeskMonitor when the class initializes; if either load fails, the
        // class cannot initialize and none of the natives can be used.
        System.loadLibrary("Desk");
        System.loadLibrary("DeskMonitor");
    }

    static native void JNIJTCMainTimeFeedback(int timerId);

    public static native void JNIJTCSetSurface(Surface surface);

    private static native void JNIJTCSetSwitchSecond(int second);

    private static native void JNIJTCMonitorNext();
    private static native void JNIJTCMonitorPrev();

    private static native void JNIJTCMonitorPlay();

    private static native void JNIJTCOnMonitor();

    private static native void JNIJTCOnControl();

    private static native void JNIJTCOnMouseStatus(int x, int y, int status);

    private final NetworkService networkService;

    public MonitorJNIBinder(NetworkService networkService) {
        this.networkService = networkService;
    }

    public static void monitorNext() {
        JNIJTCMonitorNext();
    }

    public static void monitorPrev() {
        JNIJTCMonitorPrev();
    }

    public static void onMonitor() {
        JNIJTCOnMonitor();
    }

    public static void onControl() {
        JNIJTCOnControl();
    }

    public static void onMouseStatus(int mouseX, int mouseY, int status) {
        JNIJTCOnMouseStatus(mouseX, mouseY, status);
    }

    public static void setSwitchSecond(int second) {
        JNIJTCSetSwitchSecond(second);
    }

    /**
     * Does the same steps as the NEV_FUNCTION_MONITOR_START branch of JNICTJNativeNotify: it reads
     * the current broadcast rotation, notifies listeners, and starts a render thread only if none
     * exists. It returns true in every case.
     */
    private boolean startMonitor() {
        rotation = networkService.getBroadcastRotation();
        monitorStartEvent.dispatch();
        if (JNICTJGetSDKVersion() <= 15) {
            if (renderThread == null) {
                renderRunning = true;
                renderThread = new Thread(new MonitorFrameLoop(this));
                renderThread.start();
                Log.d("java", "Render Thread Started");
            }
        }

        return true;
    }

    /**
     * Joins the render thread and discards leftover permits, then notifies listeners and drops
     * both bitmaps so getDisplayBitmap returns null afterward.
     */
    private void stopMonitor() {
        if (JNICTJGetSDKVersion() <= 15) {
            if (renderThread != null) {
                try {
                    renderRunning = false;
                    frameSignal.release();
                    renderThread.join();
                    renderThread = null;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                frameSignal.drainPermits();
                Log.d("java", "Render Thread Stopped");
            }
        }

        monitorStopEvent.dispatch();
        screenBitmap = null;
        rotatedBitmap = null;
    }

    private void releaseFrame() {
        frameSignal.release();
    }

    /**
     * Does nothing when a thread is already recorded; renderRunning is set before start so the new
     * loop sees it true from its first step.
     */
    private void startRenderThread() {
        if (renderThread == null) {
            renderRunning = true;
            renderThread = new Thread(new MonitorFrameLoop(this));
            renderThread.start();
            Log.d("java", "Render Thread Started");
        }
    }

    private void stopRenderThread() {
        if (renderThread != null) {
            try {
                renderRunning = false;
                // The permit released after clearing renderRunning lets a loop waiting on
                // frameSignal wake and see the cleared flag, so join can return.
                frameSignal.release();
                renderThread.join();
                renderThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Runs even when join was interrupted. In that case renderThread stays set, so
            // startRenderThread will not create a second thread and a later stop retries the join.
            frameSignal.drainPermits();
            Log.d("java", "Render Thread Stopped");
        }
    }

    /**
     * Redraws rotatedBitmap from screenBitmap once, through a canvas rotated about the center.
     * Later pixel changes in screenBitmap reach the copy only when this runs again, from
     * JNICTJSetScreenSize or setRotation.
     */
    private void rotateScreen() {
        if (screenBitmap == null) {
            return;
        }
        int screenWidth = screenBitmap.getWidth();
        int screenHeight = screenBitmap.getHeight();
        if (rotation == 90 || rotation == 270) {
            // Quarter turns swap the dimensions, so an 800x600 screen gets a 600x800 target.
            rotatedBitmap = Bitmap.createBitmap(screenHeight, screenWidth, Bitmap.Config.valueOf("ARGB_8888"));
            rotatedBitmap.eraseColor(BLACK_ARGB);
        } else if (rotation == 180) {
            rotatedBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.valueOf("ARGB_8888"));
            rotatedBitmap.eraseColor(BLACK_ARGB);
        } else {
            rotatedBitmap = null;
        }

        if (rotatedBitmap != null) {
            Canvas canvas = new Canvas(rotatedBitmap);
            if (rotation == 90 || rotation == 270) {
                // Moves the origin to the target center, rotates, then moves back by half the
                // source size, since the target height equals the source width. For 800x600 at 90
                // this is translate(300,400), rotate, translate(-400,-300), so the source center
                // (400,300) lands on the target center.
                canvas.translate(rotatedBitmap.getWidth() / 2, rotatedBitmap.getHeight() / 2);
                canvas.rotate(rotation);
                canvas.translate(-rotatedBitmap.getHeight() / 2, -rotatedBitmap.getWidth() / 2);
            } else {
                canvas.translate(rotatedBitmap.getWidth() / 2, rotatedBitmap.getHeight() / 2);
                canvas.rotate(rotation);
                canvas.translate(-rotatedBitmap.getWidth() / 2, -rotatedBitmap.getHeight() / 2);
            }
            canvas.drawBitmap(screenBitmap, 0, 0, null);
        }
    }

    private void dispatchFullScreenReady(Rect rect) {
        fullScreenReadyEvent.dispatch(rect);
    }

    private void dispatchUpdateRect(byte[] array) {
         updateRectEvent.dispatch(array);
    }

    /**
     * Maps native timer ids to their scheduled tasks so that duplicates can be refused and a
     * release cancels the right task; every task runs on the single Timer thread below.
     */
    private HashMap<Integer, MainTimeTask> timers = new HashMap<Integer, MainTimeTask>();
    private Timer timer = new Timer();
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this binder; constructing the binder on a thread without a Looper throws.
     */
    Handler handler = new Handler();

    /**
     * Returns false without scheduling when the id is already registered. Otherwise the task first
     * runs after one interval and then repeats every interval; for example, 500 gives runs at
     * about 500, 1000 and 1500 ms. Timer.schedule throws for a period that is zero or negative.
     */
    public boolean JNICTJCreateTimer(int timerId, int intervalMilliSeconds) {
        if (timers.get(timerId) != null) {
            // Timer already exists
            return false;
        }
        MainTimeTask task = new MainTimeTask(this, timerId);
        timers.put(timerId, task);
        timer.schedule(task, intervalMilliSeconds, intervalMilliSeconds);
        return true;
    }

    /**
     * Unknown ids are ignored; purge removes the cancelled task from the Timer queue at once
     * instead of leaving it queued.
     */
    public void JNICTJReleaseTimer(int timerId) {
        MainTimeTask task = timers.remove(timerId);
        if (task != null) {
            task.cancel();
            timer.purge();
        }
    }

    public int JNICTJGetSDKVersion() {
        return SDK_VERSION;
    }

    /**
     * Native code calls this with an index into MonitorEvent.values(); an out-of-range index
     * throws ArrayIndexOutOfBoundsException. The log line reads params.length before any case
     * runs, so params must be non-null even for events without data, and indexes with no case are
     * ignored.
     */
    public void JNICTJNativeNotify(int type, byte[] params) {
        android.util.Log.d("belrenor", "MonitorJNIBinder, JNICTJNativeNotify()"
                + " type:" + MonitorEvent.values()[type]
                + " len:" + params.length);
        ByteBuffer buffer = ByteBuffer.wrap(params);
        switch (MonitorEvent.values()[type]) {
            case NEV_FUNCTION_MONITOR_START:
                rotation = networkService.getBroadcastRotation();
                monitorStartEvent.dispatch();
                if (JNICTJGetSDKVersion() <= 15) {
                    if (renderThread == null) {
                        renderRunning = true;
                        renderThread = new Thread(new MonitorFrameLoop(this));
                        renderThread.start();
                        Log.d("java", "Render Thread Started");
                    }
                }
                break;

            // Unlike stopMonitor, this also forces monitoring false. The render thread is joined
            // before listeners are told and before the bitmaps are dropped.
            case NEV_FUNCTION_MONITOR_STOP:
                Log.e("zyx", "NEV_FUNCTION_MONITOR_STOP");
                monitoring = false;
                if (JNICTJGetSDKVersion() <= 15) {
                    stopRenderThread();
                }
                monitorStopEvent.dispatch();
                screenBitmap = null;
                rotatedBitmap = null;
                break;

            case NEV_UPDATERECT:
                // On this path the bytes are unused and a permit only signals that a frame
                // changed; above 15, the bytes go to updateRectEvent listeners instead.
                if (JNICTJGetSDKVersion() <= 15) {
                    frameSignal.release();
                } else {
                    dispatchUpdateRect(params);
                }
                break;

            case NEV_FULLSCREENREADY:
                // The payload is four little-endian ints x, y, width and height, so it needs at
                // least 16 bytes or a BufferUnderflowException is thrown. For example, x=10, y=20,
                // width=100, height=50 gives Rect(10, 20, 110, 70).
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                int loffset_x = buffer.getInt();
                int loffset_y = buffer.getInt();
                int width = buffer.getInt();
                int height = buffer.getInt();
                Rect rect = new Rect(loffset_x, loffset_y, loffset_x + width, loffset_y + height);
                Log.i("monitor", "---x:" + loffset_x + " y:" + loffset_y + " width:" + width + " height:" + height);
                fullScreenReadyEvent.dispatch(rect);
                break;

            case NEV_MEMBER_CHANGED:
                // Blanks the shared bitmap, drops the rotated copy, and signals a redraw the same
                // way NEV_UPDATERECT does. With no screen bitmap yet, no redraw is signalled, but
                // the member id is still read and dispatched.
                rotatedBitmap = null;
                if (screenBitmap != null) {
                    screenBitmap.eraseColor(BLACK_ARGB);
                    if (JNICTJGetSDKVersion() <= 15) {
                        frameSignal.release();
                    } else {
                        dispatchUpdateRect(params);
                    }
                }
                // The member id is the first little-endian int of params, read from position 0
                // because nothing above has moved the buffer.
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                int id = buffer.getInt();
                memberChangedEvent.dispatch(id);
                break;
        }
    }

    /**
     * Replaces any earlier screenBitmap with a fresh black ARGB_8888 bitmap, tells size listeners,
     * rebuilds the rotated copy at the current rotation, and returns the new bitmap.
     */
    public Bitmap JNICTJSetScreenSize(int width, int height) {
        screenBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.valueOf("ARGB_8888"));
        screenBitmap.eraseColor(BLACK_ARGB);
        screenSizeEvent.dispatch(width, height);
        rotateScreen();
        return screenBitmap;
    }

    /**
     * Only stores the angle and rebuilds the rotated copy. Without a screen bitmap the rebuild
     * does nothing, and the next monitor start overwrites the angle with the broadcast rotation.
     */
    public final void setRotation(int rotation) {
        this.rotation = rotation;
        rotateScreen();
    }
}
