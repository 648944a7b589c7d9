/*
 * Drives an android.hardware.Camera preview inside a fixed-size frame and hands captured pictures
 * to listeners. findViews must run first. On API 14 and up it replaces the layout's SurfaceView
 * with a TextureView that has a CameraTextureListener; below that it keeps the SurfaceView with a
 * CameraSurfaceCallback, and either one becomes previewView. show opens the back camera, or else
 * the front one, once the texture is available, and startCamera picks picture and preview sizes
 * that match the canvas ratio. takePicture hands off to CameraPictureCallback, which dispatches on
 * bitmapSlot and calls releaseCamera; reset releases the camera and signals emptyArgSlot.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.Service;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.ui.BarMath;

public final class CameraView extends BaseController {

	/**
	 * Null while no camera is open; releaseCamera sets it back to null, and show checks it to see
	 * whether the back camera opened.
	 */
	Camera camera;
	SurfaceView surfaceView;
	TextureView textureView;
	View previewView;
	
	/**
	 * Created by CameraPictureCallback on the first capture.
	 */
	BarMath canvas;
	/**
	 * Set by takePicture and cleared by CameraPictureCallback, so a second takePicture call during
	 * a pending capture does nothing.
	 */
	boolean capturing;
	
	Camera.CameraInfo cameraInfo = null;
	
	/**
	 * Carries one Bitmap argument, the scaled capture.
	 */
	public EventDispatcher bitmapSlot = new EventDispatcher(Bitmap.class);
	/**
	 * Dispatched with no arguments, by reset only.
	 */
	public EventDispatcher emptyArgSlot = new EventDispatcher(new Class[0]);
	
	/**
	 * The default canvas is 800x600, and findViews resets it to these values.
	 */
	int canvasWidth = 800;
	int canvasHeight = 600;

	private CameraView(Activity activity) {
		super(activity);
	}
	
	public CameraView(Activity activity, ViewGroup rootView) {
		super(activity, rootView);
	}
	
	/**
	 * Turns the display rotation into degrees and combines it with the sensor orientation to get
	 * the value for setDisplayOrientation. For a back camera the result is (orientation - degrees
	 * + 360) % 360; for example, sensor 90 at rotation 270 gives 180. For a front camera the sum
	 * is mirrored; for example, sensor 270 at rotation 0 gives (360 - 270) % 360 = 90. An
	 * unrecognised rotation counts as 0.
	 */
	private static int getDisplayOrientation(Activity activity, Camera.CameraInfo cameraInfo) {
		
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		int degrees = 0;
		
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}
		
		int result;
		if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (cameraInfo.orientation + degrees) % 360;
			result = (360 - result) % 360;  
		} else {  
			result = (cameraInfo.orientation - degrees + 360) % 360;
		}
		return result;
	} 
	
	/**
	 * The first pass keeps sizes whose width/height ratio is within 0.001 of targetRatio and whose
	 * height is above mCanvasHeight, and picks the height closest to the smaller canvas side. If
	 * none qualifies, a second pass ignores both the ratio and the height bound. A null or empty
	 * list gives null. Example: for an 800x600 canvas the target height is 600; 1600x1200 and
	 * 1024x768 both pass with differences of 600 and 168, so 1024x768 wins, while 640x480 is
	 * skipped because 480 is not above 600.
	 */
	private static Camera.Size getOptimalSize(int mCanvasWidth, int mCanvasHeight, 
			List<Camera.Size> listSize, double targetRatio) {
		
		final double ASPECT_TOLERANCE = 0.001;
	    
	    if (listSize == null) 
	    	return null;

	    Camera.Size optimalSize = null;
	    double minDiff = Double.MAX_VALUE;
	    
	    int targetHeight = Math.min(mCanvasWidth, mCanvasHeight);
	    
	    for (Camera.Size size : listSize) {
	    	
	        double ratio = (double) size.width / size.height;
	        if (Math.abs(ratio - targetRatio) <= ASPECT_TOLERANCE) {
	        	
	        	// The strict < keeps the first of several equally close sizes.
	        	if (Math.abs(size.height - targetHeight) < minDiff && size.height > mCanvasHeight) {
	                
	        		optimalSize = size;
	                minDiff = Math.abs(size.height - targetHeight);
	            }
	        }
	    }
	    
	    if (optimalSize == null) {
	        
	    	Log.d("FrmHandWrittingCameraView", "No size match the aspect ratio");
	        minDiff = Double.MAX_VALUE;
	        
	        for (Camera.Size size : listSize) {
	            
	        	if (Math.abs(size.height - targetHeight) < minDiff) {
	                
	        		optimalSize = size;
	                minDiff = Math.abs(size.height - targetHeight);
	            }
	        }
	    }
	    
	    return optimalSize;
	}
	
	@Override
	public final void createView() {}
	
	/**
	 * Width and height are pixel values written into the preview's layout params; they also drive
	 * size selection at the next startCamera and the scaling of the next capture.
	 */
	public final void setCanvasSize(int width, int height) {
		
		// Only a real change touches the layout. findViews must already have run, since it sets
		// previewView.
		if(canvasWidth != width || canvasHeight != height) {
			
			canvasWidth = width;
			canvasHeight = height;
			
			ViewGroup.LayoutParams params = previewView.getLayoutParams();
			params.width = canvasWidth;
			params.height = canvasHeight;
			previewView.setLayoutParams(params);
		}
	}
	
	@Override
	public final void onServiceConnected(Service service) {}
	
	/**
	 * Opens cameraId and binds the preview to holder if given, otherwise to texture. It then sets
	 * orientation, picks picture and preview sizes, and starts the preview. Exceptions are
	 * printed, and a camera already assigned when one is thrown is released.
	 */
	public final void startCamera(Camera.CameraInfo info, int cameraId, SurfaceHolder holder, SurfaceTexture texture) {
		
		try {
			
			cameraInfo = info;
			camera = Camera.open(cameraId);
			
			// A holder takes priority when both are given; with neither, the preview has no
			// target.
			if (holder != null) {
				camera.setPreviewDisplay(holder); 
			} else if (texture != null) {
				camera.setPreviewTexture(texture);
			}
			
			camera.setDisplayOrientation(getDisplayOrientation(activity, info));
			
			//---------------------设置图片参数---------------------//
			Camera.Parameters parameters = camera.getParameters(); 
			
			List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
			for(Camera.Size size : sizes) {
				
				Log.d("FrmHandWrittingCameraView getSupportedPictureSizes", 
						"size width:" + size.width + " size height:" + size.height);
			}
			
			Camera.Size size = parameters.getPictureSize();
			Log.d("FrmHandWrittingCameraView getPictureSize", 
					"size width:" + size.width + " size height:" + size.height);
			
			// The picture size is matched to the canvas shape, for example 800 / 600 = 1.333.
			double targetRatio = (double) canvasWidth / canvasHeight;
			Camera.Size optimalSize = getOptimalSize(canvasWidth, canvasHeight, sizes, targetRatio);
			// If no size was found, reading optimalSize.width throws and the catch releases the
			// camera.
			parameters.setPictureSize(optimalSize.width, optimalSize.height);
			
			Log.d("FrmHandWrittingCameraView getOptimalPictureSize", 
					"size width:" + optimalSize.width + " size height:" + optimalSize.height);
			
			//---------------------设置预览参数---------------------//
			sizes = parameters.getSupportedPreviewSizes();
			
			for(Camera.Size size1 : sizes) {
				
				Log.d("FrmHandWrittingCameraView getSupportedPreviewSizes", 
						"size width:" + size1.width + " size height:" + size1.height);	
			}
			
			size = parameters.getPreviewSize();
			Log.d("FrmHandWrittingCameraView getPreviewSize", 
					"size width:" + size.width + " size height:" + size.height);
			
			// The preview is matched to the chosen picture's ratio rather than the canvas ratio,
			// so the preview and the capture share a frame shape; the height rule still uses the
			// canvas values.
			targetRatio = (double) optimalSize.width / optimalSize.height;
			
			optimalSize = getOptimalSize(canvasWidth, canvasHeight, sizes, targetRatio);
			parameters.setPreviewSize(optimalSize.width, optimalSize.height);
			
			Log.d("FrmHandWrittingCameraView getOptimalPreviewSize", 
					"size width:" + optimalSize.width + " size height:" + optimalSize.height);
			
			// The JPEG rotation is the display orientation without its mirror step for a front
			// camera: sensor 270 at display 0 gives 270, not 90.
			int degree = getDisplayOrientation(activity, cameraInfo);
			parameters.setRotation(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - degree) % 360 : degree);
			// The parameters take effect only at setParameters, which runs before startPreview so
			// the preview starts with the chosen sizes.
			camera.setParameters(parameters);
			//---------------------设置预览参数---------------------//
			
			camera.startPreview();
	
		} catch (Exception exception) {
			
			exception.printStackTrace();
			releaseCamera();
		}
	}
	
	@Override
	public final void onVisibilityChanged(boolean visible) {}
	
	@Override
	public final void findViews() {
		
		surfaceView = (SurfaceView)rootView.findViewById(R.id.cameraSurfaceView);
		
		// These resets discard any size set earlier through setCanvasSize.
		canvasWidth = 800;
		canvasHeight = 600;
		
		// TextureView is available from API level 14.
		if (Build.VERSION.SDK_INT >= 14) {
			
			FrameLayout cameraView = (FrameLayout)rootView.findViewById(R.id.answersheet_handwritting_camera_view);
			
			// The SurfaceView is removed so that only the new TextureView fills the frame.
			cameraView.removeView(surfaceView);
			textureView = new TextureView(activity);
			
			textureView.setSurfaceTextureListener(new CameraTextureListener(this, (byte)0));
			
			cameraView.addView(textureView);  
	        
			// addView without params gives the child FrameLayout.LayoutParams, which is why this
			// cast holds.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)textureView.getLayoutParams();
			params.width = canvasWidth;
			params.height = canvasHeight;
			params.gravity = Gravity.CENTER;
			
			textureView.setLayoutParams(params);
			
			previewView = textureView;
		} else {
			
			// Below API 14 the SurfaceView stays, and its holder callback receives the surface
			// events.
			surfaceView.getHolder().setKeepScreenOn(true);
			surfaceView.getHolder().addCallback(new CameraSurfaceCallback(this, (byte)0));
			surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT); 
			
			ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
			params.width = canvasWidth;
			params.height = canvasHeight;
			
			surfaceView.setLayoutParams(params);
			
			previewView = surfaceView;
		}
	}
	
	@Override
	public final void bindListeners() {}
	
	@Override
	public final void initData() {}
	
	@Override
	public final void onDestroy() {}
	
	/**
	 * Makes the views visible and locks landscape orientation. A camera is opened here only when
	 * the TextureView already has its surface; otherwise no camera is opened by this method.
	 */
	public final void show() {
		
		rootView.setVisibility(View.VISIBLE);
		previewView.setVisibility(View.VISIBLE);
		
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		if(textureView != null && textureView.isAvailable()) {
			
			try {
				
				int cameraNumber = Camera.getNumberOfCameras();
				// With no cameras the views stay visible, but no preview starts.
				if(0 == cameraNumber)
					return;
				
				// Prefer the back camera, fall back to the front one
				for (int i = 0; i < cameraNumber; ++i) {
					
					Camera.CameraInfo info = new Camera.CameraInfo();
					Camera.getCameraInfo(i, info);
					
					if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
						
						startCamera(info, i, null, textureView.getSurfaceTexture());
						break;
					}
				}
				
				// camera is still null when no back camera was found or when its startCamera call
				// ended in releaseCamera, and in that case the front camera is tried.
				if (camera == null) {
					
					for (int i = 0; i < cameraNumber; ++i) {
						
						Camera.CameraInfo info = new Camera.CameraInfo();
						Camera.getCameraInfo(i, info);
						
						if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
							
							startCamera(info, i, null, textureView.getSurfaceTexture());
							break;
						}
					}	
				}
			} catch (Exception exception) {
				
				exception.printStackTrace();
			}
		}
	}
	
	/**
	 * Hides the views and frees the orientation between the two landscape sides, but leaves any
	 * open camera running; releaseCamera or reset closes it.
	 */
	public final void hide() {
		
		previewView.setVisibility(View.GONE);
		rootView.setVisibility(View.GONE);
		
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}
	
	public final void takePicture() {
		
		// Ignored when no camera is open or a capture is pending; capturing stays true until the
		// callback runs.
		if(camera != null && !capturing) {
			
			Log.d("FrmHandWrittingCameraView", "takePic1:" + SystemClock.uptimeMillis());
			
			capturing = true;
			camera.takePicture(null, null, new CameraPictureCallback(this, (byte)0));
			
			Log.d("FrmHandWrittingCameraView", "takePic2:" + SystemClock.uptimeMillis());
		}
	}
	
	public final void autoFocus() {
		
		if(camera != null) { 
			// With a null callback the focus result is not reported.
			camera.autoFocus(null);
		}
	}
	
	public final void reset() {
		
		// The release happens before the dispatch, so emptyArgSlot listeners run with no camera
		// open.
		releaseCamera();
		emptyArgSlot.dispatch(new Object[0]);
	}
	
	/**
	 * Does nothing when no camera is open, which lets the picture callback, reset and
	 * startCamera's error path each call it. The preview is stopped before the camera is released.
	 */
	public final void releaseCamera() {
		
		if(camera != null) {
			
			camera.stopPreview();
			camera.release();
			camera = null;
			cameraInfo = null;
		}
	}
}
