/*
 * Bridges native screen broadcast events to Java listeners and keeps the frame bitmap that the
 * native side asks for. Start reads the broadcast rotation, signals listeners and launches one
 * FrameRenderer thread that is given this binder. Each update event releases one semaphore permit
 * for that thread. Stop joins the thread, signals clear and stop, then drops both bitmaps.
 * JNICTJSetScreenSize creates the source bitmap. rotateBitmap derives a rotated copy from it, and
 * getFrame hands out whichever of the two applies.
 */
package belrenor.network;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.Semaphore;

import belrenor.cloud.errors.EventDispatcher;

public class BroadcastPassiveJNIBinder {
    private final NetworkService network;
    /**
     * Listener hooks: the three plain signals carry nothing, while rectSignal, bitmapSignal and
     * bufferSignal carry a Rect, a Bitmap and a byte array.
     */
    public final EventDispatcher startSignal = new EventDispatcher();
    public final EventDispatcher stopSignal = new EventDispatcher();
    public final EventDispatcher clearSignal = new EventDispatcher();
    public final EventDispatcher rectSignal = new EventDispatcher(Rect.class);
    public final EventDispatcher bitmapSignal = new EventDispatcher(Bitmap.class);
    public final EventDispatcher bufferSignal = new EventDispatcher(byte[].class);
    
    /**
     * Opaque black in ARGB: alpha ff, and red, green and blue all zero.
     */
    private static int BLACK_COLOR = 0xff000000;
    
    public BroadcastPassiveJNIBinder(NetworkService network) {
        this.network = network;
    }

    public void JNICTJNativeNotify(int eventCode, byte[] data) {
    	Log.d("belrenor", "BroadcastPassiveJNIBinder, JNICTJNativeNotify() type:" + BroadcastEvent.values()[eventCode]);
        final ByteBuffer dataBuf = ByteBuffer.wrap(data);
        
        // eventCode is used as the enum ordinal, so an out-of-range code throws here.
        BroadcastEvent event = BroadcastEvent.values()[eventCode];
        switch (event) {
            case NEV_FUNCTION_BROADCAST_START:
            	// Rotation is read before startSignal fires, so listeners that call getRotation
            	// see the new value.
            	rotation = this.network.getBroadcastRotation();
            	startSignal.dispatch();
            	startThread();
            	break;
            case NEV_FUNCTION_BROADCAST_STOP:
            	// The thread is joined first, so it has ended before the bitmaps it may reach
            	// through getFrame are set to null.
            	stopThread();
            	clearSignal.dispatch();
            	stopSignal.dispatch();
            	sourceBitmap = null;
            	rotatedBitmap = null;
                break;
            case NEV_UPDATERECT:
            	// Each update adds one permit, so pendingFrames reports how many updates have not
            	// yet been consumed.
            	notifyUpdate();
            	break;
            case NEV_FULLSCREENREADY:
                // The payload is four little-endian ints: x, y, width and height. They become
                // left, top, right and bottom; for example 10, 20, 100, 50 gives Rect(10, 20, 110,
                // 70).
                dataBuf.order(ByteOrder.LITTLE_ENDIAN); 
                int x = dataBuf.getInt();
                int y = dataBuf.getInt();
                final int w = dataBuf.getInt();
                final int h = dataBuf.getInt();
                final Rect rect = new Rect(x, y, x + w, y + h);
                rectSignal.dispatch(rect);
                break;
            case NEV_PARAMCHANGE:
            	dataBuf.order(ByteOrder.LITTLE_ENDIAN); 
            	break;
            default:
                break;
        }
    }

    private void pushRect(final Rect rect) {
    	rectSignal.dispatch(rect);
    }
    
    private void pushBuffer(final byte[] buf) {
    	bufferSignal.dispatch(buf);
    }
    
