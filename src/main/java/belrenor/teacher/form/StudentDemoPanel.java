/*
 * Displays a broadcast stream and its control bar. Once the service connects, the broadcast
 * binder's signals drive the panel. A start signal shows a progress bar and a rect signal hides
 * it. Bitmap frames are drawn straight onto the zoomable surface, while byte frames are queued to
 * the renderer on the UI thread. A stop signal restores windowed mode and resets zoom. The control
 * bar's fullscreen, stop and rotate buttons call back into this panel. In fullscreen the bar hides
 * 3 seconds after it was last shown.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.BroadcastPassiveJNIBinder;
import belrenor.network.NetworkService;
import belrenor.ui.NoTextImageBtn;
import belrenor.ui.StyleButton;
import belrenor.ux.teacher.gl.ButtonStyle;

public final class StudentDemoPanel extends BaseController {
    private NoTextImageBtn fullscreenButton;
    /**
     * Read by FullscreenToggleListener to choose the next state, and by showControlBar to decide
     * whether to auto-hide.
     */
    public boolean fullscreen = false;
    private LinearLayout demoLayout;
    /**
     * Built in a field initializer, which runs after super() returns. The no-argument Handler uses
     * the constructing thread's Looper, so hide messages run on that thread.
     */
    private Handler handler = new HideControlsHandler(this);
    /**
     * One id both schedules and cancels the hide. HideControlsHandler matches it with a literal 3,
     * so the two values must change together.
     */
    private static int hideMessageWhat = 3;
    public BroadcastPassiveJNIBinder mRefBroadcastPassiveJNIBinder;
    public NetworkService networkService = null;
    private StyleButton rotateClockwiseButton;
    private StyleButton rotateCounterClockwiseButton;
    /**
     * Receives byte-buffer frames queued by FrameDataRunnable2.
     */
    ButtonStyle frameRenderer;
    private StyleButton stopButton;
    ProgressBar progressBar;
    public RelativeLayout controlBar;
    /**
     * Carries no arguments; StopFunctionListener dispatches it after leaving fullscreen.
     */
    public final EventDispatcher frameSignal = new EventDispatcher(new Class[0]);
    /**
     * Created in the constructor; each reader checks it for null before drawing or resetting zoom.
     */
    public ZoomSurfaceView demoSurface;

    public StudentDemoPanel(Activity activity) {
        super(activity);
        // demoLayout has no initializer, so a value stored in it while super() runs is kept. It
        // must be non-null here, or addView throws.
        demoSurface = new ZoomSurfaceView(this, activity, null);
        demoLayout.addView(demoSurface);
    }

    /**
     * Shows the bar and cancels any queued hide, so each call restarts the timer. In fullscreen, a
     * touch at 0 s hides the bar at 3 s; a second touch at 2 s moves the hide to 5 s. In windowed
     * mode no hide is queued and the bar stays visible.
     */
    final void showControlBar() {
        controlBar.setVisibility(View.VISIBLE);
        handler.removeMessages(hideMessageWhat);
        if (fullscreen) {
            handler.sendEmptyMessageDelayed(hideMessageWhat, 3000);
        }
    }

    @Override
    public final void createView() {
        rootView = (ViewGroup) inflater.inflate(R.layout.frm_student_demo_view, null);
    }

    @Override
    public final void onServiceConnected(Service service) {
        // The cast fails if another service type is bound. The binder is kept so that
        // unbindService can disconnect the same six signals.
        networkService = (NetworkService) service;
        mRefBroadcastPassiveJNIBinder = networkService.mTeacherJNIBinder.mBroadcastPassiveJNIBinder;
        // Each slot is named by string and must match a public method here. Bitmap frames are
        // drawn on the signalling thread, while byte frames go through the UI thread.
        mRefBroadcastPassiveJNIBinder.bitmapSignal.connect(this, "slotUpdateFrame");
        mRefBroadcastPassiveJNIBinder.bufferSignal.connect(this, "slotUpdateFrame2");
        mRefBroadcastPassiveJNIBinder.rectSignal.connect(this, "slotFullFrameReady");
        mRefBroadcastPassiveJNIBinder.clearSignal.connect(this, "slotBroadcastParam");
        mRefBroadcastPassiveJNIBinder.startSignal.connect(this, "slotStartBroadcast");
        mRefBroadcastPassiveJNIBinder.stopSignal.connect(this, "slotStopBroadcast");
    }

    @Override
    public final void onVisibilityChanged(boolean restored) {
        Log.d("belrenor", "FrmStudentDemoView, restoreUi()");
    }

    @Override
    public final void findViews() {
        // Reads rootView, so createView must have run first.
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        demoLayout = (LinearLayout) rootView.findViewById(R.id.layout_Demo);
        rotateCounterClockwiseButton = (StyleButton) rootView.findViewById(R.id.btnRotationCounterClockwise);
        rotateClockwiseButton = (StyleButton) rootView.findViewById(R.id.btnRotationClockwise);
        fullscreenButton = (NoTextImageBtn) rootView.findViewById(R.id.btnFullscreenRestore);
        stopButton = (StyleButton) rootView.findViewById(R.id.btnStopFunction);
        controlBar = (RelativeLayout) rootView.findViewById(R.id.layoutControlBar);
    }

    /** The demo takes the whole screen: the status bar goes and the control bar floats over it. */
    private void enterFullscreen() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Clears only FLAG_FULLSCREEN; all other window flags stay as they are.
     */
    private void exitFullscreen() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The button icon shows the next action: restore while in fullscreen, fullscreen while
     * windowed. The activity must be a MainActivity, or the final cast throws.
     */
    public final void setFullscreen(boolean fullscr) {
        if (fullscr) {
            fullscreenButton.setImageResource(R.drawable.mt_restore);
            enterFullscreen();
        } else {
            fullscreenButton.setImageResource(R.drawable.mt_fullscreen);
            exitFullscreen();
        }
        // Stored before showControlBar, which reads it to decide whether to queue the auto-hide.
        fullscreen = fullscr;
        showControlBar();
        ((MainActivity) activity).updateNormalPanel(fullscr);
    }

    @Override
    public final void bindListeners() {
        // Each listener holds this panel and calls back into it on click or touch.
        fullscreenButton.setOnClickListener(new FullscreenToggleListener(this));
        stopButton.setOnClickListener(new StopFunctionListener(this));
        rotateCounterClockwiseButton.setOnClickListener(new RotateCounterClockwiseListener2(this));
        rotateClockwiseButton.setOnClickListener(new RotateClockwiseListener2(this));
        // Touches on the bar itself show it again and restart the hide timer.
        controlBar.setOnTouchListener(new ControlBarTouchListener2(this));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void unbindService() {
        // Precondition: onServiceConnected has already run, because the binder is used here
        // without a null check. Each disconnect undoes one connect.
        mRefBroadcastPassiveJNIBinder.bitmapSignal.disconnect(this);
        mRefBroadcastPassiveJNIBinder.bufferSignal.disconnect(this);
        mRefBroadcastPassiveJNIBinder.rectSignal.disconnect(this);
        mRefBroadcastPassiveJNIBinder.clearSignal.disconnect(this);
        mRefBroadcastPassiveJNIBinder.startSignal.disconnect(this);
        mRefBroadcastPassiveJNIBinder.stopSignal.disconnect(this);
        mRefBroadcastPassiveJNIBinder = null;
        networkService = null;
    }

    public final void slotBroadcastParam() {
    }

    public final void slotFullFrameReady(Rect rect) {
        // runOnUiThread runs the hide immediately when called on the UI thread, and otherwise
        // posts it there.
        activity.runOnUiThread(new HideProgressRunnable2(this, rect));
    }

    public final void slotStartBroadcast() {
        // The progress bar is shown on the UI thread and stays visible until the first full frame
        // arrives.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    public final void slotStopBroadcast() {
        // Leaving the broadcast forces windowed mode and resets zoom, on the UI thread. setFullscreen
        // then queues no hide, because fullscreen is now false.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                controlBar.setVisibility(View.VISIBLE);
                setFullscreen(false);
                if (demoSurface != null) {
                    demoSurface.resetZoom();
                }
            }
        });
    }

    public final void slotUpdateFrame(Bitmap bitmap) {
        // Unlike slotUpdateFrame2, this draws on whichever thread fires the signal, without
        // switching to the UI thread.
        if (demoSurface != null) {
            demoSurface.drawFrame(bitmap);
        }
    }

    public final void slotUpdateFrame2(byte[] data) {
        // FrameDataRunnable2 wraps this array without copying it, so the contents must stay
        // unchanged until the runnable has run.
        activity.runOnUiThread(new FrameDataRunnable2(this, data));
    }
}
