/*
 * Turns the broadcast view a quarter turn counterclockwise, saves the new angle, and applies it to
 * the binder.
 */
package belrenor.ux.response;

import android.view.View;

final class RotateCounterClockwiseListener implements View.OnClickListener {
  private ResponseController fragment;

  RotateCounterClockwiseListener(ResponseController fragment) {
     this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    // Adding 360 keeps the operand non-negative, since Java's % keeps the sign of the dividend, so
    // 0 gives 270 rather than -90.
    int result = (fragment.networkService.getBroadcastRotation() - 90 + 360) % 360;
    fragment.networkService.saveBroadcastRotation(result);
    fragment.demoView.mRefBroadcastPassiveJNIBinder.setRotation(result);
    // The binder has rebuilt its rotated frame; the demo surface, if present, redraws it.
    if (null != fragment.demoView.demoView) {
      fragment.demoView.demoView.drawFrame(
        fragment.demoView.mRefBroadcastPassiveJNIBinder.getFrame());
    }
  }
}
