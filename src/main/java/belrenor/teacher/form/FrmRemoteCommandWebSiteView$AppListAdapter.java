package belrenor.teacher.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.ui.ItemsAdapter;
import belrenor.ui.NoTextImageBtn;

/**
 * Rows of FrmRemoteCommandWebSiteView: name, path, and the edit and delete buttons, which carry
 * the row's position as their tag.
 */
public class FrmRemoteCommandWebSiteView$AppListAdapter extends ItemsAdapter<AppInfo> {
    final FrmRemoteCommandWebSiteView view;

    FrmRemoteCommandWebSiteView$AppListAdapter(FrmRemoteCommandWebSiteView view) {
        // The adapter shares the view's list object, so edits to websites show on the next redraw;
        // a new list assigned later would not reach it.
        super(view.websites);
        this.view = view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WebSiteItemHolder holder;
        if (convertView == null) {
            convertView = view.inflater.inflate(R.layout.list_remote_command_website_item, null);
            holder = new WebSiteItemHolder(view, (byte) 0);
            holder.titleView = (TextView) convertView.findViewById(R.id.textViewName);
            holder.urlView = (TextView) convertView.findViewById(R.id.textViewUrl);
            holder.editButton = (NoTextImageBtn) convertView.findViewById(R.id.btnEdit);
            holder.deleteButton = (NoTextImageBtn) convertView.findViewById(R.id.btnDelete);
            // The edit and delete listeners read the row from the button's tag.
            holder.editButton.setOnClickListener(new AppLaunchClickListener(this));
            holder.deleteButton.setOnClickListener(new AppInfoClickListener(this));
            convertView.setTag(holder);
        } else {
            holder = (WebSiteItemHolder) convertView.getTag();
        }
        AppInfo item = _items.get(position);
        holder.titleView.setText(item.name);
        holder.urlView.setText(item.path);
        // Both tags are set on every bind, because a recycled row may show another position.
        holder.editButton.setTag(Integer.valueOf(position));
        holder.deleteButton.setTag(Integer.valueOf(position));
        return convertView;
    }
}
