/*
 * Turns the broadcast view a quarter turn clockwise, saves the new angle, and applies it to the
 * binder.
 */
package belrenor.ux.response;

import android.view.View;

final class RotateClockwiseListener implements View.OnClickListener {
  private ResponseController fragment;

  RotateClockwiseListener(ResponseController fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    // Adding 360 before the modulo keeps the result between 0 and 359, so 270 gives 720 % 360 = 0.
    int result = (fragment.networkService.getBroadcastRotation() + 90 + 360) % 360;
    fragment.networkService.saveBroadcastRotation(result);
    fragment.demoView.mRefBroadcastPassiveJNIBinder.setRotation(result);
    // The binder has rebuilt its rotated frame; the demo surface, if present, redraws it.
    if (null != fragment.demoView.demoView) {
      fragment.demoView.demoView.drawFrame(
        fragment.demoView.mRefBroadcastPassiveJNIBinder.getFrame());
    }
  }
}
