/*
 * Builds the grid cells for a list of ClientStatus members, each sized from the owning
 * ClassModelMonitorView's zoom values and styled by that member's state. The members list and the
 * checked map are set from outside and kept by reference, and getView reads both on every call, so
 * callers must call notifyDataSetChanged after changing them. Cell size, multi-select mode,
 * drawables, colors and the thumbnail, function and battery bitmaps all come from the view's
 * fields and its service. view.service must therefore be set before any cell with a non-null
 * member is drawn.
 */
package belrenor.teacher.form;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import belrenor.classroom.teacher.R;
import belrenor.network.ClientStatus;
import belrenor.app.DensityUtil;

final class ClassModelGridAdapter extends BaseAdapter {
    private ArrayList<ClientStatus> members;
    private ClassModelMonitorView view;
    
    /**
     * Must hold an entry for each non-null member shown, because getView unboxes the looked-up
     * Boolean directly.
     */
    private HashMap<ClientStatus, Boolean> checkedMembers;

    public ClassModelGridAdapter(ClassModelMonitorView view) {
        this.view = view;
    }

    public void setMembers(ArrayList<ClientStatus> members) {
        this.members = members;
    }

    public void setCheckedMembers(HashMap<ClientStatus, Boolean> checkedMembers) {
        this.checkedMembers = checkedMembers;
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int i) {
        return members == null ? null : members.get(i);
    }

    @Override
    public long getItemId(int i) {
        return members == null ? 0 : i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        Log.d("classroom", "FrmClassModelMonitorView, getView() :" + i);
        if (members == null) {
            // getCount reports 0 for a null list, so normally no cell is requested here.
            return null;
        }
        MemberViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(view.context).inflate(R.layout.groupmember_grid_item, null);
            holder = new MemberViewHolder(view);
            holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.backgroundLayout);
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.thumbnailView);
            holder.functionView = (ImageView) convertView.findViewById(R.id.functionView);
            holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
            holder.checkMarkView = (ImageView) convertView.findViewById(R.id.imageViewCheckMark);
            holder.batteryView = (ImageView) convertView.findViewById(R.id.imageViewBatteryIcon);
            convertView.setTag(holder);
            // Item size follows the current zoom level plus the background padding
            int val1 = (int) (view.columnWidthDp * view.density) + view.padding.left + view.padding.right
                    + (int) (6 * view.density);
            // Height is cellPaddingDp in px plus the background's top and bottom padding. With
            // cellPaddingDp 90, density 2 and padding 8 on each side it is 180 + 16 = 196 px.
            // Width with columnWidthDp 120 and side padding 10 is 240 + 20 + 12 = 272 px.
            int val2 = (int) (view.cellPaddingDp * view.density) + view.padding.top + view.padding.bottom;
            ViewGroup.LayoutParams params = holder.backgroundLayout.getLayoutParams();
            // Assigns the params only when the size has changed, so binding a cell that already
            // has the right size does not request a new layout.
            if (params.width != val1 || params.height != val2) {
                params.width = val1;
                params.height = val2;
                holder.backgroundLayout.setLayoutParams(params);
            }
        } else {
            holder = (MemberViewHolder) convertView.getTag();
            // Recycled cells recompute their size too, because a pinch may have changed
            // columnWidthDp or cellPaddingDp since the cell was inflated.
            int val1 = (int) (view.columnWidthDp * view.density) + view.padding.left + view.padding.right
                    + (int) (6 * view.density);
            int val2 = (int) (view.cellPaddingDp * view.density) + view.padding.top + view.padding.bottom;
            ViewGroup.LayoutParams params = holder.backgroundLayout.getLayoutParams();
            if (params.width != val1 || params.height != val2) {
                params.width = val1;
                params.height = val2;
                holder.backgroundLayout.setLayoutParams(params);
            }
        }
        // INVISIBLE rather than GONE keeps the check mark's space, so cells do not shift when
        // multi-select mode toggles.
        if (view.multiSelectMode)
            holder.checkMarkView.setVisibility(View.VISIBLE);
        else
            holder.checkMarkView.setVisibility(View.INVISIBLE);

        ClientStatus member = members.get(i);
        if (member != null) {
            // Primary members get the normal background and the on text color, and all others get
            // the disabled pair.
            holder.backgroundLayout.setBackgroundDrawable(member.primary ? view.itemBgNormalDrawable : view.itemBgDisabledDrawable);
            holder.nameView.setText(member.displayName);
            holder.nameView.setTextColor(member.primary ? view.textColorOff : view.textColorDisabled);
            holder.thumbnailView.setImageBitmap(view.service.cloudSettings.getThumbnail(member));
            holder.functionView.setImageBitmap(view.service.cloudSettings.getFunctionIcon(member));
            if (checkedMembers.get(member))
                holder.checkMarkView.setImageDrawable(view.checkboxOnDrawable);
            else
                holder.checkMarkView.setImageDrawable(view.checkboxOffDrawable);
            // For example, with a battery threshold of 20, a level of 15 and bitDepth 0x00320002
            // give low bits 2, so the icon shows. A level of 0 hides it.
            int batLevel = view.getMemberStatusCode(member);
            // In thumbnailMode the battery icon always shows. Otherwise it shows only for a level
            // above 0 and below the battery threshold of the settings, and not when the low 16 bits
            // of bitDepth equal 1.
            if (view.thumbnailMode) {
                holder.batteryView.setVisibility(View.VISIBLE);
                holder.batteryView.setImageBitmap(view.service.cloudSettings.getBatteryIcon(member));
            } else {
                if (batLevel > 0 && batLevel < DensityUtil.DisplayFlags.batteryThresholdNum) {
                    if ((member.bitDepth & 0xFFFF) == 1) {
                        holder.batteryView.setVisibility(View.INVISIBLE);
                    } else {
                        holder.batteryView.setVisibility(View.VISIBLE);
                        holder.batteryView.setImageBitmap(view.service.cloudSettings.getBatteryIcon(member));
                    }
                } else {
                    holder.batteryView.setVisibility(View.INVISIBLE);
                }
            }
        }
        return convertView;
    }
}
