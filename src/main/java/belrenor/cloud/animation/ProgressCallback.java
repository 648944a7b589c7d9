/*
 * Receives animation start and per-frame progress from 0 to 1, as ProgressAnimation reports it.
 */
package belrenor.cloud.animation;

public interface ProgressCallback {
	void onStart();
	void onProgress(float progress);


}
