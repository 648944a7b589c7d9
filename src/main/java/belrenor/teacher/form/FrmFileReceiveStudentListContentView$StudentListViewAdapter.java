/*
 * Feeds a ListView with one row per connected student on the file-receive screen. The rows come
 * from the ClientStatus list given to setData. Each row's checked flag and status text come from
 * the owner's itemMap, which is keyed by the formatted MAC and read under the owner's itemLock.
 * SelectAll rewrites every checked flag in that map and then refreshes the list.
 */
package belrenor.teacher.form;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.CloudSettings;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.network.ClientStatus;

public class FrmFileReceiveStudentListContentView$StudentListViewAdapter extends BaseAdapter {
    public final EventDispatcher sigItemChecked = new EventDispatcher(int.class);
    public final EventDispatcher sigItemViewDetailClicked = new EventDispatcher(int.class);
    ArrayList<ClientStatus> _items;
    final FrmFileReceiveStudentListContentView owner;
    Context context;
    /**
     * Scratch reference that getView overwrites on each call; it holds the itemMap entry of the
     * row drawn last.
     */
    StudentItem2 submitItem;

    public FrmFileReceiveStudentListContentView$StudentListViewAdapter(final FrmFileReceiveStudentListContentView item, Context c) {
        super();
        owner = item;
        context = c;
    }

    /**
     * Sets the flag on every entry in the owner's itemMap, including entries whose client is not
     * in the current list, then refreshes. With no data set, nothing changes and no refresh runs.
     */
    public void SelectAll(boolean check) {
        if (check && _items != null) {
            synchronized (owner.itemLock) {
                for (StudentItem2 item : owner.itemMap.values()) {
                    item.checked = true;
                }
            }
            notifyDataSetChanged();
        } else if (_items != null) {
            synchronized (owner.itemLock) {
                for (StudentItem2 item : owner.itemMap.values()) {
                    item.checked = false;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return _items == null ? 0 : _items.size();
    }

    @Override
    public Object getItem(int position) {
        return _items == null ? null : _items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order does not
        // change.
        return _items == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView;

        StudentViewHolder viewHolder;
        // reuse views
        if (convertView == null) {
            // Runs only when there is no recycled row: the row is inflated and its child views are
            // cached in a StudentViewHolder kept as the tag.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.list_filereceive_studentlist_item, null);
            // configure view holder
            viewHolder = new StudentViewHolder(this, (byte) 0);
            viewHolder.nameText = (TextView) rowView.findViewById(R.id.textViewName);
            viewHolder.ipText = (TextView) rowView.findViewById(R.id.textViewPolictyStatus);
            viewHolder.macText = (TextView) rowView.findViewById(R.id.textViewSubmittingStatus);
            viewHolder.avatar = (ImageView) rowView.findViewById(R.id.viewThumbnail);
            viewHolder.statusIcon = (ImageView) rowView.findViewById(R.id.viewFunction);
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (StudentViewHolder) rowView.getTag();
        }

        // The row key is the MAC as 12 lowercase hex digits, the same form as the itemMap keys.
        final String strMac = FrmFileReceiveStudentListContentView.formatMac(_items.get(position).macAddress);

        synchronized (owner.itemLock) {
            submitItem = owner.itemMap.get(strMac);
            // Without a map entry, the texts already set on a recycled row stay as they are.
            // Otherwise the first text shows enabledText or disabledText according to the checked
            // flag, and the second shows statusText.
            if (submitItem != null) {
                viewHolder.ipText.setText(submitItem.checked ? owner.enabledText : owner.disabledText);
                viewHolder.macText.setText(submitItem.statusText);
            }

            ClientStatus client = owner.members.get(position);
            if (client != null) {
                viewHolder.nameText.setText(client.displayName);
                CloudSettings cloudSettings = owner.networkService.cloudSettings;
                // The avatar view is blanked, and the function icon from the cloud settings goes
                // into the status icon view.
                viewHolder.avatar.setImageBitmap(null);
                final Bitmap avatar = owner.networkService.cloudSettings.getFunctionIcon(client);
                viewHolder.statusIcon.setImageBitmap(avatar);
            }
        }

        return rowView;
    }

    /**
     * Keeps the caller's list by reference and does not refresh, so the caller must call
     * notifyDataSetChanged. A null list makes the adapter report zero rows.
     */
    void setData(ArrayList<ClientStatus> data) {
        _items = data;
    }
}
