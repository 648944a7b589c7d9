/*
 * Shows a live broadcast frame to the teacher inside a zoomable surface and offers right, wrong
 * and fullscreen buttons. onServiceConnected wires six broadcast signals to the slot methods, and
 * unbindService removes them. As a result, the binder reference and networkService are non-null
 * only between those two calls. Raw frame bytes are posted to the UI thread and queued on
 * teacherController, and ready bitmaps are drawn straight into ZoomSurfaceView. The start,
 * full-frame and stop signals drive the progress bar, the fullscreen state and the zoom reset. The
 * right and wrong buttons only fire their EventDispatcher, leaving the reaction to its
 * subscribers.
 */
package belrenor.ux.response;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.BroadcastPassiveJNIBinder;
import belrenor.network.NetworkService;
import belrenor.ui.NoTextImageBtn;
import belrenor.teacher.form.MainActivity;
import belrenor.ux.teacher.gl.ButtonStyle;

/**
 * Teacher-side view that shows the broadcast frame with right and wrong buttons. It subscribes to
 * the broadcast binder signals in onServiceConnected and unsubscribes in unbindService.
 */
public final class ResponseDemoView extends BaseController {
    private static int sDefaultState = 3;
    private ResponseStatus responseInfo;
    /**
     * Fired with no arguments by the right and wrong buttons; whatever is connected to them
     * decides the outcome.
     */
    EventDispatcher rightCommand;
    EventDispatcher wrongCommand;
    public BroadcastPassiveJNIBinder mRefBroadcastPassiveJNIBinder;
    private LinearLayout layoutDemo;
    private NoTextImageBtn btnRight;
    private NoTextImageBtn btnWrong;
    private NoTextImageBtn btnFullscreen;

    private TextView textName;
    /**
     * Package-private so HideProgressRunnable can hide it.
     */
    ProgressBar progressBar;
    public boolean isFullscreen = false;

    /**
     * Needs info and info.response to be non-null and findViews to have run already, since the
     * name label is set straight away.
     */
    public final void setResponseInfo(ResponseStatus info) {
        responseInfo = info;
        textName.setText(responseInfo.response.displayName);
    }

    public NetworkService networkService = null;

    /**
     * The surface view is created here and added to layoutDemo, so layoutDemo must already be
     * found when this body runs.
     */
    public ResponseDemoView(Activity activity) {
        super(activity);
        new EventDispatcher(new Class[0]);
        demoView = new ZoomSurfaceView(this, activity, null);
        layoutDemo.addView(demoView);
        rightCommand = new EventDispatcher(new Class[0]);
        wrongCommand = new EventDispatcher(new Class[0]);
    }

    @Override
    public final void createView() {
        rootView = (ViewGroup) inflater.inflate(R.layout.response_demo_view, null);
    }

    @Override
    public final void onServiceConnected(Service service) {
        // The cast requires the bound service to be a NetworkService. The binder reference is kept
        // so that unbindService can disconnect from the same signal objects.
        networkService = (NetworkService) service;
        mRefBroadcastPassiveJNIBinder = networkService.mTeacherJNIBinder.mBroadcastPassiveJNIBinder;
        // slots are looked up by method name
        mRefBroadcastPassiveJNIBinder.bufferSignal.connect(this, "slotUpdateFrame2");
        mRefBroadcastPassiveJNIBinder.bitmapSignal.connect(this, "slotUpdateFrame");
        mRefBroadcastPassiveJNIBinder.rectSignal.connect(this, "slotFullFrameReady");
        mRefBroadcastPassiveJNIBinder.clearSignal.connect(this, "slotBroadcastParam");
        mRefBroadcastPassiveJNIBinder.startSignal.connect(this, "slotStartBroadcast");
        mRefBroadcastPassiveJNIBinder.stopSignal.connect(this, "slotStopBroadcast");
    }

    @Override
    public final void findViews() {
        progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressBar);
        layoutDemo = (LinearLayout) rootView.findViewById(R.id.layout_Demo);
        btnRight = (NoTextImageBtn) rootView.findViewById(R.id.btn_right);
        btnWrong = (NoTextImageBtn) rootView.findViewById(R.id.btn_wrong);
        btnFullscreen = (NoTextImageBtn) rootView.findViewById(R.id.btn_fullscreen);
        textName = (TextView) rootView.findViewById(R.id.text_name);
    }

    @Override
    public final void bindListeners() {
        btnRight.setOnClickListener(new RightAnswerClickListener(this));
        btnWrong.setOnClickListener(new WrongAnswerClickListener(this));
        btnFullscreen.setOnClickListener(new FullscreenClickListener(this));
    }

    @Override
    public final void initData() {

    }

    /**
     * Swaps the button icon to restore while fullscreen and tells the hosting activity to adjust
     * its panel, so the activity must be a MainActivity.
     */
    public final void setFullscreen(boolean fulscreen) {
        if (fulscreen)
            btnFullscreen.setImageResource(R.drawable.mt_restore);
        else
            btnFullscreen.setImageResource(R.drawable.mt_fullscreen);
        isFullscreen = fulscreen;
        ((MainActivity) activity).updateNormalPanel(fulscreen);
    }

    @Override
    public final void unbindService() {
        // Every signal connected in onServiceConnected needs a matching disconnect here. networkService is
        // cleared last because ZoomSurfaceView checks it before touching the binder.
        mRefBroadcastPassiveJNIBinder.bufferSignal.disconnect(this);
        mRefBroadcastPassiveJNIBinder.bitmapSignal.disconnect(this);
        mRefBroadcastPassiveJNIBinder.rectSignal.disconnect(this);
        mRefBroadcastPassiveJNIBinder.clearSignal.disconnect(this);
        mRefBroadcastPassiveJNIBinder.startSignal.disconnect(this);
        mRefBroadcastPassiveJNIBinder.stopSignal.disconnect(this);
        mRefBroadcastPassiveJNIBinder = null;
        networkService = null;
    }

    public void slotBroadcastParam() {

    }

    /**
     * Receives raw frames through UpdateFrameRunnable, so it must be set before any bufferSignal
     * arrives.
     */
    ButtonStyle teacherController;
    private EventDispatcher cloudSession;
    public ZoomSurfaceView demoView;

    /**
     * Hands the byte array to the UI thread instead of processing it on the signalling thread.
     */
    public void slotUpdateFrame2(byte[] data) {
        activity.runOnUiThread(new UpdateFrameRunnable(this, data));
    }

    /**
     * Unlike the other slots, this one draws without posting to the UI thread; ZoomSurfaceView
     * locks its own canvas.
     */
    public void slotUpdateFrame(Bitmap bitmap) {
        if (demoView != null)
            demoView.drawFrame(bitmap);
    }

    public void slotFullFrameReady(Rect rect) {
        activity.runOnUiThread(new HideProgressRunnable(this, rect));
    }

    /**
     * The progress bar is shown on the UI thread and stays visible until slotFullFrameReady hides it.
     */
    public void slotStartBroadcast() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * On the UI thread, leaves fullscreen and clears the zoom and pan state of the surface.
     */
    public void slotStopBroadcast() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setFullscreen(false);
                if (demoView != null)
                    demoView.resetZoom();
            }
        });
    }


    @Override
    public final void onVisibilityChanged(boolean loading) {
        Log.d("ClassroomApp", "FrmStudentDemoView, restoreUi()");
    }

    private int queryMode() {
        return teacherController.getMode();
    }

    private int queryState() {
        return teacherController.getState();
    }

}
