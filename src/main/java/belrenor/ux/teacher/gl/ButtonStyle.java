/*
 * Holds two independent groups of state: a button look (paint, label text and normal or pressed
 * nine-patch backgrounds) used by drawButton, and an H.264 decoder that shows a stream in a
 * TextureView. createTextureView makes a detached SurfaceTexture for decoded frames and a
 * ZoomableTextureView whose listeners record the on-screen preview texture and its size in this
 * object. setupPreview then prepares the decoder, renderer and output surface, or only re-fits the
 * viewport if they already exist. queueFrame feeds one compressed buffer at a time and pushes any
 * finished frames to the output surface. releaseDecoder stops the codec, and the next setupPreview
 * builds everything again.
 */
package belrenor.ux.teacher.gl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.board.core.BoardCallback;

import java.io.IOException;
import java.nio.ByteBuffer;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;

public  class ButtonStyle {
	private final static String MIME_TYPE = "video/avc"; // H.264 Advanced Video
    /**
     * Used only for synthetic presentation times: frame n is stamped n * 1000000 / 30
     * microseconds, so frame 3 gets 100000.
     */
    private final static int FRAME_RATE = 30;  
	BoardCallback controller;
	/**
	 * Wraps surfaceTexture as the decoder's output; each prepareDecoder releases the previous one
	 * before making a new one.
	 */
	private Surface outputSurface;
	TextureRenderer renderer;
	/**
	 * Degrees as 0, 90, 180 or 270; setupPreview sets it back to 0, and the rotate methods step it
	 * by 90.
	 */
	int rotation ;
	// parameters for the surface
	int parentHeight, parentWidth, scaledWidth;
	// parameters for the video
	Rect videoRect;
	/**
	 * Set by PreviewSurfaceListener when the view's surface becomes available and cleared when it
	 * is destroyed; prepareDecoder waits on it.
	 */
	SurfaceTexture previewTexture;
	/**
	 * Texture the decoder draws into, created detached in createTextureView and handed to every
	 * renderer.
	 */
	SurfaceTexture surfaceTexture;
	ZoomableTextureView textureView;

	public Paint paint;
	public Typeface typeface;
	public String text;
	public Paint.FontMetrics fontMetrics;
	public NinePatchDrawable normalBackground;
	public NinePatchDrawable pressedBackground;
	MediaCodec decoder;
	/**
	 * Has no initializer, so it holds 0; getState returns it before the decoder is prepared.
	 */
	private static int STATE_NONE;
	private static int STATE_INIT = 0x01;
	private static int STATE_READY = 0x02;
	private static int STATE_DECODING = 0x03;
    private static int STATE_EXECUTING = 0x03;
    private static int MODE_PAUSED = 0x04;
    private static int MODE_STARTED = 0x05;
    private static int STATE_FLUSHED = 0x05;
    private static int STATE_ERROR = 0x06;
    private static int MODE_STOPPED = 0x06;
    private static int STATE_STOPPING = 0x09;
    private static int MODE_RELEASED = 0x08;
    private static int MODE_ERROR = 0x07;
    private static int STATE_RESUMED = 0x0C;
    private static int STATE_CONFIGURED = 0x02;
	/**
	 * True once prepareDecoder found a preview texture; setupPreview uses it to choose between a
	 * full prepare and a viewport update.
	 */
	boolean decoderReady;
	/**
	 * Starts at 1 and grows by one per queued input, giving both the timestamps and the frameCount
	 * > 1 test in getState.
	 */
	private int frameCount;

	/**
	 * Leaves every field unset. The other constructors each fill only their own group of fields:
	 * ButtonStyle(Context) the button style, ButtonStyle(BoardCallback) the stream decoder.
	 */
	public ButtonStyle() {
	}

	/**
	 * Builds a 16 dp sans-serif grey anti-aliased paint, loads the label and both backgrounds from
	 * resources, and captures font metrics once for drawButton.
	 */
	private ButtonStyle (Context context) {
		paint = new Paint();
		typeface =Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
		text = new String();
		fontMetrics = new Paint.FontMetrics();
	
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFF888888);
		paint.setTypeface(typeface);
		paint.setTextSize(DensityUtil.dpToPx(context, 16.0f));
		paint.setAntiAlias(true);

