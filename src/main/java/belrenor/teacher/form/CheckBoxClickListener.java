/*
 * Makes the file list's check boxes single-select, and keeps the browser's OK button enabled only
 * while some entry is selected.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import java.util.Iterator;

final class CheckBoxClickListener implements View.OnClickListener
{
	private FileAdapter	adapter;

	CheckBoxClickListener(FileAdapter _adapter)
	{
		this.adapter = _adapter;
	}

	@Override
	public void onClick(View v)
	{
		if (v instanceof CheckBox) {
			// 清除所有选择
			Iterator it = adapter.files.iterator();
			while (it.hasNext())
				((FileEntry) it.next()).selected = false;

			// 标记列表项
			CheckBox checkBox = (CheckBox) v;
			// The tag must hold the row's Integer position; ticking row 3 first clears every
			// entry, then sets entry 3 to the box's new state, so unticking leaves nothing
			// selected.
			int pos = (Integer) checkBox.getTag();
			FileEntry entry = (FileEntry) adapter.files.get(pos);
			if (entry != null)
				entry.selected = checkBox.isChecked();

			// 刷新列表
			adapter.browser.adapter.notifyDataSetChanged();

			// 更新确定按钮
			it = adapter.files.iterator();
			// Stops at the first selected entry and enables OK; if the loop finds none, OK is
			// disabled below, and the null checks cover getButton returning null when the button
			// does not exist.
			while (it.hasNext()) {
				FileEntry item = (FileEntry) it.next();
				if (item.selected) {
					Button okButton = adapter.browser.getButton(DialogInterface.BUTTON_POSITIVE);
					if (okButton != null)
						okButton.setEnabled(true);
					return;
				}
			}

			Button okButton = adapter.browser.getButton(DialogInterface.BUTTON_POSITIVE);
			if (okButton != null)
				okButton.setEnabled(false);
		}
	}
}
