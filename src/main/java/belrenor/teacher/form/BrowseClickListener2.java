/*
 * Opens the offline update dialog's file browser when the browse button is clicked.
 */
package belrenor.teacher.form;

import android.view.View;

/**
 * 浏览按钮单击监听器
 */
final class BrowseClickListener2 implements View.OnClickListener
{
	private OfflineUpdateDialog	dialog;

	BrowseClickListener2(OfflineUpdateDialog _dialog)
	{
		this.dialog = _dialog;
	}

	@Override
	public void onClick(View v)
	{
		this.dialog.fileBrowser.show();
	}
}
