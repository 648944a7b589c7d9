/*
 * Accepts every pending submit request held by a submit list view. It then refreshes the list,
 * sets the new-request count to 0, disables both bulk buttons and dispatches the view's signal
 * with no arguments.
 */
package belrenor.teacher.form;

import android.util.Log;
import android.view.View;

import java.util.Iterator;

import belrenor.network.FileReceiveManageJNIBinder;

final class AcceptAllClickListener implements View.OnClickListener
{
  AcceptAllClickListener(FrmFileReceiveSubmitListView submitListView)
  {
    this.view = submitListView;
  }

  @Override
  public final void onClick(View clicked)
  {
    Log.e("MyTest", "mBtnAcceptAll, request num:" + this.view.submitRequests.size());
    // Each request is removed through the iterator as it is walked, so the list ends empty. With
    // an empty list the loop is skipped and only the reset steps run.
    Iterator iterator = this.view.submitRequests.iterator();
    int i = 0;
    while (iterator.hasNext())
    {
      SubmitRequest request = (SubmitRequest)iterator.next();
      FileReceiveManageJNIBinder binder = this.view.mFileReceiveJNIBinder;
      byte[] mac = request.mac;
      FileReceiveManageJNIBinder.acceptSubmit(mac);
      iterator.remove();
      int j = i + 1;
      Log.e("MyTest", "mBtnAcceptAll, request num in while:" + j);
      i = j;
    }
    this.view.adapter.notifyDataSetChanged();
    this.view.mFileReceiveJNIBinder.setNewRequestCount(0);
    this.view.acceptAllButton.setEnabled(false);
    this.view.denyAllButton.setEnabled(false);
    this.view.signal.dispatch(new Object[0]);
  }

  private FrmFileReceiveSubmitListView view;
}