    /**
     * Replaces any earlier source with a black ARGB_8888 bitmap and rebuilds the rotated copy from
     * it. The source, not the rotated copy, is returned to the native caller.
     */
    public Bitmap JNICTJSetScreenSize(int w, int h) {
    	sourceBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.valueOf("ARGB_8888"));
    	sourceBitmap.eraseColor(BLACK_COLOR);
    	this.rotateBitmap();
    	return sourceBitmap;
    }
    
    private boolean startRender()
    {
    	rotation = network.getBroadcastRotation();
    	startSignal.dispatch();
    	if (renderThread == null) {
    		running = true;
    		renderThread = new Thread(new FrameRenderer(this));
    		renderThread.start();
        	Log.d("java", "Render Thread Started");
    	}
    	return true;
    }
    
    private void stopRender()
    {
		if(null != renderThread)
		{
			try {
				running = false;
				frameSemaphore.release();
				renderThread.join();
				renderThread = null;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			frameSemaphore.drainPermits();
        	Log.d("java", "Render Thread Stopped");
		}
		clearSignal.dispatch();
		stopSignal.dispatch();
    	sourceBitmap = null;
    	rotatedBitmap = null;
    }

    /**
     * Fair semaphore that starts with zero permits; each permit stands for one pending frame
     * signal.
     */
    final Semaphore frameSemaphore = new Semaphore(0, true);
    
    public final int pendingFrames() {
    	return frameSemaphore.availablePermits();
    }
    
    private void notifyUpdate() {
    	frameSemaphore.release();
    }
    
    private Thread renderThread = null;
    boolean running = false;
 
    /**
     * Starts at most one renderer; while a thread reference is held, a second start does nothing.
     */
    private void startThread() {
        if (renderThread == null) {
            running = true;
            renderThread = new Thread(new FrameRenderer(this));
            renderThread.start();
            Log.d("java", "Render Thread Started");
        }
    }
    
    /**
     * running is cleared before the extra permit is released, so a renderer blocked on the
     * semaphore wakes and can see the flag before join waits for it. If join is interrupted, the
     * reference is kept. drainPermits then discards leftover permits, so the next start begins
     * from zero.
     */
    private void stopThread() {
    	if(null != renderThread) {
            try {
                running = false;
                frameSemaphore.release();
                renderThread.join();
                renderThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            frameSemaphore.drainPermits();
            Log.d("java", "Render Thread Stopped");
        }
    }
    
    Bitmap sourceBitmap = null;
    Bitmap rotatedBitmap = null;
    int rotation = 0;
    
    /**
     * A rotation of 90 or 270 swaps the width and height, 180 keeps them, and any other value
     * leaves no copy, so getFrame falls back to the source. For a 1280x720 source at 90, the
     * target is 720x1280. The canvas moves to the target centre (360, 640), rotates, then moves
     * back by half the source size (-640, -360), so the source centre lands on the target centre.
     */
    private void rotateBitmap()
    {
    	// Before JNICTJSetScreenSize there is no source, so no copy is made.
    	if( null == sourceBitmap) return;
    	final int w = sourceBitmap.getWidth();
    	final int h = sourceBitmap.getHeight();
    	//create rotate bitmap
    	if( 90 == rotation || 270 == rotation) {
    		rotatedBitmap = Bitmap.createBitmap(h, w, Bitmap.Config.valueOf("ARGB_8888"));
    		rotatedBitmap.eraseColor(BLACK_COLOR);
    	}else if(180 == rotation) {
    		rotatedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.valueOf("ARGB_8888"));
    		rotatedBitmap.eraseColor(BLACK_COLOR);
    	}else {
    		rotatedBitmap = null;
    	}
    	//rotate
    	if( null != rotatedBitmap) {
    		Canvas canvas = new Canvas(rotatedBitmap);
    		if( 90 == rotation || 270 == rotation) {
    			canvas.translate(rotatedBitmap.getWidth()/2,rotatedBitmap.getHeight()/2);
    			canvas.rotate(rotation);
    			canvas.translate(-rotatedBitmap.getHeight()/2,-rotatedBitmap.getWidth()/2);
    		}else {
    			canvas.translate(rotatedBitmap.getWidth()/2,rotatedBitmap.getHeight()/2);
    			canvas.rotate(rotation);
    			canvas.translate(-rotatedBitmap.getWidth()/2,-rotatedBitmap.getHeight()/2);
    		}
			// The copy holds the source as it stood at this call and is rebuilt only when
			// rotateBitmap runs again.
			canvas.drawBitmap(sourceBitmap,0,0,null);
    	}
    }
    
    /**
     * A new rotation rebuilds the copy at once, so getFrame matches it.
     */
    public final void setRotation(int rotation) {
    	this.rotation = rotation;
    	rotateBitmap();
    }

    public final Bitmap getFrame() {
		return 	null != rotatedBitmap ? rotatedBitmap : sourceBitmap;
    }

    public final int getRotation() {
    	return rotation;
    }
    
    public static native void JNIJTCSetSurface(Surface surface);
    
    public int JNICTJGetSDKVersion(){
    	return 11;
    }

    static {
        System.loadLibrary("Desk");        
    }
}
