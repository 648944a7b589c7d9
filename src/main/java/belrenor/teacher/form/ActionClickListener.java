package belrenor.teacher.form;

import android.view.View;

final class ActionClickListener
  implements View.OnClickListener
{
  ActionClickListener(AppControlDialog dialog)
  {
    this.owner = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    // Closes the application on each student that runs it.
    this.owner.owner.onItems(this.owner.policy.getItems());
  }

  private AppControlDialog owner;
}
