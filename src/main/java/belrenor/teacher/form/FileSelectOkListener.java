/*
 * On the file browser's OK button, sends the selected entry's path through typeToken to whatever
 * is connected, such as OfflineUpdateDialog.slotSelectItem.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class FileSelectOkListener implements DialogInterface.OnClickListener
{
	private DlgWksFileBrowser	dialog;

	FileSelectOkListener(DlgWksFileBrowser _browser)
	{
		this.dialog = _browser;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		int count = this.dialog.adapter.getCount();
		for (int i = 0; i < count; i++) {
			FileEntry item = (FileEntry) this.dialog.adapter.getItem(i);
			// Only the first selected item is sent, and nothing is sent when no item is selected.
			if (item.selected) {
				this.dialog.typeToken.dispatch(new Object[]{item.path});
				break;
			}
		}
	}
}
