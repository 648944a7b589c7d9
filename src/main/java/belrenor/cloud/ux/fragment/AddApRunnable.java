/*
 * Adds one access point to the fragment's list adapter through addPending. When the list is not
 * empty, it makes the adapter's first item the current access point and shows that item's hostname
 * and description.
 */
package belrenor.cloud.ux.fragment;

import belrenor.cloud.http.entity.APEntity;

final class AddApRunnable
  implements Runnable
{
  private LoginFragment fragment;
  private APEntity entity;

  AddApRunnable(LoginFragment fragment, APEntity entity)
  {
    this.fragment = fragment;
    this.entity = entity;
  }
  
  public final void run()
  {
    this.fragment.apAdapter.addPending(this.entity);
    
    if (!fragment.apAdapter.isEmpty()) {
    	fragment.currentAp = ((APEntity)this.fragment.apAdapter
        .getItem(0));
    fragment.hostnameText.setText(fragment.currentAp.getHostname());
    fragment.descriptionText.setText(fragment.currentAp.getDescription());
    }
  }
}
