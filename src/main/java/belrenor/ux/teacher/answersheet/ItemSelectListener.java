package belrenor.ux.teacher.answersheet;

import android.view.View;

/**
 * Delete click on a row. The tag is a position in the shown list. While filtered, it is mapped to
 * the record's index in panel.records, which confirmDelete expects.
 */
final class ItemSelectListener implements View.OnClickListener {

	private RecordAdapter adapter;

	ItemSelectListener(RecordAdapter recordadapter) {
		this.adapter = recordadapter;
	}

	@Override
	public final void onClick(View view) {

		int selectedIndex = (Integer) view.getTag();

		// select from the itemslist
		if (adapter.panel.showNotGradedOnly) {
			selectedIndex = (Integer) view.getTag();

			// remap from the filtered storage
			selectedIndex = adapter.panel.records
					.indexOf(adapter.records.get(selectedIndex));
		}

		// show the prompt dialog
		adapter.panel.confirmDelete(selectedIndex);
	}
}
