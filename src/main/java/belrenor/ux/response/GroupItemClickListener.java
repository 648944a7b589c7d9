/*
 * Forwards a tap on a group cell by dispatching the matching group through itemRegistry; position
 * indexes groupView.groups, so the adapter must list groups in that order.
 */
package belrenor.ux.response;

import android.view.View;
import android.widget.AdapterView;

// 小组按钮
final class GroupItemClickListener implements AdapterView.OnItemClickListener {
  private FrmGroupView groupView;

  GroupItemClickListener(FrmGroupView groupView) {
    this.groupView = groupView;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
    groupView.itemRegistry.dispatch(new Object[]{groupView.groups.get(position)});
  }
}
