/*
 * Adapts a list of ClientStatus entries to rows of a member list, using the owner page for
 * context, colors, icons and formatters. Primary members get a name, a function icon, an info line
 * and up to eight icon-and-label slots chosen by bits of a display mask. Other members show only
 * the name and info line.
 */
package belrenor.teacher.form;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import belrenor.classroom.teacher.R;
import belrenor.app.DensityUtil;
import belrenor.cloud.errors.CloudSettings;
import belrenor.network.ClientStatus;

final class GroupMemberAdapter extends BaseAdapter {
    /**
     * Null stands for an empty list: getCount returns 0, getItem returns null and getView returns
     * null.
     */
    private ArrayList<ClientStatus> members;
    private ClassModelMonitorPage owner;

    public GroupMemberAdapter(ClassModelMonitorPage clsmdls) {
        super();
        owner = clsmdls;
    }

    /**
     * Stores the caller's list reference without copying it, and nothing here triggers a refresh
     * of the list view.
     */
    public final void setMembers(ArrayList<ClientStatus> arrayList) {
        members = arrayList;
    }

    public final int getCount() {
        return members == null ? 0 : members.size();
    }

    public final Object getItem(int i) {
        if (members == null) return null;
        return members.get(i);
    }

    public final long getItemId(int i) {
        // The id is simply the position, or 0 while there is no list.
        return members == null ? 0 : (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        View view1 = null;
        if (members != null) {
            ViewHolder2 viewholder;
            // A holder is built only when a new row is inflated and is kept in the view's tag, so
            // recycled rows skip the findViewById lookups.
            if (view == null) {
                view = LayoutInflater.from(owner.context).inflate(R.layout.groupmember_list_item, null);
                viewholder = new ViewHolder2(owner, (byte)0);
                viewholder.thumbnail = (ImageView)view.findViewById(R.id.viewThumbnail);
                viewholder.functionIcon = (ImageView)view.findViewById(R.id.viewFunction);
                viewholder.nameText = (TextView)view.findViewById(R.id.viewName);
                viewholder.ipText = (TextView)view.findViewById(R.id.textIp);
                viewholder.statusRow = (LinearLayout)view.findViewById(R.id.layout03);
                viewholder.icon0 = (ImageView)view.findViewById(R.id.view0);
                viewholder.label0 = (TextView)view.findViewById(R.id.text0);
                viewholder.icon1 = (ImageView)view.findViewById(R.id.view1);
                viewholder.label1 = (TextView)view.findViewById(R.id.text1);
                viewholder.icon2 = (ImageView)view.findViewById(R.id.view2);
                viewholder.label2 = (TextView)view.findViewById(R.id.text2);
                viewholder.icon3 = (ImageView)view.findViewById(R.id.view3);
                viewholder.label3 = (TextView)view.findViewById(R.id.text3);
                viewholder.statusRow2 = (LinearLayout)view.findViewById(R.id.layout47);
                viewholder.icon4 = (ImageView)view.findViewById(R.id.view4);
                viewholder.label4 = (TextView)view.findViewById(R.id.text4);
                viewholder.icon5 = (ImageView)view.findViewById(R.id.view5);
                viewholder.label5 = (TextView)view.findViewById(R.id.text5);
                viewholder.icon6 = (ImageView)view.findViewById(R.id.view6);
                viewholder.label6 = (TextView)view.findViewById(R.id.text6);
                viewholder.icon7 = (ImageView)view.findViewById(R.id.view7);
                viewholder.label7 = (TextView)view.findViewById(R.id.text7);
                // The arrays alias the numbered fields so the slot-filling code below can address
                // slots by index.
                viewholder.icons[0] = viewholder.icon0;
                viewholder.icons[1] = viewholder.icon1;
                viewholder.icons[2] = viewholder.icon2;
                viewholder.icons[3] = viewholder.icon3;
                viewholder.icons[4] = viewholder.icon4;
                viewholder.icons[5] = viewholder.icon5;
                viewholder.icons[6] = viewholder.icon6;
                viewholder.icons[7] = viewholder.icon7;
                viewholder.labels[0] = viewholder.label0;
                viewholder.labels[1] = viewholder.label1;
                viewholder.labels[2] = viewholder.label2;
                viewholder.labels[3] = viewholder.label3;
                viewholder.labels[4] = viewholder.label4;
                viewholder.labels[5] = viewholder.label5;
                viewholder.labels[6] = viewholder.label6;
                viewholder.labels[7] = viewholder.label7;
                view.setTag(viewholder);
            } else {
                viewholder = (ViewHolder2)view.getTag();
            }
            ClientStatus clientstatus  = (ClientStatus)members.get(i);
            if (clientstatus != null) {
                viewholder.nameText.setText(clientstatus.displayName);
                int word0;
                ImageView imageview;
                // Primary members take one owner int as the name color and the rest take another.
                if (clientstatus.primary) {
                    word0 = owner.selectedCount;
                } else {
                    word0 = owner.pendingCount;
                }
                viewholder.nameText.setTextColor(word0);
                imageview = viewholder.thumbnail;
                CloudSettings cloudsettings = owner.networkService.cloudSettings;
                // The thumbnail is always cleared, so a recycled row never keeps an old image.
                imageview.setImageBitmap(null);

                ImageView imageview1 = viewholder.functionIcon;
                Bitmap bitmap = owner.networkService.cloudSettings.getFunctionIcon(clientstatus);
                imageview1.setImageBitmap(bitmap);
                // Bits of the display flags choose which details each row shows
                if (!clientstatus.primary) {
                    // Bit 1 takes precedence over bit 2: when both are set the status text is
                    // shown, not the MAC text.
                    if ((DensityUtil.DisplayFlags.reportViewShowInfoMask & 1L) != 0L) {
                        viewholder.ipText.setVisibility(View.VISIBLE);
                        viewholder.ipText.setText(clientstatus.statusText);
                    } else if ((DensityUtil.DisplayFlags.reportViewShowInfoMask & 2L) != 0L) {
                        viewholder.ipText.setVisibility(View.VISIBLE);
                        viewholder.ipText.setText(clientstatus.macText);
                    }
                    // Non-primary rows never show the slot rows.
                    viewholder.statusRow.setVisibility(View.GONE);
                    viewholder.statusRow2.setVisibility(View.GONE);
                } else {
                    if ((DensityUtil.DisplayFlags.reportViewShowInfoMask & 1L) != 0L) {
                        viewholder.ipText.setVisibility(View.VISIBLE);
                        viewholder.ipText.setText(clientstatus.statusText);
                    } else if ((DensityUtil.DisplayFlags.reportViewShowInfoMask & 2L) != 0L) {
                        viewholder.ipText.setVisibility(View.VISIBLE);
                        viewholder.ipText.setText(clientstatus.macText);
                    }
                    // i1 is the next free slot. Each set bit from 4 up to 0x200 fills one slot in
                    // bit order. There are exactly eight such bits, so i1 never exceeds 8 and the
                    // arrays are never overrun.
                    int i1 = 0;
                    if ((DensityUtil.DisplayFlags.reportViewShowInfoMask & 4L) != 0L) {
                        viewholder.icons[0].setImageBitmap(owner.networkService.cloudSettings.countIcon);
                        // A negative value leaves the label blank while keeping the icon in its
                        // slot.
                        viewholder.labels[0].setText(clientstatus.extendedInfo.sequence >= 0 ? String.format("%d", clientstatus.extendedInfo.sequence) : "");
                        i1 = 1;
                    }
                    if ((DensityUtil.DisplayFlags.reportViewShowInfoMask & 8L) != 0L) {
                        viewholder.icons[i1].setImageBitmap(owner.networkService.cloudSettings.sizeIcon);
                        // A negative value leaves the label blank, and any other value is passed
                        // to ClassModelMonitorPage.formatSize.
                        viewholder.labels[i1].setText(clientstatus.extendedInfo.timestamp >= 0L ? ClassModelMonitorPage.formatSize(clientstatus.extendedInfo.timestamp) : "");
                        i1++;
                    }

                    if ((DensityUtil.DisplayFlags.reportViewShowInfoMask & 0x10L) != 0L) {
                        viewholder.icons[i1].setImageBitmap(owner.networkService.cloudSettings.percentIcon);
                        viewholder.labels[i1].setText(clientstatus.extendedInfo.flags >= 0 ? String.format("%d%%", clientstatus.extendedInfo.flags) : "");
                        i1++;
                    }
                    if ((DensityUtil.DisplayFlags.reportViewShowInfoMask & 0x20L) != 0L) {
                        viewholder.icons[i1].setImageBitmap(owner.networkService.cloudSettings.trafficIcon);
                        viewholder.labels[i1].setText(clientstatus.extendedInfo.deadline >= 0L ? ClassModelMonitorPage.formatSize(clientstatus.extendedInfo.deadline) : "");
                        i1++;
                    }
                    if ((DensityUtil.DisplayFlags.reportViewShowInfoMask & 0x40L) != 0L) {
                        viewholder.icons[i1].setImageBitmap(owner.networkService.cloudSettings.bandwidthIcon);
                        // The label is built from two values, shown only when the first is not
                        // negative.
                        viewholder.labels[i1].setText(clientstatus.extendedInfo.retryCount >= 0 ? ClassModelMonitorPage.formatBandwidth(clientstatus.extendedInfo.retryCount, clientstatus.extendedInfo.maxRetries) : "");
                        i1++;
                    }
                    if ((DensityUtil.DisplayFlags.reportViewShowInfoMask & 0x80L) != 0L) {
                        // Battery and platform slots always get a label, because no sign check is
                        // applied to them.
                        viewholder.icons[i1].setImageBitmap(owner.networkService.cloudSettings.getBatteryIcon(clientstatus));
                        viewholder.labels[i1].setText(ClassModelMonitorPage.formatLoad(clientstatus));
                        i1++;
                    }
                    if ((DensityUtil.DisplayFlags.reportViewShowInfoMask & 0x100L) != 0L) {
                        viewholder.icons[i1].setImageBitmap(owner.networkService.cloudSettings.systemIcon(clientstatus));
                        viewholder.labels[i1].setText(ClassModelMonitorPage.platformName(owner.resources, clientstatus));
                        i1++;
                    }
                    if ((DensityUtil.DisplayFlags.reportViewShowInfoMask & 0x200L) != 0L) {
                        viewholder.icons[i1].setImageBitmap(owner.networkService.cloudSettings.portIcon);
                        viewholder.labels[i1].setText(ClassModelMonitorPage.formatVersion(clientstatus.port));
                        i1++;
                    }
                    // Unused slots are reset to the empty icon and blank text, because a recycled
                    // holder may still show values from another member.
                    for (int j1 = i1; j1 < 8; j1++) {
                        viewholder.icons[j1].setImageBitmap(owner.networkService.cloudSettings.emptyIcon);
                        viewholder.labels[j1].setText("");
                    }

                    viewholder.statusRow.setVisibility(View.VISIBLE);
                    // The second row appears only when more than four slots are used. For example,
                    // a mask of 0x4 | 0x8 | 0x80 fills slots 0 to 2, leaves i1 at 3 and hides the
                    // second row.
                    viewholder.statusRow2.setVisibility(i1 <= 4 ? View.GONE : View.VISIBLE);
                }
            }
            view1 = view;
        }
        return view1;
    }
}
