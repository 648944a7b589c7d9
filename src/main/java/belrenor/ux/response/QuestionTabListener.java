/*
 * Forwards tab clicks to the question dialog, so the clicked index shows its page.
 */
package belrenor.ux.response;

import belrenor.ui.OnTabClickListener;

final class QuestionTabListener implements OnTabClickListener {
  private QuestionDialog dialog;

  QuestionTabListener(QuestionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onTabSelected(int page) {
    this.dialog.showPage(page);
  }
}
