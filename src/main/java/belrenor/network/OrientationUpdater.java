/*
 * Adds the display rotation and the hardware rotation, and when the sum is nonzero modulo four,
 * advances the binder's orientation index and applies the matching orientation to the dummy view's
 * layout.
 */
package belrenor.network;

import android.util.Log;

final class OrientationUpdater implements Runnable {
	
	private ScreenCapJNIBinder binder;
	
	OrientationUpdater(ScreenCapJNIBinder binder) {
		this.binder = binder;
	}
	
	@Override
	public final void run() {
		// Hardware degrees over 90 become quarter turns, e.g. rotation 1 plus 180 degrees gives 3.
		int degrees = binder.mDisplay.getRotation() + (ScreenCapJNIBinder.JNIJTCGetHWRotation() / 90);
		degrees %= 4;
		if (degrees != 0) {
			// Wraps within 0 to 3, e.g. index 3 plus 2 gives 1.
			binder.mOrientationIndex = (degrees + binder.mOrientationIndex) % 4;
			binder.mLayoutParams.screenOrientation = binder.mOrientations[binder.mOrientationIndex];
			try {
				binder.mWindowManager.updateViewLayout(binder.mDummyView, binder.mLayoutParams);
	    	} catch (Exception e) {
	    		Log.d(ScreenCapJNIBinder.TAG, e.toString());
	    	}
		}
	}
	
}
