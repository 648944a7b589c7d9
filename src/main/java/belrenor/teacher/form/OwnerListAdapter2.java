/*
 * Lists the items of the host dialog's policy, one row per item, showing that item's web
 * displayName. Inflated rows are reused: the holder stored in the view's tag keeps the title view,
 * so findViewById runs once per inflated row.
 */
package belrenor.teacher.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

final class OwnerListAdapter2 extends BaseAdapter {
	private OwnerListAdapter2(AppControlDialog dialog) {
		super();
		this.host = dialog;
	}

	@Override
	public final int getCount() {
		// With no policy set, the list shows no rows.
		return this.host.policy == null ? 0
				: this.host.policy.getItems().size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		OwnerItemHolder holder;
		if (convertView == null) {
			convertView = this.host.inflater.inflate(
					R.layout.frm_policy_app_control_list_owner_item, null);
			holder = new OwnerItemHolder(this);
			convertView.setTag(holder);
			holder.title = (TextView) convertView
					.findViewById(R.id.frm_policy_app_control_list_owner_text_student_name);
		} else {
			holder = (OwnerItemHolder) convertView.getTag();
		}

		// Each item is cast to IndexedWebItem, so any other item type in the list throws here.
		holder.title.setText(((IndexedWebItem) this.host.policy.getItems()
				.get(position)).web.displayName);
		return convertView;
	}

	/**
	 * The byte argument has no effect; this overload only exposes the private constructor to the
	 * package.
	 */
	OwnerListAdapter2(AppControlDialog dialog, byte unused) {
		this(dialog);
	}

	private AppControlDialog host;
}
