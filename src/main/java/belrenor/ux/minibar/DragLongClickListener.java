package belrenor.ux.minibar;

import android.util.Log;
import android.view.View;

/**
 * 长按监听器，为启动拖动事件提供对象
 */
final class DragLongClickListener implements View.OnLongClickListener {
	private DragImageView dragView;
	/**
	 * DragLongClickListener 的构造函数
	 * 
	 * @param dragImageView
	 */
	DragLongClickListener(DragImageView dragImageView) {

		this.dragView = dragImageView;
	}

	@Override
	public final boolean onLongClick(View view) {
		Log.i("test", "onLongClick 1");

		// 拖动前保存图标与背景
		dragView.currentDrawable = dragView.superGetDrawable();
		dragView.defaultDrawable = dragView.superGetBackground();
		// The image and background are saved before being cleared, so restoreItem and resetItem
		// can put them back. The view itself is passed as the drag's local state.
		view.startDrag(null, new View.DragShadowBuilder(view),
				view, 0);
		((DragImageView)view).setImageBitmap(null);
		// Marks the view so that restoreItem restores it after the drag.
		dragView.dropped = true;
		view.setBackgroundDrawable(null);
		return true;
	}
}
