/*
 * On a tap, switches the auto-group view to by-member-count mode and notifies groupTypeEvent
 * subscribers, who read the mode through getGroupType.
 */
package belrenor.ux.response;

import android.view.View;

final class GroupByMemberClickListener implements View.OnClickListener {
  private AutoGroupView view;

  GroupByMemberClickListener(AutoGroupView view) {
    this.view = view;
  }

  @Override
  public final void onClick(View v) {
    this.view.groupType = EditGroupAutoMode.EDIT_GROUP_AUTO_BY_MEMBER;
    this.view.groupTypeEvent.dispatch();
  }
}
