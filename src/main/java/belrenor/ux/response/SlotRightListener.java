/*
 * Hands a click straight to the controller's slotRight, which does all the work.
 */
package belrenor.ux.response;

import android.view.View;

final class SlotRightListener implements View.OnClickListener {
  private ResponseController fragment;

  SlotRightListener(ResponseController fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.slotRight();
  }
}
