/*
 * Switches the demo view between fullscreen and normal layout and swaps the button icon to match.
 */
package belrenor.ux.response;

import android.view.View;

import belrenor.classroom.teacher.R;
import belrenor.teacher.form.MainActivity;

final class FullscreenSwitchListener implements View.OnClickListener {
  private ResponseController fragment;

  FullscreenSwitchListener(ResponseController fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ((MainActivity)fragment.activity).updateNormalPanel(!fragment.demoView.isFullscreen);
    // The activity has already been given the new state; flipping the flag afterwards lets the
    // icon test below see it, so false becomes true and shows the restore icon.
    fragment.demoView.isFullscreen = !fragment.demoView.isFullscreen;

    if (fragment.demoView.isFullscreen) {
      fragment.btnFullscreen.setImageResource(R.drawable.mt_restore);
    } else {
      fragment.btnFullscreen.setImageResource(R.drawable.mt_fullscreen);
    }
  }
}
