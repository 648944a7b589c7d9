package belrenor.teacher.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import belrenor.classroom.teacher.R;
import belrenor.network.ClientStatus;
import belrenor.ui.ItemsAdapter;

/** The members of the uninstall view, one row each with check mark, name and progress. */
public class FrmRemoteCommandUnInstallView$ListViewAdapter extends ItemsAdapter<ClientStatus> {
    final FrmRemoteCommandUnInstallView view;

    FrmRemoteCommandUnInstallView$ListViewAdapter(FrmRemoteCommandUnInstallView view) {
        // The list starts empty, and onVisibilityChanged replaces _items with a new list each time
        // the view is entered.
        super(new ArrayList<ClientStatus>());
        this.view = view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;
        if (convertView == null) {
            // The uninstall rows use the install row layout, so the ids below come from that
            // layout.
            convertView = view.inflater.inflate(R.layout.list_remote_command_install_item, null);
            holder = new ListItemHolder(view, (byte) 0);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.btnCheckMark);
            holder.iconView = (ImageView) convertView.findViewById(R.id.viewThumbnail);
            holder.statusIconView = (ImageView) convertView.findViewById(R.id.viewFunction);
            holder.nameView = (TextView) convertView.findViewById(R.id.textViewName);
            holder.itemView = convertView.findViewById(R.id.layoutStatusBlock);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.sizeView = (TextView) convertView.findViewById(R.id.textStatus);
            holder.timeView = (TextView) convertView.findViewById(R.id.textProgress);
            // There is one listener per row view, and it finds its item through the tag that is
            // set again on every bind.
            holder.checkBox.setOnClickListener(new ItemCheckListener(this));
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }
        // The tag is set on every bind, because a recycled row can show a different position.
        holder.checkBox.setTag(Integer.valueOf(position));
        ClientStatus member = _items.get(position);
        UninstallItemState state = view.itemStates.get(member);
        holder.nameView.setText(member.displayName);
        // _items and itemStates are filled and emptied together in the view, so every listed
        // member has a state.
        if (state != null) {
            holder.checkBox.setChecked(state.checked);
            holder.progressBar.setVisibility(state.busy ? View.VISIBLE : View.GONE);
            holder.sizeView.setText(state.summary);
        }
        return convertView;
    }
}
