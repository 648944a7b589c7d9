/*
 * Caches one grid cell's child views in the cell's tag so that FunctionGridAdapter can rebind a
 * recycled cell; the byte argument is ignored.
 */
package belrenor.teacher.form;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class GridItemHolder
{
	private ImageView badge;
	public ImageView checkMark;
	public ImageView icon;
	public TextView nameText;
	public RelativeLayout root;
	private MinimizeBarPage page;

	private GridItemHolder(MinimizeBarPage barPage)
	{
	}

	GridItemHolder(MinimizeBarPage barPage, byte flag)
	{
		this(barPage);
	}
}
