/*
 * Caches one row view's child widgets so ReportItemAdapter looks them up once per inflated view.
 */
package belrenor.teacher.form;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ReportItemViewHolder
{
  ImageView icon;
  
  TextView tagView;
  
  TextView contentView;
  
  CheckBox checkBox;
}
