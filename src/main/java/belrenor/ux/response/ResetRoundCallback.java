/*
 * Clears every reward count once the user confirms, in group or single mode, and syncs each reset
 * to the students.
 */
package belrenor.ux.response;

final class ResetRoundCallback implements DialogCallback {
  private ResponseController fragment;

  ResetRoundCallback(ResponseController fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onConfirm() {
    // 本地数据清空
    if (fragment.viewMode == ViewMode.VIEW_GROUP) {
      for (int i = 0; i < fragment.groups.size(); i++) {
        fragment.groups.get(i).rewardCount = 0;
        // Groups are sent 1-based, so list index 0 syncs as group 1.
        fragment.syncGroupResult(
          i + 1, StudentPacketType.STUDENT_PACKET_SYNC_REWARD.ordinal());
      }
      fragment.groupView.refreshAdapter();
    } else {
      for (int i = 0; i < fragment.members.size(); i++) {
        fragment.members.get(i).count = 0;
        fragment.syncMemberResult(
          fragment.members.get(i),
          StudentPacketType.STUDENT_PACKET_SYNC_REWARD.ordinal());
      }
      fragment.singleView.adapter.notifyDataSetChanged();
    }
    // Closes the reward options panel after the reset; onCancel leaves everything as it was.
    fragment.rewardOptionsView.getFlipLayout().setOpen(false);
  }

  @Override
  public final void onCancel() {
  }
}
