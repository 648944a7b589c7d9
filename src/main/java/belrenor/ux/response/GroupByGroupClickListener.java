/*
 * On a tap, switches the auto-group view to by-group-count mode and notifies groupTypeEvent
 * subscribers, who read the mode through getGroupType.
 */
package belrenor.ux.response;

import android.view.View;

final class GroupByGroupClickListener implements View.OnClickListener {
  private AutoGroupView view;

  GroupByGroupClickListener(AutoGroupView view) {
    this.view = view;
  }

  @Override
  public final void onClick(View v) {
    this.view.groupType = EditGroupAutoMode.EDIT_GROUP_AUTO_BY_GROUP;
    this.view.groupTypeEvent.dispatch();
  }
}
