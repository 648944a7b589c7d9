/*
 * Opens the policy menu for a tapped member row: the entry at that position in the view's members
 * list is set on the menu, the menu is redrawn, and then it is shown.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.AdapterView;

final class MemberItemClickListener2 implements AdapterView.OnItemClickListener {
   MemberItemClickListener2(FrmWebPolicyMemberListView view) {
      this.listView = view;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      this.listView.policyMenu.setPolicy((MemberEntry)this.listView.members.get(position));
      this.listView.policyMenu.refreshDisplay();
      this.listView.policyMenu.show();
   }

   private FrmWebPolicyMemberListView listView;
}
