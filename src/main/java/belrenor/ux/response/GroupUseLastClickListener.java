/*
 * Selects reuse of the last grouping; the field is set before the dispatch so handlers that call
 * getGroupMode see the new mode.
 */
package belrenor.ux.response;

import android.view.View;

// 使用上次分组按钮
final class GroupUseLastClickListener implements View.OnClickListener {
  private ResponseGroupTypes panel;

  GroupUseLastClickListener(ResponseGroupTypes panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View v) {
    panel.groupMode = GroupEditMode.EDIT_GROUP_USE_LAST;
    panel.groupModeSignal.dispatch(new Object[0]);
  }
}