		// Read after the typeface and text size are set, so the metrics match the paint that draws
		// the label.
		paint.getFontMetrics(fontMetrics);
		text = context.getResources().getString(R.string.TD_Finish);
		normalBackground = (NinePatchDrawable)context.getResources().getDrawable(R.drawable.button_style1_normal);
		pressedBackground = (NinePatchDrawable)context.getResources().getDrawable(R.drawable.button_style1_pressed);
	}
	/**
	 * Decoder side only: not ready, counter at 1, and the controller whose isControlMode drives
	 * PreviewTouchListener.
	 */
	public ButtonStyle(BoardCallback bc) {
		decoderReady = false;
		frameCount = 1;
		controller = bc;
	}
	/**
	 * @param activity
	 * @return created TextureView
	 */
	public TextureView createTextureView(Activity activity) {
		// Create SurfaceTexture without generating textures.
		surfaceTexture = new NoReleaseTexture(this, 0);
		// Detached at once so the texture is not bound to the calling thread's GL context; a GL
		// context can attach it later.
		surfaceTexture.detachFromGLContext();
		
		// The view's constructor installs the surface and touch listeners, which write back into
		// this object's fields.
		textureView = new ZoomableTextureView(this,activity, null);
		return textureView;
	}
	/**
	 * @param rect
	 */
	private void updateVideoRect(Rect rect) {
		videoRect = rect;
		// The fit scale is the smaller of the two parent-to-video ratios, and the viewport height
		// is always parentHeight. Parent 1920x1080 with a 640x720 rect gives ratios 3 and 1.5, so
		// scaledWidth = 1.5 * 640 = 960.
		float scalex = parentWidth / (float)(rect.width());
		float scaley = parentHeight / (float)(rect.height());
		if (scalex < scaley) {
			scaledWidth = (int)(scalex * rect.width());
		} else {
			scaledWidth = (int)(scaley * rect.width());
		}
	}
	/**
	 * @param rect
	 * deal with the surface
	 */
	public void setupPreview(Rect rect) {
		Log.d("monitor", "init " + decoderReady);
		
		rotation = 0;
		// After the first successful prepare, later calls only re-fit and centre the viewport: x =
		// (1920 - 960) / 2 = 480.
		if (!decoderReady) {
    		prepareDecoder(rect);
		} else {
			updateVideoRect(rect);
			renderer.setViewport((parentWidth - scaledWidth) / 2, 0, scaledWidth, parentHeight, rotation);
			Log.d("monitor","else ---- surfaceview, w:"+scaledWidth+" rect w:"+rect.width()+" h:"+rect.height()+" mParent, w:"+parentWidth+" h:"+parentHeight);
		}
	}
	
	public static String getDefaultId() {
		return "12345778-1234-abcd-ef00-0123456789ab:0.0";
	}

	private void prepareDecoder(Rect rect) {
		// wait a while until the surface is available

		try {
			// Polls at most 5 times at 100 ms, blocking the caller for about half a second. If the
			// texture is still missing, decoderReady stays false and the next setupPreview tries
			// again.
			for (int i = 0; previewTexture == null && i < 5; i++) {
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		Log.d("monitor", "prepareDecoder, mSurfaceTextureShow:"+previewTexture);
		if (previewTexture != null) {

			// Set before the codec exists, so getState reports STATE_READY from here on.
			decoderReady = true;
			updateVideoRect(rect);
			// A stream restarted after releaseDecoder still has the last renderer and output
			// surface; they are let go before new ones are made.
			if (renderer != null) {
				renderer.setSurfaceTexture(null);
			}
			// Uses the same centred viewport formula as setupPreview, drawing onto the on-screen
			// preview texture.
			renderer = new TextureRenderer(previewTexture, (parentWidth - scaledWidth) / 2, 0, scaledWidth, parentHeight); // Create opengl context renderer
			renderer.setSurfaceTexture(surfaceTexture);
			Log.d("monitor","----width: surfaceview, w:"+parentWidth+" h:"+parentHeight+" rect w:"+rect.width()+" h:"+rect.height());
			if (outputSurface != null) {
				outputSurface.release();
			}
			outputSurface = new Surface(surfaceTexture);
			// The format's size is the fitted viewport size (scaledWidth x parentHeight), not the
			// size of the stream rect.
			MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, scaledWidth, parentHeight);


			try {
				// A failure to create the codec is only logged.
				decoder = MediaCodec.createDecoderByType(MIME_TYPE);

			} catch (IOException e) {
				e.printStackTrace();
			}

    		// Configured as a decoder (flags 0) with no crypto and the output surface, then
    		// started so queueFrame can feed it.
    		decoder.configure(format, outputSurface, null, 0);
			decoder.start();
		}
	}

	/**
	 * Stops before releasing and nulls the decoder, so queueFrame becomes a no-op and getMode
	 * reports MODE_STOPPED; frameCount keeps counting across restarts.
	 */
	public void releaseDecoder() {
		Log.d("monitor", "deinit");
		if (decoder != null) {
			decoder.stop();
			decoder.release();
			decoder = null;
		}
		// Cleared so the next setupPreview runs prepareDecoder again. The renderer and surfaces
		// are left in place until prepareDecoder replaces them.
		decoderReady = false;
	}

	/** MODE_STARTED while a decoder runs, else MODE_STOPPED. */
	public final int getMode() {
		return decoder != null ? MODE_STARTED : MODE_STOPPED;
	}

	/** STATE_NONE before the decoder is prepared, STATE_READY until a frame comes, then STATE_DECODING. */
	public final int getState() {
		if (!decoderReady) {
			return STATE_NONE;
		}
		return frameCount > 1 ? STATE_DECODING : STATE_READY;
	}


	public final int rotateLeft()
	{
		// Adding 360 before the modulo keeps the result non-negative: 0 becomes (-90 + 360) % 360
		// = 270.
		rotation = (rotation-90+360)%360;
		// Each quarter turn inverts the aspect ratio at full height: 1080 * 1080 / 1920 = 607
		// under integer division.
		scaledWidth = parentHeight*parentHeight/scaledWidth;
		renderer.setViewport((parentWidth - scaledWidth) / 2, 0, scaledWidth, parentHeight, rotation);
		Log.d("monitor", "mViewWidth:"+parentWidth+" w:"+scaledWidth+" h:"+parentHeight);
		return rotation;
	}
	
	
	
	/**
	 * bction false draws the normal background, true the pressed one; the label is then centred in
	 * bound.
	 */
	public void drawButton(Canvas canvas, Rect bound, boolean bction){
		final int tmpTop = bound.top;
		if (bction == false) {
			 normalBackground.setBounds(bound);
			 normalBackground.draw(canvas);
		} else {
			 pressedBackground.setBounds(bound);
			 pressedBackground.draw(canvas);
		}
		
		// fontMetrics.top is negative, so negating it gives the full line height from top to
		// bottom.
		int nFontHeight = (int) (-fontMetrics.top+fontMetrics.bottom);
		int nFontWidth = (int) (paint.measureText(text));
		
		// Baseline = top + half the free height + |ascent|. With top 100, height 60, top -20,
		// bottom 5 and ascent -18: 100 + (60 - 25) / 2 + 18 = 135.
		int nTextDrawTop = (int) (tmpTop
							+((bound.height()-nFontHeight)/2
							+(-fontMetrics.ascent)));
	
		int nTextDrawLeft = bound.left+(bound.width()-nFontWidth)/2;
		
		canvas.drawText(text,  nTextDrawLeft, nTextDrawTop,paint);
	}

	public final void queueFrame(ByteBuffer data){
		if (decoder == null){
			return;
		}

		if (data == null) {
			return;
		}

		// Reading restarts at the buffer's beginning, whatever position a caller left behind.
		data.position(0);
		data.limit(data.limit());
		int inputBufferIndex = 0;
		try {
			// A timeout of -1 blocks until an input slot frees up; an IllegalStateException drops
			// this frame.
			inputBufferIndex = decoder.dequeueInputBuffer(-1);
		} catch (IllegalStateException e) {
			Log.w("monitor", "--------------- dequeueInputBuffer exception inputBufferIndex:----------"+inputBufferIndex);
			return;
		}

		ByteBuffer[] inputBuffers = decoder.getInputBuffers();
		if (inputBufferIndex >= 0) {
			ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
	        inputBuffer.clear();
			inputBuffer.put(data);
			// The size reported is the buffer's capacity, and the time is in microseconds: frame 1
			// is 33333 and frame 30 is 1000000.
			decoder.queueInputBuffer(inputBufferIndex, 0, data.capacity(), this.frameCount * 1000000L / FRAME_RATE,0);
			this.frameCount++;
		}
		
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		// Drains with timeout 0: every output that is ready is released with render true, onto
		// outputSurface; frames that finish later go out on the next call.
		int outputBufferIndex = decoder.dequeueOutputBuffer(info, 0);
		while (outputBufferIndex >= 0) {
			decoder.releaseOutputBuffer(outputBufferIndex, true);
			outputBufferIndex = decoder.dequeueOutputBuffer(info, 0);
		}
	
	}

	public final int rotateRight()
	{
		// 270 becomes (270 + 90 + 360) % 360 = 0.
		rotation = (rotation+90+360)%360;

		// Uses the same aspect swap as rotateLeft, so two turns in either direction restore the
		// width up to rounding.
		scaledWidth = parentHeight*parentHeight/scaledWidth;
		renderer.setViewport((parentWidth - scaledWidth) / 2, 0, scaledWidth, parentHeight, rotation);
		Log.d("monitor", "mViewWidth:"+parentWidth+" w:"+scaledWidth+" h:"+parentHeight);
		return rotation;
	}

}
