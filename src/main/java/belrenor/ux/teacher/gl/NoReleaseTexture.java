/*
 * SurfaceTexture on texture name 0 whose release() does nothing, so the native texture outlives
 * release calls.
 */
package belrenor.ux.teacher.gl;

import android.graphics.SurfaceTexture;

/** SurfaceTexture whose release() does nothing. */
final class NoReleaseTexture extends SurfaceTexture {
	private ButtonStyle owner;

	NoReleaseTexture(ButtonStyle owner, int gl) {
		super(0);
	}

	@Override
	public void release() {
	}
}
