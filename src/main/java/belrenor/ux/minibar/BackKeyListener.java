/*
 * Collapses the minibar panel when Back is first pressed while the panel is showing, and consumes
 * that key. Other keys, key repeats, and Back while the panel is hidden all pass through.
 */
package belrenor.ux.minibar;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {

	private BlockFactory minibar;
	
	BackKeyListener(BlockFactory minibar) {
		this.minibar = minibar;
	}
	
	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean flag = false;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(event.getRepeatCount() == 0) {
				if(minibar.panel.isShowing()) {
					minibar.collapse();
					flag = true;
				}
			}
		}
		return flag;
	}
}
