/*
 * Shows a full-screen camera preview, takes one photo, saves it and hands its file path to
 * photoListener. createView chooses the surface: a TextureView from API 14, otherwise the layout's
 * SurfaceView. The matching listener or holder callback picks a camera and calls startPreview.
 * showPreview does the same when the texture is already available. The camera field is shared with
 * those callbacks and with PhotoSaveCallback, and each path that ends the preview releases the
 * camera and sets the field back to null.
 */
package belrenor.ux.whiteboard;

import android.app.Activity;
import android.app.Service;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.ui.StyleButton;

public final class CameraPreview extends BaseController {
    /**
     * Holds the open camera while the preview runs and is null otherwise. It is set and cleared
     * here and by the surface callbacks, and takePhoto and autoFocus check it before use.
     */
    Camera camera;
    /**
     * Set by takePhoto and cleared by PhotoSaveCallback, so a second tap before the picture
     * arrives is ignored.
     */
    boolean capturing;
    /**
     * Fires once per saved photo, with its file path as a String.
     */
    public EventDispatcher photoListener = new EventDispatcher(String.class);
    public EventDispatcher dismissListener = new EventDispatcher(new Class[0]);
    private Camera.CameraInfo cameraInfo;
    private StyleButton cancelPhotoButton;
    private SurfaceView previewSurfaceView;
    private TextureView previewTexture;
    private View previewView;
    private StyleButton takePhotoButton;

    public CameraPreview(Activity activity) {
        super(activity);
    }

    private CameraPreview(Activity activity, ViewGroup container) {
        super(activity, container);
    }

