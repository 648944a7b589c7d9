/*
 * Holder for the text and image views of one submit request row. Its fields stay null until the
 * code that creates it sets them.
 */
package belrenor.teacher.form;

import android.widget.ImageView;
import android.widget.TextView;

final class SubmitViewHolder {

	private SubmitViewHolder(FrmFileReceiveSubmitListView.SubmitRequestAdapter requestAdapter) {
	}

	TextView ipText;
	/**
	 * The byte argument is ignored; it only delegates.
	 */
	SubmitViewHolder(FrmFileReceiveSubmitListView.SubmitRequestAdapter requestAdapter, byte marker) {
		this(requestAdapter);
	}

	TextView timeText;
	TextView nameText;
	TextView sizeText;
	ImageView avatar;
	ImageView statusIcon;
	private FrmFileReceiveSubmitListView.SubmitRequestAdapter adapter;
}
