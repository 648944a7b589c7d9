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
    this.fragment.apList.addPending(this.entity);
    
    // After each addition the entry at position 0 becomes currentAp, so the panel follows the list
    // head and not the newly added entity.
    if (!fragment.apList.isEmpty()) {
    	fragment.currentAp = ((APEntity)this.fragment.apList
        .getItem(0));
    fragment.apNameText.setText(fragment.currentAp.getHostname());
    fragment.apInfoText.setText(fragment.currentAp.getDescription());
    }
  }
}
