/*
 * Dispatches the five toolbar buttons by view id: delete asks for confirmation, download and
 * upload act only on the disk tab, and sort and more toggle their popups.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.cloud.ux.common.CustomPopupWindow;
import belrenor.cloud.ux.common.QuestionDialog;
import belrenor.cloud.ux.common.ThrottledClickListener;

final class ToolbarClickListener extends ThrottledClickListener
{
	final StorageManagerFragment owner;

	ToolbarClickListener(StorageManagerFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onThrottledClick(View view)
	{
		int id = view.getId();
		if (id == R.id.btnDelete)
		{
			// Built once; the OK button is restyled and relabelled before every show.
			if (this.owner.deleteDialog == null)
			{
				this.owner.deleteDialog = new QuestionDialog(this.owner.activity, new DeleteConfirmCallback(this));
			}

			TextView okButton = this.owner.deleteDialog.getOkButton(1);
			okButton.setTextColor(this.owner.getResources().getColor(R.drawable.selector_red_color_icon_switch));
			okButton.setText(this.owner.getString(R.string.delete));
			this.owner.deleteDialog.show();
		}
		else if (id == R.id.btnDownload)
		{
			// On the download tab this button does nothing, and refreshMenu also hides it there.
			if (this.owner.tabHost.getCurrentTab() == 0)
			{
				this.owner.smbBrowser.downloadSelected();
			}
		}
		else if (id == R.id.btnUpload)
		{
			if (this.owner.tabHost.getCurrentTab() == 0)
			{
				this.owner.smbBrowser.openCenterFragment(this.owner.titleForStatus(this.owner.diskEntity.getControlStatus()));
			}
		}
		else if (id == R.id.btnSort)
		{
			// The first click creates the popup, shows it and wires its entries; later clicks
			// toggle it between shown and dismissed. showAsDropDown places it 10 pixels left of
			// the button.
			if (this.owner.sortMenu == null)
			{
				int height = -2;
				this.owner.sortMenu = new CustomPopupWindow(this.owner.activity, R.layout.cloud_sort_by_type_size_time_popupwindow, -2, height);
				this.owner.sortMenu.showAsDropDown(this.owner.sortButton, -10, 0);
				this.owner.setupSortMenu(this.owner.sortMenu);
			}
			else
			{
				if (!this.owner.sortMenu.isShowing())
				{
					this.owner.sortMenu.showAsDropDown(this.owner.sortButton, -10, 0);
				}
				else
				{
					this.owner.sortMenu.dismiss();
				}
			}
		}
		else if (id == R.id.btnMore)
		{
			if (this.owner.moreMenu == null)
			{
				int height = -2;
				this.owner.moreMenu = new CustomPopupWindow(this.owner.activity, R.layout.cloud_clouddisk_more_popupwindow, -2, height);
				this.owner.moreMenu.showAsDropDown(this.owner.moreButton, -10, 0);
				this.owner.setupMoreMenu(this.owner.moreMenu);
			}
			else
			{
				if (!this.owner.moreMenu.isShowing())
				{
					this.owner.moreMenu.showAsDropDown(this.owner.moreButton, -10, 0);
				}
				else
				{
					this.owner.moreMenu.dismiss();
				}
			}
			// Runs after every click on More, including the one that dismisses it, so rename and
			// create-folder follow the current selection and tab.
			this.owner.updateMoreMenuState();
		}
	}
}
