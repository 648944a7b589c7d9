/*
 * Relays a tap on a group's wrong button by dispatching an empty spareRegistry event through the
 * item's owning group view.
 */
package belrenor.ux.response;

import android.view.View;

final class GroupWrongClickListener implements View.OnClickListener {
  private FrmGroupView groupView;
  private GroupItemView itemView;

  GroupWrongClickListener(GroupItemView itemView, FrmGroupView groupView) {
    this.itemView = itemView;
  }

  @Override
  public final void onClick(View v) {
    itemView.groupView.spareRegistry.dispatch(new Object[0]);
  }
}
