/*
 * Recomputes the fragment's toolbar whenever a browser reports a selection change; position and
 * selected state are ignored.
 */
package belrenor.cloud.ux.fragment;

import belrenor.cloud.ux.disk.DiskChangeListener;

final class MenuRefreshListener implements DiskChangeListener
{
	private StorageManagerFragment owner;

	MenuRefreshListener(StorageManagerFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onSelectionChanged(int position, boolean selected)
	{
		this.owner.refreshMenu();
	}
}
