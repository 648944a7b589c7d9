/*
 * Caches the views of one member row for a FrmAppPolicyMemberListView adapter, along with the
 * row's position.
 */
package belrenor.teacher.form;

import android.widget.ImageView;
import android.widget.TextView;

final class MemberListItemHolder {
    int positionIndex;
    TextView nameText;
    TextView infoText;
    TextView tagText;
    ImageView primaryIcon;
    ImageView secondaryIcon;
    ImageView badgeIcon;
    TextView accountText;
    private FrmAppPolicyMemberListView.ListItemAdapter adapter;

    private MemberListItemHolder(FrmAppPolicyMemberListView.ListItemAdapter adapter) {

    }

    /**
     * The byte argument is ignored; it only separates this package-visible constructor from the
     * private one.
     */
    MemberListItemHolder(FrmAppPolicyMemberListView.ListItemAdapter adapter, byte b) {
        this(adapter);
    }
}
