/*
 * Selects the options page at the clicked adapter position, so adapter positions must follow the
 * order of the pages list.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.AdapterView;

public final class OptionItemClickListener
  implements AdapterView.OnItemClickListener
{
  private OptionItemClickListener(OptionsPage page)
  {
    this.owner = page;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.owner.selectPage(position);
  }

  private OptionsPage owner;
}
