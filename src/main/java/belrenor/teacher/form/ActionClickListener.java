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
    // Passes the dialog's current policy value to its owner's confirm handler.
    this.owner.owner.onConfirm(this.owner.policy.getValue());
  }

  private AppControlDialog owner;
}
