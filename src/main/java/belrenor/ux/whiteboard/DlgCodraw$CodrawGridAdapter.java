/*
 * Supplies the cells of the co-draw student grid from the dialog's entries list, drawing each
 * student's name, a sent or unsent state icon, and a tick. While drawing, it keeps three records
 * in step: the dialog's checkedStates map, the GridView's own checked items, and the tick icon.
 * Only entries whose status is primary can stay ticked.
 */
package belrenor.ux.whiteboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

public class DlgCodraw$CodrawGridAdapter extends BaseAdapter{
	final DlgCodraw dialog;
	public DlgCodraw$CodrawGridAdapter(DlgCodraw dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		// A null entries list gives an empty grid rather than failing.
		return this.dialog.entries == null ? 0 : this.dialog.entries.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CodrawItemHolder codrawItemHolder = null;
		if(convertView == null)
		{
			codrawItemHolder = new CodrawItemHolder(this.dialog);
			convertView = (ViewGroup) this.dialog.inflater.inflate(R.layout.whiteboard_codraw_item, null);
			
			/*
			 * 复用convertView，ViewHolder保存findViewById得到的view
			 */
			codrawItemHolder.nameView = (TextView) convertView.findViewById(R.id.wb_codraw_item_stuName);
			codrawItemHolder.checkView = (ImageView)convertView.findViewById(R.id.wb_btn_codraw);
			codrawItemHolder.stateView = (ImageView)convertView.findViewById(R.id.wb_codraw_stu_state);
			convertView.setTag(codrawItemHolder);
		}
		else {
			codrawItemHolder = (CodrawItemHolder)convertView.getTag();
		}

		CodrawEntry codrawEntry = this.dialog.entries.get(position);
		codrawItemHolder.position = position;
		boolean checked = false;
		// A position seen for the first time is recorded as unchecked, so the later get in the
		// non-primary branch always finds a value.
		if (this.dialog.checkedStates.containsKey(position)) {
			checked = this.dialog.checkedStates.get(position);
		} else {
			this.dialog.checkedStates.put(position, false);
		}
		if (codrawEntry.status.primary) {
			codrawItemHolder.stateView.setImageBitmap(this.dialog.sentBitmap);
			if (checked) {
				// GridView choice state is changed only when it disagrees with checkedStates, so
				// the two stay in step without redundant calls.
				if (!((GridView) parent).isItemChecked(position)) {
					((GridView) parent).setItemChecked(position, true);
				}
				codrawItemHolder.checkView.setImageDrawable(this.dialog.checkedIcon);
			} else {
				if (((GridView) parent).isItemChecked(position)) {
					((GridView) parent).setItemChecked(position, false);
				}
				codrawItemHolder.checkView.setImageDrawable(this.dialog.uncheckedIcon);
			}
		} else {
			codrawItemHolder.stateView.setImageBitmap(this.dialog.unsentBitmap);
			codrawItemHolder.checkView.setImageDrawable(this.dialog.uncheckedIcon);

			// A non-primary entry cannot stay ticked: a true record is dropped while a false one
			// is kept, and the GridView item is unchecked as well.
			if (this.dialog.checkedStates.get(position)) {
				this.dialog.checkedStates.remove(position);
			}
			if (((GridView) parent).isItemChecked(position)) {
				((GridView) parent).setItemChecked(position, false);
			}
		}

		codrawItemHolder.nameView.setText(codrawEntry.status.displayName);

		return convertView;
	}
}
