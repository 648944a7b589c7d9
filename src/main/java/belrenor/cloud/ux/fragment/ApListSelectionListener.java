/*
 * Keeps the fragment's current access point in step with the list selection. For each selected
 * position it shows that entry's hostname and description and stores the entry as currentAp;
 * update and reset events do nothing.
 */
package belrenor.cloud.ux.fragment;

import belrenor.app.Logger;
import belrenor.cloud.http.entity.APEntity;
import belrenor.cloud.ux.common.DataListAdapter2;
import belrenor.cloud.ux.common.DataListCallback;

final class ApListSelectionListener
  implements DataListCallback<DataListAdapter2>
{
  private LoginFragment fragment;

  ApListSelectionListener(LoginFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onAdapterUpdated()
  {
  }
  
  public final void onItemSelected(int position)
  {
    Logger.debug("dbg position:" + position);
    // position must be a valid adapter index, because getItem is called for it three times.
    fragment.hostnameText
      .setText(((APEntity)this.fragment.apAdapter.getItem(position)).getHostname());
     fragment.descriptionText
      .setText(((APEntity)this.fragment.apAdapter.getItem(position)).getDescription());
     fragment.currentAp = ((APEntity)this.fragment.apAdapter.getItem(position));
  }

  public final void onAdapterReset()
  {
  }
}
