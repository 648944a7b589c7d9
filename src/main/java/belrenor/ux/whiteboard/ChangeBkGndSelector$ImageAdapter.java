/*
 * Fills the picture tab's grid with twenty built-in background thumbnails. It reuses recycled
 * cells through a ThumbHolder kept in each view's tag. Each cell records the drawable id for its
 * position on the holder and shares one ItemTouchListener2 built for the owning selector.
 */
package belrenor.ux.whiteboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import belrenor.classroom.teacher.R;

public class ChangeBkGndSelector$ImageAdapter
  extends BaseAdapter
{
  final ChangeBkGndSelector owner;
  private final ItemTouchListener2 mItemTouchListener;
  /**
   * The array order is the grid order, so position n shows entry n and getCount reports 20 cells.
   */
  private Integer[] mThumbIds = { R.drawable.bk_01, R.drawable.bk_02, R.drawable.bk_03, R.drawable.bk_04, R.drawable.bk_05, R.drawable.bk_06, R.drawable.bk_07, R.drawable.bk_08, R.drawable.bk_09, R.drawable.bk_10, R.drawable.bk_11, R.drawable.bk_12, R.drawable.bk_13, R.drawable.bk_14, R.drawable.bk_15, R.drawable.bk_16, R.drawable.bk_17, R.drawable.bk_18, R.drawable.bk_19, R.drawable.bk_20 };
  
  public ChangeBkGndSelector$ImageAdapter(ChangeBkGndSelector paramChangeBkGndSelector)
  {
    owner = paramChangeBkGndSelector;
    this.mItemTouchListener = new ItemTouchListener2(owner);
  }
  
  public int getCount()
  {
    return this.mThumbIds.length;
  }
  
  public Object getItem(int paramInt)
  {
    return null;
  }
  
  public long getItemId(int paramInt)
  {
    return 0L;
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ThumbHolder holder;
    if (paramView == null)
    {
      // The inflater comes from the owning selector, which sets it in attach before it installs
      // this adapter.
      paramView = owner.inflater.inflate(R.layout.whiteboard_grid_picitem, paramViewGroup, false);
      holder = new ThumbHolder(owner);
      paramView.setTag(holder);
    }
    else
    {
      holder = (ThumbHolder)paramView.getTag();
    }
    // This is reassigned on every bind because a recycled cell's holder still carries the id of
    // the position it showed before.
    holder.imageResId = mThumbIds[paramInt].intValue();
    
    ((ImageView)paramView.findViewById(R.id.wb_picture)).setImageResource(holder.imageResId);
    // Every cell gets the same listener instance, so that listener has to identify the touched
    // cell from the view it is given.
    paramView.setOnTouchListener(mItemTouchListener);
    return paramView;
  }
}
