/*
 * Selects manual grouping; the field is set before the dispatch so handlers that call getGroupMode
 * see the new mode.
 */
package belrenor.ux.response;

import android.view.View;

// 手动编组按钮
final class GroupManualClickListener implements View.OnClickListener {
  private ResponseGroupTypes panel;

  GroupManualClickListener(ResponseGroupTypes panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View v) {
    panel.groupMode = GroupEditMode.EDIT_GROUP_MANUAL;
    panel.groupModeSignal.dispatch(new Object[0]);
  }
}
