/*
 * Handles the two buttons of the browser's same-name dialog. OK closes it and uploads the item
 * list given at construction, and Cancel only closes it. Clicks arrive through the throttling base
 * class.
 */
package belrenor.cloud.ux.disk;

import android.view.View;

import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.ux.common.ThrottledClickListener;

//同名确认监听器内部类
final class SmbConfirmClickListener extends ThrottledClickListener{
	
	private SmbFileBrowser browser;
	private List items;
	
	SmbConfirmClickListener(SmbFileBrowser smbFileBrowser, List componentItems)
	{
		this.browser = smbFileBrowser;
		this.items = componentItems;
	}

	@Override
	public final void onThrottledClick(View view)
	{
		int btnID = view.getId();
		if (btnID == R.id.ok)
		{
			this.browser.equalNameDialog.dismiss();
			browser.uploadFiles(this.items);
		}
		else if (btnID == R.id.cancel)
		{
			this.browser.equalNameDialog.dismiss();
		}
	}
}
