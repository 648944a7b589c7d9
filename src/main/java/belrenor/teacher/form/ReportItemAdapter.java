/*
 * Feeds ClientInfoDialog's rows to its ListView, inflating row views with the dialog's inflater
 * and reusing them through a ReportItemViewHolder kept in each view's tag. Rows 1 and 2 get a
 * radio drawable because ReportItemClickListener treats them as a pair where a tap selects one and
 * clears the other; other rows get a check drawable.
 */
package belrenor.teacher.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import belrenor.classroom.teacher.R;

final class ReportItemAdapter extends BaseAdapter
{
  private ClientInfoDialog dialog;
  
  /**
   * The dialog's own list, not a copy; while null the adapter reports no rows.
   */
  private ArrayList<ReportItem> items;
  
  public ReportItemAdapter(ClientInfoDialog paramBox)
  {
    this.dialog = paramBox;
  }
  
  public final void setItems(ArrayList<ReportItem> paramArrayList){
    this.items = paramArrayList;
  }
  
  public int getCount()
  {
    return this.items == null ? 0 : this.items.size();
  }
  
  public Object getItem(int paramInt)
  {
    return this.items == null ? null : (ReportItem)this.items.get(paramInt);
  }
  
  public long getItemId(int paramInt)
  {
    // The position doubles as the id.
    return this.items == null ? 0L : paramInt;
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (this.items == null) {
      return null;
    }
    Object localObject;
    // A recycled view already carries its holder in the tag, so findViewById only runs when a new
    // row view is inflated.
    if (paramView == null) {
      // Passing the parent with attachToRoot false applies its layout parameters while leaving
      // attachment to the ListView.
      paramView = this.dialog.inflater.inflate(R.layout.list_dlg_report_view_item, paramViewGroup, false);
      localObject = new ReportItemViewHolder();
      ((ReportItemViewHolder)localObject).icon = ((ImageView)paramView.findViewById(R.id.imageView));
      ((ReportItemViewHolder)localObject).tagView = ((TextView)paramView.findViewById(R.id.textTag));
      ((ReportItemViewHolder)localObject).contentView = ((TextView)paramView.findViewById(R.id.textContent));
      ((ReportItemViewHolder)localObject).checkBox = ((CheckBox)paramView.findViewById(R.id.checkBox));
      paramView.setTag(localObject);
    }
    else {
      localObject = (ReportItemViewHolder )paramView.getTag();
    }
    // Every widget is set on each call, since a reused view still shows the previous row's icon,
    // text and tick.
    ReportItem localReportItem = (ReportItem)this.items.get(paramInt);
    ((ReportItemViewHolder )localObject).icon.setImageBitmap(localReportItem.icon);
    ((ReportItemViewHolder )localObject).tagView.setText(localReportItem.label);
    ((ReportItemViewHolder )localObject).contentView.setText(localReportItem.value);
    if ((paramInt == 1) || (paramInt == 2))
      ((ReportItemViewHolder )localObject).checkBox.setButtonDrawable(R.drawable.btn_radio_holo_light);
    else {
      ((ReportItemViewHolder )localObject).checkBox.setButtonDrawable(R.drawable.btn_check_holo_light);
    }
    // INVISIBLE keeps the checkbox's space so the columns stay aligned.
    if (localReportItem.checked == null) {
      ((ReportItemViewHolder )localObject).checkBox.setVisibility(View.INVISIBLE);
    } else {
      ((ReportItemViewHolder)localObject).checkBox.setVisibility(View.VISIBLE);
      ((ReportItemViewHolder)localObject).checkBox.setChecked(localReportItem.checked.booleanValue());
    }
    return paramView;
  }
}
