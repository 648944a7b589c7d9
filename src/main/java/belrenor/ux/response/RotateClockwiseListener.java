package belrenor.ux.response;

import android.view.View;

final class RotateClockwiseListener implements View.OnClickListener {
  private ResponseController fragment;

  RotateClockwiseListener(ResponseController fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    // Wraps at a full turn: 270 becomes 0, 90 becomes 180.
    int result = (fragment.networkService.getBroadcastRotation() + 90 + 360) % 360;
    fragment.networkService.saveBroadcastRotation(result);
    fragment.demoView.mRefBroadcastPassiveJNIBinder.setRotation(result);
    // The render view may be absent; it takes the binder's value, not result.
    if (null != fragment.demoView.renderView) {
      fragment.demoView.renderView.setRotation(
        fragment.demoView.mRefBroadcastPassiveJNIBinder.getRotation());
    }
  }
}
