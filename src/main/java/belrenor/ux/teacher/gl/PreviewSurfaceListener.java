/*
 * Keeps the owning ButtonStyle's preview fields in step with the view's surface, always through
 * view.owner. When the surface is available it records the surface and size, and builds a renderer
 * at once if the decoder is already prepared. A size change rescales the width and resets the
 * viewport. A destroyed surface drops the preview texture and renderer.
 */
package belrenor.ux.teacher.gl;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

final class PreviewSurfaceListener implements 
TextureView.SurfaceTextureListener {
	private ZoomableTextureView view;
	private ButtonStyle owner;

	PreviewSurfaceListener(ZoomableTextureView view, ButtonStyle owner) {
		this.view = view;
	}


	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface,
			int width, int height) {
		View parent = (View)view.owner.textureView.getParent();
		Log.d("monitor", "onSurfaceTextureAvailable, width:" + width + " height:" + height +
				" parentWidth:" + parent.getWidth() + " parentHeight:" + parent.getHeight()+ " mMediaCodecDecoder:" + view.owner.decoder) ;
		// When the decoder was prepared before this surface appeared, a renderer is built here
		// with the existing scaledWidth; otherwise prepareDecoder builds it.
		if (view.owner.decoderReady) {
			view.owner.renderer = new TextureRenderer(surface, (width - view.owner.scaledWidth) / 2, 0, view.owner.scaledWidth, height); // Create opengl context renderer
			view.owner.renderer.setSurfaceTexture(view.owner.surfaceTexture);
		}
		view.owner.parentWidth = width;
		view.owner.parentHeight = height;
		// Setting this ends the polling loop in prepareDecoder.
		view.owner.previewTexture = surface;
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		Log.d("monitor", "onSurfaceTextureDestroyed, mTextureSurfaceRenderer:" + view.owner.renderer
				+ " surface:" + surface);
		view.owner.previewTexture = null;
		if (view.owner.renderer != null) {
			view.owner.renderer.setSurfaceTexture(null);
			view.owner.renderer = null;
		}
		// Returning false leaves releasing the SurfaceTexture to this code rather than to
		// TextureView.
		return false;
	}
	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		Log.d("monitor", "onSurfaceTextureSizeChanged, width:" + width + 
				" height:" + height);
		// Rescaled by the height ratio before parentHeight is overwritten, keeping the aspect:
		// width 960 at height 1080 becomes 480 at height 540.
		view.owner.scaledWidth = view.owner.scaledWidth*height/view.owner.parentHeight;
		view.owner.parentWidth = width;
		view.owner.parentHeight = height;
		view.owner.renderer.setViewport((view.owner.parentWidth - view.owner.scaledWidth) / 2, 0, view.owner.scaledWidth, view.owner.parentHeight, view.owner.rotation);
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}
};
