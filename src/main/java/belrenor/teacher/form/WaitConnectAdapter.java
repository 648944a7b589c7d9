/*
 * List adapter for clients waiting to connect. Each ClientStatus becomes a row with its
 * displayName, its statusText and a checkbox set from hasAudio. setItems keeps the caller's list
 * object itself, so changes made to that list appear after notifyDataSetChanged. Before setItems
 * is called, the adapter reports no rows.
 */
package belrenor.teacher.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import belrenor.classroom.teacher.R;
import belrenor.network.ClientStatus;

final class WaitConnectAdapter extends BaseAdapter {
    private WaitConnectDialog dialog;
    private ArrayList<ClientStatus> items;

    public WaitConnectAdapter(WaitConnectDialog dialog) {
        this.dialog = dialog;
    }

    public final void setItems(ArrayList<ClientStatus> clients) {
        this.items = clients;
    }

    public final int getCount() {
        // A null list counts as empty, so the ListView asks for no rows until setItems is called.
        return this.items == null ? 0 : this.items.size();
    }

    public final Object getItem(int position) {
        return this.items == null ? null : (ClientStatus) this.items.get(position);
    }

    public final long getItemId(int position) {
        return this.items == null ? 0 : (long) position;
    }

    /**
     * Reuses convertView and its tagged holder when one is given, so findViewById runs only when a
     * row is first inflated. Inflating with the parent and false takes the parent's layout params
     * without attaching the row.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (this.items == null) {
            return null;
        }
        View view;
        WaitConnectHolder holder;
        if (convertView == null) {
            view = this.dialog.inflater.inflate(R.layout.list_wait_connect_item, parent, false);
            holder = new WaitConnectHolder(this, (byte)0);
            holder.nameView = (TextView) view.findViewById(R.id.textStudentName);
            holder.ipView = (TextView) view.findViewById(R.id.textIpAddress);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (WaitConnectHolder) convertView.getTag();
        }
        ClientStatus client = (ClientStatus) this.items.get(position);
        holder.nameView.setText(client.displayName);
        holder.ipView.setText(client.statusText);
        // ConfirmDeleteListener uses this same hasAudio flag to choose which clients the accept
        // and deny buttons act on.
        holder.checkBox.setChecked(client.hasAudio);
        return view;
    }
}
