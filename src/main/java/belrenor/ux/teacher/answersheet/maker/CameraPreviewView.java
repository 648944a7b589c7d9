/*
 * Drives a still-camera screen: it builds the preview surface, opens a camera, sets sizes,
 * orientation and focus, takes pictures and writes bitmaps to disk as JPEG files. findViews must
 * run first, since it picks a TextureView on API 14 and later or the layout's SurfaceView
 * otherwise and stores it in previewView, which setPreviewSize, startCamera and hidePreview all
 * use. startCamera opens the first back camera, or failing that the first front one, only when the
 * texture is already available. openCamera fills the shared camera and cameraInfo fields, which
 * releaseCamera clears. Picture results go to a CameraPictureCallback, and saved files are handed
 * to a media scanner connection kept in mediaScanner.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.ui.BarMath;
import belrenor.ui.StyleButton;
import belrenor.ux.teacher.answersheet.AnswerSheetUtils;

/**
 * The BaseController overrides createView, onServiceConnected, onVisibilityChanged, initData and
 * onDestroy are left empty; only the two media scanner client callbacks do work.
 */
public final class CameraPreviewView extends BaseController implements
        MediaScannerConnection.MediaScannerConnectionClient {
    private StyleButton takePicButton;
    private StyleButton cancelButton;
    private SurfaceView surfaceView;
    private TextureView textureView;
    private View previewView;
    /**
     * Info for the camera opened by openCamera, reset to null by releaseCamera.
     */
    Camera.CameraInfo cameraInfo = null;
    /**
     * Null when no camera is open; takePicture, autoFocusCamera and releaseCamera check it before
     * use.
     */
    Camera camera;
    BarMath overlay;
    boolean busy;
    /**
     * Display rotation in degrees (0, 90, 180 or 270) last read by either compute method; it stays
     * 0 if the rotation matches none of the four constants.
     */
    int displayDegree;
    /**
     * Dispatcher built with Bitmap.class; emptyCallback, by contrast, is dispatched with no
     * arguments when release runs.
     */
    public belrenor.cloud.errors.EventDispatcher bitmapCallback = new belrenor.cloud.errors.EventDispatcher(Bitmap.class);
    public belrenor.cloud.errors.EventDispatcher emptyCallback = new belrenor.cloud.errors.EventDispatcher();

    /**
     * Preview view size in pixels, also the target size and aspect ratio openCamera uses when
     * choosing the picture size.
     */
    int previewWidth = 800;
    int previewHeight = 600;
    String lastImagePath = null;
    /**
     * At most one scanner connection is kept; saveBitmap disconnects the previous one before
     * creating the next.
     */
    private MediaScannerConnection mediaScanner;
    private Camera.Parameters cameraParameters;

    private CameraPreviewView(Activity activity) {
        super(activity);
    }

    public CameraPreviewView(Activity activity, ViewGroup group) {
        super(activity, group);
    }


    /**
     * Returns the clockwise angle for setDisplayOrientation. Back camera: (orientation - display +
     * 360) % 360, e.g. sensor 90 with the display rotated 90 gives 0. Front camera: the sum is
     * taken and then negated mod 360 to undo the mirrored preview, e.g. sensor 270 with display at
     * 0 gives 270, then (360 - 270) % 360 = 90.
     */
    private int computePreviewDegree(Activity activity, Camera.CameraInfo camInfo) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int degrees = display.getRotation();
        displayDegree = 0;
        switch (degrees) {
            case Surface.ROTATION_0: displayDegree = 0; System.out.println("0度");break;
            case Surface.ROTATION_90: displayDegree = 90;  System.out.println("90度");break;
            case Surface.ROTATION_180: displayDegree = 180;  System.out.println("180度");break;
            case Surface.ROTATION_270: displayDegree = 270;  System.out.println("270度");break;
        }

        int result;
        if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (camInfo.orientation + displayDegree) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (camInfo.orientation - displayDegree + 360) % 360;
        }

        Log.d("getPreviewDegree", "info.orientation:" + camInfo.orientation + " mDegree:" + displayDegree + " result:" + result);
        return result;
    }

    /**
     * Same angle as computePreviewDegree but without the mirror step, used for the saved picture's
     * rotation; e.g. a front sensor at 270 with display at 90 gives (270 + 90) % 360 = 0, and a
     * back sensor at 90 with display at 0 gives 90.
     */
    int computePictureDegree(Activity activity, Camera.CameraInfo camInfo) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int degrees = display.getRotation();
        displayDegree = 0;
        switch (degrees) {
            case Surface.ROTATION_0: displayDegree = 0; System.out.println("0度");break;
            case Surface.ROTATION_90: displayDegree = 90;  System.out.println("90度");break;
            case Surface.ROTATION_180: displayDegree = 180;  System.out.println("180度");break;
            case Surface.ROTATION_270: displayDegree = 270;  System.out.println("270度");break;
        }

        int result;


        if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (camInfo.orientation + displayDegree) % 360;
        } else {  // back-facing
            result = (camInfo.orientation - displayDegree + 360) % 360;
        }

        Log.d("getPictureDegree", "info.orientation:" + camInfo.orientation + " mDegree:" + displayDegree + " result:" + result);
        return result;
    }

    /**
     * Picks the size whose width/height ratio is within 0.001 of fixRatio and whose height is
     * nearest min(width, height); on ties the earliest size wins because the test is strict.
     * Example: 800 by 600 gives target height 600 and ratio 1.333; among 1280x720 (ratio skipped),
     * 1280x960 (off by 360) and 640x480 (off by 120) it returns 640x480. Returns null for a null
     * or empty list.
     */
    private static Camera.Size chooseOptimalSize(int width,int height, List<Camera.Size> list,
                                    double fixRatio) {
        if (list == null) return null;

        double BETA = 0.001;

        Camera.Size resultSize = null;
        double last = Double.MAX_VALUE;
        int compareSize = Math.min(width, height);

        for (Camera.Size size : list) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - fixRatio) > BETA) continue;

            if (Math.abs(size.height - compareSize) < last) {
                last = Math.abs(size.height - compareSize);
                resultSize = size;
            }
        }

        // No size matched the ratio, so this second pass ignores the ratio and keeps only the
        // nearest height.
        if (resultSize == null) {
            Log.d("AnswerSheetMakerCameraView", "No size match the aspect ratio");
            double last1 = Double.MAX_VALUE;
            for (Camera.Size size : list) {
                if (Math.abs(size.height - compareSize) < last1) {
                    last1 = Math.abs(size.height - compareSize);
                    resultSize = size;
                }
            }
        }

        return resultSize;
    }
    /**
     * Starts one autofocus pass without a callback, and does nothing when no camera is open.
     */
    private void autoFocusCamera() {
        if (camera != null)
            camera.autoFocus(null);
    }

    /**
     * 把图片写入到磁盘
     */
    public final String saveBitmap(Bitmap bitmap) {

        String pathUrl;

        Date date = new Date();
        // The name is the current time to the second, so two saves within the same second get the
        // same name and the later write replaces the earlier file.
        pathUrl = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(date)
                + ".jpg";
        File dir = new File(AnswerSheetUtils.imageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File myCaptureFile = new File(dir, pathUrl);
        FileOutputStream fos = null;
        // Write errors are only printed; the method still returns the path and starts a scan as if
        // the file had been written.
        try {
            fos = new FileOutputStream(myCaptureFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        pathUrl = dir + "//" + pathUrl;

        // Drops any previous scanner connection before opening a new one; the scan itself starts
        // in onMediaScannerConnected once this connection is up.
        if(mediaScanner != null){
            mediaScanner.disconnect();
        }
        mediaScanner = new MediaScannerConnection(activity, this);
        mediaScanner.connect();

        return pathUrl;

    }

    @Override
    public void createView() {

    }

    /**
     * Resizes the preview view only when the size actually changes; previewView must already be
     * set by findViews.
     */
    public void setPreviewSize(int width, int height) {
        if (!(previewWidth == width && previewHeight == height)) {
            previewWidth = width;
            previewHeight = height;

            // The existing layout params are changed in place and set back, so the view is laid
            // out again at the new size.
            ViewGroup.LayoutParams layoutParams = previewView.getLayoutParams();
            layoutParams.width = previewWidth;
            layoutParams.height = previewHeight;
            previewView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onServiceConnected(Service service) {

    }

    @Override
    public void onVisibilityChanged(boolean v) {

    }

    /**
     * Must run before bindListeners and the preview methods, because it fills the button fields
     * and previewView.
     */
    @Override
    public void findViews() {
        takePicButton = (StyleButton) rootView.findViewById(R.id.cameraTakePic);
        cancelButton = (StyleButton) rootView.findViewById(R.id.cameraTakePicCancle);
        surfaceView = (SurfaceView) rootView.findViewById(R.id.cameraSurfaceView_asmaker);
        // Resets the stored size to 800x600, which is also the size given to whichever preview
        // view is chosen below.
        previewWidth = 800;
        previewHeight = 600;


        // TextureView needs API 14, so newer devices swap the layout's SurfaceView for one; older
        // devices keep the SurfaceView with a holder callback.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            rootView.removeView(surfaceView);
            textureView = new TextureView(activity);
            TextureView.SurfaceTextureListener listener = new CameraTextureListener2(this);
            textureView.setSurfaceTextureListener(listener);

            // Added at child index 0 so it is drawn beneath the other children; the cast below
            // requires rootView to be a FrameLayout, since the params are generated by it.
            rootView.addView(textureView, 0);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) textureView.getLayoutParams();
            lp.width = previewWidth;
            lp.height = previewHeight;
            lp.gravity = Gravity.CENTER;
            textureView.setLayoutParams(lp);
            previewView = textureView;
        } else {
            // The holder keeps the screen on while the surface shows and uses a transparent pixel
            // format.
            surfaceView.getHolder().setKeepScreenOn(true);
            android.view.SurfaceHolder.Callback callback = new CameraSurfaceCallback2(this);
            surfaceView.getHolder().addCallback(callback);

            surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);

            ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
            layoutParams.width = previewWidth;
            layoutParams.height = previewHeight;
            surfaceView.setLayoutParams(layoutParams);
            previewView = surfaceView;
        }


    }

    /**
     * Needs the buttons found by findViews; the take-picture button gets both a touch and a click
     * listener, the cancel button a SaveClickListener.
     */
    @Override
    public void bindListeners() {

        takePicButton.setOnTouchListener(new PanelTouchListener(this));
        takePicButton.setOnClickListener(new OnceClickListener(this));

        cancelButton.setOnClickListener(new SaveClickListener(this));



    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Shows the views, but opens a camera only on the TextureView path with a texture already
     * available; any exception from the camera queries is printed and swallowed.
     */
    public void startCamera() {
        rootView.setVisibility(View.VISIBLE);
        previewView.setVisibility(View.VISIBLE);
        if(textureView != null){
            try {
                if(textureView.isAvailable()){
                    // With zero cameras nothing is opened and camera keeps its current value.
                    int numberOfCameras = Camera.getNumberOfCameras();
                    if(numberOfCameras!=0){
                        Camera.CameraInfo cameraInfo0 = null;
                        // First pass opens the first back-facing camera found and stops searching.
                        for (int i = 0; i < numberOfCameras; i++) {
                            cameraInfo0 = new Camera.CameraInfo();
                            Camera.getCameraInfo(i, cameraInfo0);
                            if (cameraInfo0.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                                openCamera(cameraInfo0, i, null, textureView.getSurfaceTexture());
                                break;
                            }
                        }
                        // camera is still null here when there is no back camera or opening it
                        // failed.
                        if(camera == null) { //打开后置摄像头失败
                            for (int i = 0; i < numberOfCameras; i++) {
                                cameraInfo0 = new Camera.CameraInfo();
                                Camera.getCameraInfo(i, cameraInfo0);
                                if (cameraInfo0.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                                    openCamera(cameraInfo0, i, null, textureView.getSurfaceTexture());
                                    break;
                                }
                            }
                        }
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }


    }


    /**
     * Opens the camera with id cameraCount and attaches either the holder or the texture, holder
     * first. It then sets the parameters and starts the preview, and any failure is caught,
     * logged and releases the camera.
     */
    public void openCamera(Camera.CameraInfo cameraInfo0, int cameraCount, SurfaceHolder surfaceHolder, SurfaceTexture surfaceTexture) {
        try {
            cameraInfo = cameraInfo0;
            camera = Camera.open(cameraCount);

            if (surfaceHolder != null)
                camera.setPreviewDisplay(surfaceHolder);
            else if (surfaceTexture != null)
                camera.setPreviewTexture(surfaceTexture);

            // Preview orientation uses the mirror-compensated angle, while setRotation below uses
            // the uncompensated one for saved pictures.
            camera.setDisplayOrientation(computePreviewDegree(activity,cameraInfo));
            cameraParameters = camera.getParameters();
            List<Camera.Size> sizeList1 = cameraParameters.getSupportedPictureSizes();
            for(Camera.Size size1 : sizeList1){
                Log.d("AnswerSheetMakerCameraView getSupportedPictureSizes", "size width:" + size1.width + " size height:" + size1.height);
            }

            Log.d("AnswerSheetMakerCameraView getPictureSize", "size width:" + cameraParameters.getPictureSize().width + " size height:" + cameraParameters.getPictureSize().height);
            // Picture size is matched to the preview view's size and ratio; a null result makes
            // the next line throw, which lands in the catch and releases the camera.
            Camera.Size optimalSize = chooseOptimalSize(this.previewWidth,previewHeight,sizeList1,(double)previewWidth / previewHeight);
            cameraParameters.setPictureSize(optimalSize.width,optimalSize.height);
            Log.d("AnswerSheetMakerCameraView getOptimalPictureSize", "size width:" + optimalSize.width + " size height:" + optimalSize.height);


            List<Camera.Size> sizeList0 = cameraParameters.getSupportedPreviewSizes();
            for(Camera.Size size0 : sizeList0){
                Log.d("AnswerSheetMakerCameraView getSupportedPreviewSizes", "size width:" + size0.width + " size height:" + size0.height);
            }

            Log.d("AnswerSheetMakerCameraView getPreviewSize", "size width:" + cameraParameters.getPreviewSize().width + " size height:" + cameraParameters.getPreviewSize().height);
            // Preview size is then matched to the chosen picture size's ratio and height, so
            // preview and picture share one shape; e.g. picture 640x480 gives ratio 1.333 and
            // target height 480.
            Camera.Size optimalSize0 = chooseOptimalSize(optimalSize.width,optimalSize.height,sizeList0,(double)optimalSize.width / optimalSize.height);
            cameraParameters.setPreviewSize(optimalSize0.width,optimalSize0.height);
            Log.d("AnswerSheetMakerCameraView getOptimalPreviewSize", "size width:" + optimalSize0.width + " size height:" + optimalSize0.height);


            cameraParameters.setRotation(computePictureDegree(activity,cameraInfo));



            // Continuous-picture focus is set only when the camera lists it; otherwise the focus
            // mode stays as the camera reported it.
            List<String> str = cameraParameters.getSupportedFocusModes();
            for (String mode : str) {
                if (mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    cameraParameters
                            .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    break;
                }
            }

            // All parameters are applied in one call before the preview starts; a value the camera
            // rejects throws here and the camera is released.
            camera.setParameters(cameraParameters);

            camera.startPreview();




        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();


        }
    }

    /**
     * Hides the views only; the camera stays open until releaseCamera or release is called.
     */
    public void hidePreview() {

        previewView.setVisibility(View.GONE);
        rootView.setVisibility(View.GONE);
    }

    /**
     * Does nothing without an open camera; the JPEG arrives later through CameraPictureCallback,
     * and the two uptime logs only bracket the call.
     */
    public void takePicture() {
        if (camera != null) {
            Log.d("AnswerSheetMakerCameraView","takePic1:" + SystemClock.uptimeMillis());
            camera.takePicture(null, null, new CameraPictureCallback(this));
            Log.d("AnswerSheetMakerCameraView","takePic2:" + SystemClock.uptimeMillis());
        }
    }



    /**
     * Repeated calls do nothing once camera is null; clearing both fields lets startCamera's
     * fallback check and takePicture see that no camera is open.
     */
    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            cameraInfo = null;
        }
    }

    /**
     * Releases the camera first, then notifies emptyCallback listeners with no arguments.
     */
    public void release() {
        releaseCamera();

        emptyCallback.dispatch();
    }

    public String getLastImagePath() {
        return lastImagePath;
    }

    /**
     * Scans the file at lastImagePath as a JPEG; a failure is printed and the connection stays
     * open.
     */
    @Override
    public void onMediaScannerConnected() {
        try {
            mediaScanner.scanFile(lastImagePath, "image/jpg");
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        mediaScanner.disconnect();
    }




}
