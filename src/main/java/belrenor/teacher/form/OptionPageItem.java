package belrenor.teacher.form;

import android.graphics.drawable.Drawable;
import android.view.View;

import belrenor.liba.BaseController;

/**
 * One tab of the options screen: its title, the tab's two backgrounds, the tab view and the page
 * it shows.
 */
final class OptionPageItem
{
  final String title;
  final Drawable selectedBackground;
  final Drawable normalBackground;
  final View tabView;
  final BaseController page;

  /**
   * owner is not kept. The fields are final, so a tab's backgrounds, view and page cannot change
   * after creation.
   */
  OptionPageItem(OptionsPage owner, String title, Drawable selectedBackground, Drawable normalBackground, View tabView, BaseController page)
  {
    this.title = title;
    this.selectedBackground = selectedBackground;
    this.normalBackground = normalBackground;
    this.tabView = tabView;
    this.page = page;
  }
}
