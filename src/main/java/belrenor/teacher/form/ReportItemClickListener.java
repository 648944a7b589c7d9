/*
 * Applies taps in the client info list: rows with a null tick are ignored, rows 1 and 2 act as a
 * radio pair where the tapped one is ticked and the other cleared, and every other row flips its
 * tick.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.AdapterView;

final class ReportItemClickListener
  implements AdapterView.OnItemClickListener
{
  private ClientInfoDialog dialog;
  
  ReportItemClickListener(ClientInfoDialog paramBox) {
    this.dialog = paramBox;
  }
  
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
    if (this.dialog.items == null) return;
    Boolean localBoolean = ((ReportItem)this.dialog.items.get(paramInt)).checked;
    if (localBoolean == null) {
      return;
    }
    // Tapping an already ticked radio row leaves it ticked, so a tap never clears both rows of the
    // pair.
    if (paramInt == 1) {
      ((ReportItem)this.dialog.items.get(1)).checked = Boolean.valueOf(true);
      ((ReportItem)this.dialog.items.get(2)).checked = Boolean.valueOf(false);
    } else if (paramInt == 2) {
      ((ReportItem)this.dialog.items.get(1)).checked = Boolean.valueOf(false);
      ((ReportItem)this.dialog.items.get(2)).checked = Boolean.valueOf(true);
    } else {
      ((ReportItem)this.dialog.items.get(paramInt)).checked = Boolean.valueOf(!localBoolean.booleanValue()); }
    // The adapter reads the same ReportItem objects, so a redraw is enough to show the change.
    this.dialog.adapter.notifyDataSetChanged();
  }
}
