/*
 * Base callback with an empty, final onStart; subclasses supply only onProgress.
 */
package belrenor.cloud.animation;

public abstract class ProgressListenerAdapter implements ProgressCallback {

	@Override
	public final void onStart() {
	
	}

}
