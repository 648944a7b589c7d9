/*
 * Feeds FileEntry rows to the browser's ListView from the very list object that DlgWksFileBrowser
 * refills, so notifyDataSetChanged is enough to show a new folder. getView recycles row views
 * through a FileItemViewHolder and attaches the checkbox and row touch listeners only when a view
 * is first created. Each row's position is kept in view tags so those listeners can find their
 * entry.
 */
package belrenor.teacher.form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import belrenor.classroom.teacher.R;

public class FileAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    List<FileEntry> files;
    final DlgWksFileBrowser browser;

    @SuppressWarnings({ "unchecked", "rawtypes" })
	public FileAdapter(DlgWksFileBrowser browser, Context context, List alist) {
		super();
		this.browser = browser;
		this.files = alist;
		this.inflater = LayoutInflater.from(context);
	}
	
    @Override
    public int getCount() {
		return this.files.size();
	}

    @Override
    public Object getItem(int position) {
		return this.files.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they change whenever the list is refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileItemViewHolder holder;
        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.list_file_browser_item, parent, false);
            holder = new FileItemViewHolder(this, (byte) 0);
            holder.nameText = (TextView)convertView.findViewById(R.id.textName);
            holder.sizeText = (TextView)convertView.findViewById(R.id.textDesc);
            holder.iconView = (ImageView)convertView.findViewById(R.id.imgIcon);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox);
            holder.checkBox.setTag(position);
            holder.dateText = (TextView)convertView.findViewById(R.id.textAccess);
            holder.group = (ViewGroup)convertView.findViewById(R.id.layoutLeft);
            holder.group.setTag(position);

            holder.checkBox.setOnClickListener(new CheckBoxClickListener(this));

            CheckBox checkBox = holder.checkBox;
            ViewGroup checkboxGroup = (ViewGroup)convertView.findViewById(R.id.layoutCheckBox);
            checkboxGroup.setOnTouchListener(new CheckBoxTouchListener(this, checkboxGroup, checkBox));

            ViewGroup group = holder.group;
            group.setOnTouchListener(new FileItemTouchListener(this, group));

            convertView.setTag(holder);
        }
        else {
            holder = (FileItemViewHolder)convertView.getTag();
            // A recycled view may now show another row, so the tags must be refreshed or the
            // listeners would act on the old position.
            holder.checkBox.setTag(position);
            holder.group.setTag(position);
        }

        FileEntry file = this.files.get(position);
        holder.nameText.setText(file.name);
        // Folders show a blank size; a 2048-byte file shows "2.00 K".
        holder.sizeText.setText(file.isDirectory? " " : DlgWksFileBrowser.formatSize(file.size));
        holder.iconView.setImageResource(file.isDirectory? R.drawable.classroom_file_recv_dir : R.drawable.classroom_file_recv_file);
        holder.checkBox.setChecked(file.selected);
        // Only readable files (not directories) can be checked
        boolean clickable2 = !file.isDirectory && file.clickable;
        holder.checkBox.setEnabled(clickable2);
        // INVISIBLE rather than GONE keeps the row layout the same whether or not the checkbox
        // shows.
        holder.checkBox.setVisibility(clickable2? View.VISIBLE : View.INVISIBLE);
        // The textAccess view is shown only for entries that cannot be read.
        holder.dateText.setVisibility(file.clickable? View.INVISIBLE : View.VISIBLE);
        return convertView;
	}

}
