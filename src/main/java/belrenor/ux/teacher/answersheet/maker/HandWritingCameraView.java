/*
 * Controller for a camera capture view that previews into an 800 by 600 area and turns a shot into
 * a saved bitmap. findViews chooses the preview. On API 14 and above it swaps the layout's
 * SurfaceView for a TextureView driven by CameraTextureListener; below that it attaches
 * CameraSurfaceCallback to the SurfaceView. Those listeners and show call openCamera, which sets
 * the preview target, orientation, sizes and focus mode. takePicture hands the JPEG result to
 * PictureSaveCallback. The package-visible camera, cameraInfo, displayRotation, capturing, canvas
 * size and savedPath fields are shared with those classes.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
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
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;

public final class HandWritingCameraView extends BaseController
{
	private Camera.Parameters cameraParams;
	Camera.CameraInfo cameraInfo;
	Camera camera;
	private SurfaceView surfaceView;
	private View previewView;
	private TextureView textureView;
	/**
	 * Display rotation in degrees (0, 90, 180 or 270). It is written as a side effect of
	 * getDisplayOrientation and read by PictureSaveCallback.
	 */
	int displayRotation;
	/**
	 * True from takePicture until the picture callback starts; while set, further capture requests
	 * are dropped.
	 */
	boolean capturing;
	public EventDispatcher onPhotoSaved;
	public EventDispatcher onClose;
	belrenor.ui.BarMath resultView;
	/**
	 * The canvas size drives the preview layout, the exact picture-size match and the scaled
	 * output bitmap. Several methods reset it to 800 by 600.
	 */
	int canvasWidth;
	int canvasHeight;
	String savedPath;

	private HandWritingCameraView(Activity act)
	{
		super(act);
		this.cameraInfo = null;
		this.onPhotoSaved = new EventDispatcher(Bitmap.class);
		this.onClose = new EventDispatcher(new Class[0]);
		this.canvasWidth = 800;
		this.canvasHeight = 600;
		this.savedPath = null;
	}

	public HandWritingCameraView(Activity act, ViewGroup innerView)
	{
		super(act, innerView);
		this.cameraInfo = null;
		this.onPhotoSaved = new EventDispatcher(Bitmap.class);
		this.onClose = new EventDispatcher(new Class[0]);
		this.canvasWidth = 800;
		this.canvasHeight = 600;
		this.savedPath = null;
	}

	/**
	 * Makes the view visible and, when the TextureView already has a texture, opens a camera at
	 * once. This is needed because the listener opens one only at the moment the texture becomes
	 * available.
	 */
	public final void show()
	{
		this.rootView.setVisibility(View.VISIBLE);
		this.previewView.setVisibility(View.VISIBLE);
		boolean open = false;
		// On the SurfaceView path textureView is null, so opening is left to
		// CameraSurfaceCallback.
		if (this.textureView != null)
		{
			open = this.textureView.isAvailable();
			if (open)
			{
				try
				{
					int numberOfCameras = Camera.getNumberOfCameras();
					if (numberOfCameras != 0)
					{
						for (int id = 0; id < numberOfCameras; ++id)
						{
							Camera.CameraInfo info = new Camera.CameraInfo();
							Camera.getCameraInfo(id, info);
							if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
							{
								this.openCamera(info, id, null, this.textureView.getSurfaceTexture());
								break;
							}
						}
						if (this.camera == null)
						{
							for (int id = 0; id < numberOfCameras; ++id)
							{
								Camera.CameraInfo info = new Camera.CameraInfo();
								Camera.getCameraInfo(id, info);
								if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
								{
									this.openCamera(info, id, null, this.textureView.getSurfaceTexture());
									break;
								}
							}
						}
					}
				}
				catch (Exception ex2)
				{
					ex2.printStackTrace();
				}
			}
		}
	}

	public final void hide()
	{
		this.previewView.setVisibility(View.GONE);
		this.rootView.setVisibility(View.GONE);
	}

	/**
	 * Returns the angle for setDisplayOrientation. For a back sensor at 90 with rotation 1: (90 -
	 * 90 + 360) % 360 = 0. For a front sensor at 270 with rotation 0: n = 270, then (360 - 270) %
	 * 360 = 90, the mirrored result.
	 */
	private int getDisplayOrientation(Activity act, Camera.CameraInfo info)
	{
		int rota = act.getWindowManager().getDefaultDisplay().getRotation();
		// Also stores the rotation in degrees for PictureSaveCallback; a rotation code outside 0
		// to 3 leaves it at 0.
		this.displayRotation = 0;
		switch (rota)
		{
			case 0:
			{
				this.displayRotation = 0;
				break;
			}
			case 1:
			{
				this.displayRotation = 90;
				break;
			}
			case 2:
			{
				this.displayRotation = 180;
				break;
			}
			case 3:
			{
				this.displayRotation = 270;
				break;
			}
		}
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
		{
			int n = (info.orientation + this.displayRotation) % 360;
			return (360 - n) % 360;
		}
		return (info.orientation - this.displayRotation + 360) % 360;
	}

	// Maps the EXIF orientation tag of an image file to degrees.
	private static int readExifOrientation(String path)
	{
		// Tags 3, 6 and 8 give 180, 90 and 270. A missing tag, any other tag or an unreadable file
		// gives 0.
		int degrees = 0;
		ExifInterface exif;
		try
		{
			exif = new ExifInterface(path);
		}
		catch (IOException ex)
		{
			Log.e("java-hh", "cannot read exif", ex);
			exif = null;
		}
		if (exif != null)
		{
			int orientation = exif.getAttributeInt("Orientation", -1);
			if (orientation != -1)
			{
				switch (orientation)
				{
					case 3:
					{
						degrees = 180;
						break;
					}
					case 6:
					{
						degrees = 90;
						break;
					}
					case 8:
					{
						degrees = 270;
						break;
					}
				}
			}
		}
		return degrees;
	}

	/**
	 * Writes the bitmap as a JPEG at quality 50 into the image directory, named by the current
	 * second, and returns its path. Write errors are printed, and the path is still returned. Two
	 * saves in the same second share a name.
	 */
	public static String saveBitmap(Bitmap bitmap)
	{
		Date date = new Date();
		String name = new SimpleDateFormat("yyyyMMddHHmmss").format(date) + ".jpg";
		File dir = new File(belrenor.ux.teacher.answersheet.AnswerSheetUtils.imageDir);
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		File file = new File(dir, name);
		try
		{
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
			out.flush();
			out.close();
		}
		catch (FileNotFoundException ex)
		{
			ex.printStackTrace();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		// Directory and file name are joined with a double slash.
		return dir + "//" + name;
	}

	/**
	 * Writes the JPEG bytes unchanged, using saveBitmap's naming scheme. Unlike saveBitmap, it
	 * lets IOExceptions reach the caller.
	 */
	private static String saveJpegData(byte[] data) throws IOException
	{
		Date date = new Date();
		String name = new SimpleDateFormat("yyyyMMddHHmmss").format(date) + ".jpg";
		File dir = new File(belrenor.ux.teacher.answersheet.AnswerSheetUtils.imageDir);
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
		return dir + "//" + name;
	}

	private static void beforeOpenCamera()
	{
	}

	private static void beforeTakePicture()
	{
	}

	private static void beforeAutoFocus()
	{
	}

	private static void beforeReleaseCamera()
	{
	}

	private static void beforeClose()
	{
	}

	private static Bitmap getPreviewBitmap()
	{
		return null;
	}

	private String getSavedPath()
	{
		return this.savedPath;
	}

	/**
	 * Opens camera id and attaches it to the holder, or to the texture when no holder is given. It
	 * then sets the orientation, sizes, JPEG rotation and focus mode before starting the preview.
	 * Any failure is printed, and releaseCamera runs.
	 */
	public final void openCamera(Camera.CameraInfo info, int id, SurfaceHolder surface, SurfaceTexture st)
	{
		try
		{
			// cameraInfo is set first because getDisplayOrientation below reads it.
			this.cameraInfo = info;
			this.camera = Camera.open(id);
			if (surface != null)
			{
				this.camera.setPreviewDisplay(surface);
			}
			else if (st != null)
			{
				this.camera.setPreviewTexture(st);
			}
			this.camera.setDisplayOrientation(this.getDisplayOrientation(this.activity, this.cameraInfo));
			this.cameraParams = this.camera.getParameters();
			List<Camera.Size> list = this.cameraParams.getSupportedPictureSizes();
			// Only a supported size exactly equal to the canvas is applied, to both preview and
			// picture. With no 800 by 600 entry, the camera keeps its default sizes.
			for (final Camera.Size size : list)
			{
				if (size.width >= this.canvasWidth && size.height >= this.canvasHeight)
				{
					if (size.width == this.canvasWidth && size.height == this.canvasHeight)
					{
						this.cameraParams.setPreviewSize(size.width, size.height);
						this.cameraParams.setPictureSize(size.width, size.height);
						break;
					}
				}
			}
			// The preview's angle without its mirror step for a front camera: sensor 270 at
			// display 0 gives 270, not 90.
			int degree = this.getDisplayOrientation(this.activity, this.cameraInfo);
			this.cameraParams.setRotation(this.cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - degree) % 360 : degree);
			List<String> listModes = this.cameraParams.getSupportedFocusModes();
			// Continuous-picture focus is chosen only when the camera lists it; otherwise the
			// default focus mode stays.
			for (final String fMode : listModes)
			{
				if (fMode.equals("continuous-picture"))
				{
					this.cameraParams.setFocusMode("continuous-picture");
					break;
				}
			}
			// The parameters are applied in one call, and this must happen before startPreview.
			this.camera.setParameters(this.cameraParams);
			this.camera.startPreview();
		}
		catch (Exception ex2)
		{
			ex2.printStackTrace();
			this.releaseCamera();
		}
	}

	/**
	 * Sets the canvas back to 800 by 600 whatever the arguments are. The preview layout changes
	 * only when the size was something else.
	 */
	public final void resizeCanvas(int width, int height)
	{
		if (this.canvasWidth == 800 && this.canvasHeight == 600)
		{
			return;
		}
		this.canvasWidth = 800;
		this.canvasHeight = 600;
		final ViewGroup.LayoutParams llp = this.previewView.getLayoutParams();
		llp.width = this.canvasWidth;
		llp.height = this.canvasHeight;
		this.previewView.setLayoutParams(llp);
	}

	public final void takePicture()
	{
		// A request is ignored when no camera is open or a capture is still pending. Only a JPEG
		// callback is passed, so shutter and raw data are not handled.
		if (this.camera != null && !this.capturing)
		{
			Log.d("FrmHandWrittingCameraView", "takePic1:" + SystemClock.uptimeMillis());
			// capturing is set before the asynchronous call, so a second request before the
			// callback arrives is dropped.
			this.capturing = true;
			this.camera.takePicture((Camera.ShutterCallback)null, (Camera.PictureCallback)null, (Camera.PictureCallback)new PictureSaveCallback(this, (byte)0));
			Log.d("FrmHandWrittingCameraView", "takePic2:" + SystemClock.uptimeMillis());
		}
	}
    
	public final void autoFocus()
	{
		if (this.camera != null)
		{
			// Starts a focus cycle without a callback, so its result isn't reported.
			this.camera.autoFocus(null);
		}
	}

	public final void releaseCamera()
	{
		// A repeat call does nothing once camera is null. Clearing both fields lets show or the
		// surface listeners open a camera again.
		if (this.camera != null)
		{
			this.camera.stopPreview();
			this.camera.release();
			this.camera = null;
			this.cameraInfo = null;
		}
	}

	public final void close()
	{
		// The camera is released before onClose listeners are told.
		this.releaseCamera();
		this.onClose.dispatch(new Object[0]);
	}

	@Override
	public final void createView()
	{
	}

	@Override
	public final void findViews()
	{
		this.surfaceView = (SurfaceView)this.rootView.findViewById(R.id.cameraSurfaceView);
		// The canvas size is reset here, so the preview layout always starts at 800 by 600.
		this.canvasWidth = 800;
		this.canvasHeight = 600;
		// From API 14 a TextureView replaces the SurfaceView in the same FrameLayout and becomes
		// previewView.
		if (Build.VERSION.SDK_INT >= 14)
		{
			final FrameLayout fl = (FrameLayout)this.rootView.findViewById(R.id.answersheet_maker_handwritting_camera_view);
			fl.removeView(this.surfaceView);
			this.textureView = new TextureView(this.activity);
			this.textureView.setSurfaceTextureListener(new CameraTextureListener(this, (byte)0));
			fl.addView(this.textureView);
			// addView gave the TextureView default FrameLayout params, so this cast holds and only
			// size and gravity change.
			final FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams)this.textureView.getLayoutParams();
			flp.width = this.canvasWidth;
			flp.height = this.canvasHeight;
			// 17 is Gravity.CENTER, which centres the preview in the frame.
			flp.gravity = 17;
			this.textureView.setLayoutParams((ViewGroup.LayoutParams)flp);
			this.previewView = (View)this.textureView;
		}
		else
		{
			this.surfaceView.getHolder().setKeepScreenOn(true);
			this.surfaceView.getHolder().addCallback((SurfaceHolder.Callback)new CameraSurfaceCallback(this, (byte)0));
			// -2 is PixelFormat.TRANSPARENT for the surface.
			this.surfaceView.getHolder().setFormat(-2);
			final ViewGroup.LayoutParams lp = this.surfaceView.getLayoutParams();
			lp.width = this.canvasWidth;
			lp.height = this.canvasHeight;
			this.surfaceView.setLayoutParams(lp);
			this.previewView = (View)this.surfaceView;
		}
	}

	@Override
	public final void bindListeners()
	{
	}

	@Override
	public final void initData()
	{
	}

	@Override
	public final void onDestroy()
	{
	}

	@Override
	public final void onVisibilityChanged(final boolean b)
	{
	}

	@Override
	public final void onServiceConnected(final Service service)
	{
	}
}
