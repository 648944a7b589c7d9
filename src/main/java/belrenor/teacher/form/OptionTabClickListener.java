package belrenor.teacher.form;

import android.view.View;

/**
 * Selects the page whose tab is the clicked view, found by comparing identity against each tab. A
 * view that matches no tab does nothing.
 */
public final class OptionTabClickListener
  implements View.OnClickListener
{
  public OptionTabClickListener(OptionsPage page)
  {
    this.owner = page;
  }

  @Override
  public final void onClick(View view)
  {
    for (int i = 0; i < this.owner.pages.size(); i++)
    {
      if (((OptionPageItem)this.owner.pages.get(i)).tabView != view) continue;
      this.owner.selectPage(i);
    }
  }

  private OptionsPage owner;
}
