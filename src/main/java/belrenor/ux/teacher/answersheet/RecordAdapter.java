/*
 * Supplies rows for the history record list from one list field that points either at the page's
 * full records or at its not-graded subset. refresh picks the list from the page's
 * showNotGradedOnly flag, rewrites the title count and notifies the list. getView inflates or
 * recycles a row, tags its buttons with the row position and styles the row by the record's
 * grading state. Delete clicks go to ItemSelectListener and grade-now clicks to
 * OpenRecordClickListener.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.ui.NoTextImageBtn;
import belrenor.ui.StyleButton;

final class RecordAdapter extends BaseAdapter {

	private View.OnClickListener clickListener;
	private View.OnClickListener actionListener;
	private View.OnTouchListener touchListener;
	/**
	 * Null until setRecords or refresh runs. In filtered mode it is the same object as
	 * panel.notGradedRecords, so row positions index the filtered list and must be remapped before
	 * use against panel.records.
	 */
	List<AnswerSheetTestInfo> records;
	final HistoryRecordPage panel;

	private RecordAdapter(HistoryRecordPage historypage) {

		// bind a host panel
		this.panel = historypage;

		// event handlers, bind with this instance
		this.clickListener = new ItemSelectListener(this);
		this.actionListener = new OpenRecordClickListener(this);
		new TouchBlocker(this);
	}

	/**
	 * The byte argument is ignored; the call only delegates to the private constructor.
	 */
	RecordAdapter(HistoryRecordPage historypage, byte byte0) {
		this(historypage);
	}

	private List<AnswerSheetTestInfo> getRecords() {
		return records;
	}

	/**
	 * Must run after the records change or the filter flips. Example: with 5 records, 2 of them
	 * with needToGrade 1, filter on gives a 2-row list and a title formatted with 2, while filter
	 * off shows all 5 and formats 5.
	 */
	public final void refresh() {
		if (panel.showNotGradedOnly) {
			panel.notGradedRecords.clear();

			for (AnswerSheetTestInfo tempRecord : panel.records) {
				// Only the exact value 1 counts as needing grading; any other value is treated as
				// graded.
				if (tempRecord.getNeedToGrade() == 1) {
					panel.notGradedRecords.add(tempRecord);
				}
			}

			// This aliases the page's list rather than copying it, so a later filtered refresh
			// clears the rows being shown before refilling them.
			records = panel.notGradedRecords;

			panel.titleColumn.setText(String.format(
					panel.titleColumn1NotGradedText,
					panel.notGradedRecords.size()));
		} else {
			records = panel.records;
			panel.titleColumn.setText(String
					.format(panel.titleColumn1Text, panel.records.size()));
		}

		// Makes the ListView query getCount and getView again, so the new list and count appear.
		notifyDataSetChanged();
	}

	public final void setRecords(List<AnswerSheetTestInfo> list) {
		records = list;
	}

	@Override
	public final int getCount() {
		// Returns 0 before the first load; getItem returns null in the same case.
		return records == null ? 0 : records.size();
	}

	@Override
	public final Object getItem(int i) {
		return records == null ? null : records.get(i);
	}

	@Override
	public final long getItemId(int i) {
		// Ids are positions in the current list, so a record's id changes when the filter changes.
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {

		// Rows are recycled: a row is inflated and its holder built only when the list offers no
		// view to reuse; otherwise the holder comes back from the view's tag.
		RecordViewHolder holder = null;

		// create the item view and its holder on first use
		if (view == null) {

			view = panel.inflater.inflate(
					R.layout.frm_answersheet_history_record_list_item, null);

			holder = new RecordViewHolder(this);
			view.setTag(holder);

			holder.answerSheetName = (TextView) view
					.findViewById(R.id.frm_answersheet_history_record_list_item_text_answersheet_name);

			holder.dateText = (TextView) view
					.findViewById(R.id.frm_answersheet_history_record_list_item_text_date);
			holder.questionCountText = (TextView) view
					.findViewById(R.id.frm_answersheet_history_record_list_item_text_question_count);

			holder.deleteButton = (NoTextImageBtn) view
					.findViewById(R.id.frm_answersheet_history_record_list_item_btn_delete);

			holder.statusText = (TextView) view
					.findViewById(R.id.frm_answersheet_history_record_list_item_text_status);
			holder.statusImage = (ImageView) view
					.findViewById(R.id.frm_answersheet_history_record_list_item_image_status);
			holder.gradeNowButton = (StyleButton) view
					.findViewById(R.id.frm_answersheet_history_record_list_item_btn_grade_now);

			holder.deleteLayout = (LinearLayout) view
					.findViewById(R.id.layoutDelete);
			holder.gradeNowLayout = (LinearLayout) view
					.findViewById(R.id.layoutGradeNow);

			// Each row shares the same two listener instances, so a click is told apart only by
			// the position tag set below. The delete button and its layout share one listener, and
			// grade-now and its layout share the other.
			holder.deleteButton.setOnClickListener(clickListener);
			holder.gradeNowButton.setOnClickListener(actionListener);
			holder.deleteLayout.setOnClickListener(clickListener);
			holder.gradeNowLayout.setOnClickListener(actionListener);

			// This colour does not depend on the record, so it is set once when the row is
			// created.
			holder.gradeNowButton.setTextColor(panel.resources
					.getColor(R.color.white));
		} else {
			holder = (RecordViewHolder) view.getTag();
		}

		// Tags are rewritten on every bind, new or recycled, because a reused row may now stand
		// for another position.
		holder.deleteButton.setTag(Integer.valueOf(i));
		holder.gradeNowButton.setTag(Integer.valueOf(i));
		holder.deleteLayout.setTag(Integer.valueOf(i));
		holder.gradeNowLayout.setTag(Integer.valueOf(i));

		// render the views
		AnswerSheetTestInfo record = records.get(i);

		holder.dateText.setText(record.getTestTime());
		holder.questionCountText.setText(String.format(
				panel.questionCountText, record.getQuestionCount()));
		// The branch below sets name colour, status text and colour, grade-now visibility and
		// status icon in both cases, because a recycled row keeps whatever the previous record
		// left.
		holder.answerSheetName.setText(record.getSheetName());

		// render not-graded markers
		if (record.getNeedToGrade() == 1) {
			holder.answerSheetName.setTextColor(panel.resources
					.getColor(R.color.orange));
			holder.statusText.setText(panel.notGradedItemText);
			holder.statusText.setTextColor(panel.resources
					.getColor(R.color.orange));
			holder.gradeNowButton.setVisibility(View.VISIBLE);
			holder.gradeNowLayout.setVisibility(View.VISIBLE);
			holder.statusImage.setImageDrawable(panel.notGradedIcon);
		} else {
			holder.answerSheetName.setTextColor(panel.resources
					.getColor(R.color.textItemMajor));
			holder.statusText.setText("");
			holder.statusText.setTextColor(panel.resources
					.getColor(R.color.textItemMinor));
			// INVISIBLE hides the grade-now controls but still keeps their space in the row.
			holder.gradeNowButton.setVisibility(View.INVISIBLE);
			holder.gradeNowLayout.setVisibility(View.INVISIBLE);
			holder.statusImage.setImageDrawable(panel.gradedIcon);
		}

		return view;
	}
}
