/*
 * Holds the image and text views of one member row, so a recycled row can be refilled without
 * looking its views up again.
 */
package belrenor.teacher.form;

import android.widget.ImageView;
import android.widget.TextView;

final class MemberItemHolder {
   private MemberItemHolder(FrmWebPolicyMemberListView$ListItemAdapter adapter) {
   }

   /**
    * The byte argument has no effect; this overload only makes the private constructor reachable
    * from the package.
    */
   MemberItemHolder(FrmWebPolicyMemberListView$ListItemAdapter adapter, byte unused) {
      this(adapter);
   }

   ImageView iconImage;
   ImageView stateImage;
   TextView nameText;
   TextView detailText;
   TextView statusText;
   TextView extraText;
   private FrmWebPolicyMemberListView$ListItemAdapter adapter;
}
