/*
 * Caches a row's name view so that OwnerListAdapter can reuse recycled rows without looking the
 * view up again.
 */
package belrenor.teacher.form;

import android.widget.TextView;

final class OwnerViewHolder{
    private OwnerListAdapter adapter;
    TextView nameView;
    
	OwnerViewHolder(OwnerListAdapter _adapter){
		this.adapter = _adapter;
	}
}
