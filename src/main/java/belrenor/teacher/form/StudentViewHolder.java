/*
 * Holder for the text and image views of one student row. Its fields are package-visible and stay
 * null until the code that creates it sets them.
 */
package belrenor.teacher.form;

import android.widget.ImageView;
import android.widget.TextView;

final class StudentViewHolder {

	private StudentViewHolder(FrmFileReceiveStudentListContentView$StudentListViewAdapter listAdapter) {
	}

	TextView ipText;
	/**
	 * The byte argument is ignored; it only delegates.
	 */
	StudentViewHolder(FrmFileReceiveStudentListContentView$StudentListViewAdapter listAdapter, byte marker) {
		this(listAdapter);
	}

	TextView macText;
	TextView nameText;
	ImageView avatar;
	ImageView statusIcon;
	private FrmFileReceiveStudentListContentView$StudentListViewAdapter adapter;
}
