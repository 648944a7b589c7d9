/*
 * Moves the file browser one directory up from its current path.
 */
package belrenor.teacher.form;

import android.view.View;

import java.io.File;

final class ParentDirClickListener implements View.OnClickListener
{
	private DlgWksFileBrowser	dialog;

	ParentDirClickListener(DlgWksFileBrowser _browser)
	{
		this.dialog = _browser;
	}

	@Override
	public void onClick(View v)
	{
		// 返回上级目录
		File currentDir = new File(this.dialog.currentPath);
		String parentPath = currentDir.getParent();
		// getParent is null at the root, so the click is ignored there; e.g. /sdcard/Download
		// navigates to /sdcard.
		if (parentPath != null)
			this.dialog.navigateTo(parentPath);
	}
}
