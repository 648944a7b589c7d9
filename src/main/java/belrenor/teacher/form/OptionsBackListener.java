/*
 * On a back click, hides the options screen through MainActivity, which the owning activity must
 * be.
 */
package belrenor.teacher.form;

import android.view.View;

public final class OptionsBackListener
  implements View.OnClickListener
{
  public OptionsBackListener(OptionsPage page)
  {
    this.owner = page;
  }

  @Override
  public final void onClick(View view) {
    ((MainActivity)this.owner.activity).showOptionPage(false);
  }

  private OptionsPage owner;
}
