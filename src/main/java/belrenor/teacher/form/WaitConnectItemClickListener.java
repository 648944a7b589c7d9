/*
 * Flips the hasAudio mark of the tapped connection, then redraws the list and recomputes the
 * buttons. Taps after unbind, while the list is null, are ignored.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.AdapterView;

import belrenor.network.ClientStatus;

final class WaitConnectItemClickListener
  implements AdapterView.OnItemClickListener
{
  private WaitConnectDialog dialog;
  
  WaitConnectItemClickListener(WaitConnectDialog paramBox)
  {
    this.dialog = paramBox;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (this.dialog.connections == null) {
      return;
    }
    ((ClientStatus)this.dialog.connections.get(paramInt)).hasAudio = (!((ClientStatus)this.dialog.connections.get(paramInt)).hasAudio);
    this.dialog.adapter.notifyDataSetChanged();
    // Needed because unmarking the last marked connection must disable accept and deny.
    this.dialog.updateButtons();
  }
}
