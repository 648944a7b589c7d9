/*
 * Relays a tap on a group's right button by dispatching an empty groupRegistry event through the
 * item's owning group view.
 */
package belrenor.ux.response;

import android.view.View;

final class GroupRightClickListener implements View.OnClickListener {
  private FrmGroupView groupView;
  private GroupItemView itemView;
  GroupRightClickListener(GroupItemView itemView, FrmGroupView groupView) {
    this.itemView = itemView;
  }

  @Override
  public final void onClick(View v) {
    itemView.groupView.groupRegistry.dispatch(new Object[0]);
  }
}
