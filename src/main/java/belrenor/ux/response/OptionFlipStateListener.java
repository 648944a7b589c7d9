/*
 * After a flip settles, checks the opening check box while the front side shows and unchecks it
 * otherwise.
 */
package belrenor.ux.response;

import belrenor.ui.FlipStateListener2;

// 设置面板翻转回调
final class OptionFlipStateListener implements FlipStateListener2 {
  private OptionView panel;

  OptionFlipStateListener(OptionView panel) {
    this.panel = panel;
  }

  @Override
  public final void onFlipStateChanged(boolean isShowFront) {
    panel.currentCheck.setChecked(isShowFront);
  }
}
