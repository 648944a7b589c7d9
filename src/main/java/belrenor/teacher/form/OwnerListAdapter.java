/*
 * Lists the display names of the owners held by OwnerPolicyDialog, reading the dialog's owner on
 * every call instead of keeping its own copy.
 */
package belrenor.teacher.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

final class OwnerListAdapter extends BaseAdapter{
	private OwnerPolicyDialog	dialog;
	private OwnerListAdapter(OwnerPolicyDialog _dialog){
		this.dialog = _dialog;
	}

	/**
	 * The byte argument is unused; it only gives package code a constructor that chains to the
	 * private one.
	 */
	OwnerListAdapter(OwnerPolicyDialog _dialog, byte _unused){
		this(_dialog);
	}

	@Override
	public int getCount(){
		// A null owner gives a count of 0, so no rows are drawn.
		return dialog.owner == null ? 0 : dialog.owner.getOwners().size();
	}

	@Override
	public Object getItem(int position){
		// No item objects or ids are exposed; getView builds each row straight from the owner list
		// by position.
		return null;
	}

	@Override
	public long getItemId(int position){
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		OwnerViewHolder vh = null;

		// Rows are recycled: a new view stores its holder as the tag and a reused view hands it
		// back, so each row view looks up the name view only once.
		if (convertView == null) {
			convertView = dialog.inflater.inflate(R.layout.frm_policy_web_control_list_owner_item, null);

			vh = new OwnerViewHolder(this);
			convertView.setTag(vh);

			vh.nameView = (TextView)convertView.findViewById(R.id.frm_policy_web_control_list_owner_text_student_name);
		} else
			vh = (OwnerViewHolder)convertView.getTag();

		vh.nameView.setText(((WebsiteOwner) dialog.owner.getOwners().get(position)).owner.displayName);

		return convertView;
	}

}
