/*
 * Denies every pending submit request of a submit list view. It then redraws the emptied list,
 * sets the new-request count to 0, disables both bulk buttons and dispatches the view's signal.
 */
package belrenor.teacher.form;

import android.view.View;

import java.util.Iterator;

import belrenor.network.FileReceiveManageJNIBinder;

final class RejectAllClickListener implements View.OnClickListener
{
  RejectAllClickListener(FrmFileReceiveSubmitListView submitListView)
  {
    this.view = submitListView;
  }

  @Override
  public final void onClick(View clicked)
  {
    // Each request is removed through the iterator right after it is denied, so the list ends
    // empty. An empty list skips straight to the reset steps.
    Iterator iterator = this.view.submitRequests.iterator();
    while (iterator.hasNext())
    {
      SubmitRequest request = (SubmitRequest)iterator.next();
      FileReceiveManageJNIBinder binder = this.view.mFileReceiveJNIBinder;
      byte[] mac = request.mac;
      FileReceiveManageJNIBinder.denySubmit(mac);
      iterator.remove();
    }
    this.view.adapter.notifyDataSetChanged();
    this.view.mFileReceiveJNIBinder.setNewRequestCount(0);
    this.view.acceptAllButton.setEnabled(false);
    this.view.denyAllButton.setEnabled(false);
    this.view.signal.dispatch(new Object[0]);
  }

  private FrmFileReceiveSubmitListView view;
}