    /**
     * Returns the degrees to pass to setDisplayOrientation, from the display rotation and the
     * sensor's mount angle. Example: a back camera at 90 with rotation 1 gives (90 - 90 + 360) %
     * 360 = 0. A front camera at 270 with rotation 0 gives 360 - 270 = 90.
     */
    private static int getDisplayOrientation(Activity activity, Camera.CameraInfo info) {
        int degrees = 0;
        // Rotation codes 1, 2 and 3 are quarter turns; 0 or any other value leaves degrees at 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 270;
                break;
        }
        // Front-facing cameras are mirrored, so their rotation is inverted.
        if (info.facing == 1) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return ((info.orientation - degrees) + 360) % 360;
    }

    /**
     * Writes the raw bytes to a file named from the current time to the second with a .jpg suffix,
     * creating the directory if needed. Returns the directory and name joined into one path
     * string.
     */
    public static String savePhoto(byte[] bytes) throws IOException {
        Date nowDate = new Date();
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(nowDate) + ".jpg";
        // The directory is chosen once and kept in the shared static field, so whatever value is
        // already there decides where photos go.
        if (WhiteboardConstants.currentTheme == null) {
            WhiteboardConstants.currentTheme = String.valueOf(DensityUtil.getDirectory(DensityUtil.pictureDirType)) + "/Camera";
        }
        File dir = new File(WhiteboardConstants.currentTheme);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File photoFile = new File(dir, fileName);
        FileOutputStream fileOutputStream = new FileOutputStream(photoFile);
        fileOutputStream.write(bytes);
        fileOutputStream.close();
        return String.valueOf(dir) + "//" + fileName;
    }

    @Override // belrenor.liba.BaseController
    public final void createView() {
        this.rootView = (ViewGroup) this.inflater.inflate(R.layout.whiteboard_camera_preview, (ViewGroup) null);
        this.takePhotoButton = (StyleButton) this.rootView.findViewById(R.id.wb_btn_take_photo);
        this.cancelPhotoButton = (StyleButton) this.rootView.findViewById(R.id.wb_btn_cancel_photo);
        this.previewSurfaceView = (SurfaceView) this.rootView.findViewById(R.id.wb_camera_show_view);
        // TextureView exists from API 14, so newer devices swap the layout's SurfaceView for one;
        // older devices keep the SurfaceView and its holder callback.
        if (Build.VERSION.SDK_INT >= 14) {
            RelativeLayout previewRoot = (RelativeLayout) this.rootView.findViewById(R.id.layout_camera_view);
            previewRoot.removeView(this.previewSurfaceView);
            this.previewTexture = new TextureView(this.activity);
            this.previewTexture.setSurfaceTextureListener(new PreviewTextureListener(this, (byte) 0));
            // -1 by -1 fills the parent, and rule 2 (ABOVE) keeps the texture above the view
            // wb_camera_bot.
            previewRoot.addView(this.previewTexture, -1, -1);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.previewTexture.getLayoutParams();
            params.addRule(2, R.id.wb_camera_bot);
            this.previewTexture.setLayoutParams(params);
            // previewView points at whichever surface is in use, so showPreview and hidePreview
            // work on both paths.
            this.previewView = this.previewTexture;
            return;
        }
        this.previewSurfaceView.getHolder().setKeepScreenOn(true);
        this.previewSurfaceView.getHolder().addCallback(new PreviewSurfaceCallback(this, (byte) 0));
        this.previewSurfaceView.getHolder().setFormat(-2);
        this.previewView = this.previewSurfaceView;
    }

    @Override // belrenor.liba.BaseController
    public final void onServiceConnected(Service service) {
    }

    /**
     * The holder takes priority over the texture. Failures are logged and release the camera, so
     * camera stays null unless the preview runs.
     */
    public final void startPreview(Camera.CameraInfo info, int cameraId, SurfaceHolder surfaceHolder, SurfaceTexture surfaceTexture) {
        try {
            this.camera = Camera.open(cameraId);
            if (surfaceHolder != null) {
                this.camera.setPreviewDisplay(surfaceHolder);
            } else if (surfaceTexture != null) {
                this.camera.setPreviewTexture(surfaceTexture);
            }
            this.camera.setDisplayOrientation(getDisplayOrientation(this.activity, info));
            this.camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    @Override // belrenor.liba.BaseController
    public final void onVisibilityChanged(boolean visible) {
    }

    @Override // belrenor.liba.BaseController
    public final void findViews() {
    }

    @Override // belrenor.liba.BaseController
    public final void bindListeners() {
        this.takePhotoButton.setOnTouchListener(new CameraTouchListener(this));
        this.takePhotoButton.setOnClickListener(new TakePhotoClickListener(this));
        this.cancelPhotoButton.setOnClickListener(new CancelPhotoClickListener(this));
    }

    @Override // belrenor.liba.BaseController
    public final void initData() {
    }

    @Override // belrenor.liba.BaseController
    public final void onDestroy() {
    }

    /**
     * Makes the preview visible and locks landscape (orientation 0). A TextureView that is already
     * available does not report availability again, so the camera is opened here. Otherwise
     * PreviewTextureListener or PreviewSurfaceCallback opens it when the surface appears.
     */
    public final void showPreview() {
        this.rootView.setVisibility(View.VISIBLE);
        this.previewView.setVisibility(View.VISIBLE);
        this.activity.setRequestedOrientation(0);
        if (this.previewTexture != null && this.previewTexture.isAvailable()) {
            try {
                int numberOfCameras = Camera.getNumberOfCameras();
                if (numberOfCameras == 0) {
                    return;
                }
                // Prefer the back camera, fall back to the front one.
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, info);
                    if (info.facing == 0) {
                        startPreview(info, i, null, this.previewTexture.getSurfaceTexture());
                        break;
                    }
                }
                // camera is still null if no back camera exists or opening it failed, since
                // startPreview releases on failure; only then is a front camera tried.
                if (this.camera == null) {
                    for (int i2 = 0; i2 < numberOfCameras; i2++) {
                        Camera.CameraInfo info2 = new Camera.CameraInfo();
                        Camera.getCameraInfo(i2, info2);
                        if (info2.facing == 1) {
                            startPreview(info2, i2, null, this.previewTexture.getSurfaceTexture());
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 6 returns the activity to sensor landscape.
     */
    public final void hidePreview() {
        this.previewView.setVisibility(View.GONE);
        this.rootView.setVisibility(View.GONE);
        this.activity.setRequestedOrientation(6);
    }

    /**
     * Does nothing when there is no camera or a capture is pending. The JPEG goes to
     * PhotoSaveCallback, which saves it.
     */
    public final void takePhoto() {
        if (this.camera != null && !this.capturing) {
            this.capturing = true;
            this.camera.takePicture(null, null, new PhotoSaveCallback(this, (byte) 0));
        }
    }

    public final void autoFocus() {
        if (this.camera != null) {
            // A null callback starts focusing without waiting for the result; CameraTouchListener
            // calls this on each touch-down of the shutter button.
            this.camera.autoFocus(null);
        }
    }

    public final void cancelPhoto() {
        releaseCamera();
        this.dismissListener.dispatch(new Object[0]);
    }

    /**
     * Does nothing when no camera is open. Nulling the field stops takePhoto and autoFocus from
     * using a released camera.
     */
    public final void releaseCamera() {
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }
    }
}
