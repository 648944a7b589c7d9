/*
 * Hides the floating minibar. If the host reports it visible, it removes the panel's root layout
 * from the window manager, logs any failure and marks the host hidden either way. It then notifies
 * the host's dismiss listener, even when the host was already hidden.
 */
package belrenor.ux.minibar;

import android.util.Log;
import android.view.WindowManager;

public class MinibarWindow {
	final BlockFactory host;

	MinibarWindow(BlockFactory block) {
		host = block;
	}

	public void hide() {
		if (host.visible) {
			final WindowManager windowManager = (WindowManager) host.context.getSystemService("window");
			try {
				windowManager.removeView(host.panel.getRootLayout());
			} catch (Exception e) {
				Log.d("belrenor", e.toString());
			}
			host.visible = false;// 隐藏状态
		}
		if (host.listener != null) {
			host.listener.onDismiss();// 通知监听器
		}
	}
}
