/*
 * Cancels autofocus on the view's shared camera, reached through the surface callback, once a
 * focus attempt reports success.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.hardware.Camera;

final class FocusCallback implements Camera.AutoFocusCallback
{
    private CameraSurfaceCallback owner;
    
	public final void onAutoFocus(final boolean b, final Camera camera)
	{
		if (b)
		{
			owner.owner.camera.cancelAutoFocus();
		}
	}
    
	FocusCallback(final CameraSurfaceCallback owner)
	{
		super();
		this.owner = owner;
	}
}
