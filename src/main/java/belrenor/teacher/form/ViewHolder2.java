/*
 * Caches the views of one member row for GroupMemberAdapter. The icons and labels arrays, eight
 * slots each, are filled by the adapter with the same objects as icon0 to icon7 and label0 to
 * label7, so slots can be set by index. The byte constructor only delegates to the private one.
 */
package belrenor.teacher.form;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder2 {
    public ImageView thumbnail;
    public ImageView functionIcon;
    public TextView nameText;
    public TextView ipText;
    public LinearLayout statusRow;
    public ImageView icon0;
    public TextView label0;
    public ImageView icon1;
    public TextView label1;
    public ImageView icon2;
    public TextView label2;
    public ImageView icon3;
    public TextView label3;
    public LinearLayout statusRow2;
    public ImageView icon4;
    public TextView label4;
    public ImageView icon5;
    public TextView label5;
    public ImageView icon6;
    public TextView label6;
    public ImageView icon7;
    public TextView label7;
    public ImageView icons[] = new ImageView[8];
    public TextView labels[] = new TextView[8];
    private ClassModelMonitorPage owner;

    private ViewHolder2(ClassModelMonitorPage clsmdls) {
    }

    ViewHolder2(ClassModelMonitorPage clsmdls, byte byte0) {
        this(clsmdls);
    }
}
