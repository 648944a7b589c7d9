/*
 * Paints the pressed-row highlight colour on a view when run; FileItemTouchListener posts it with
 * a delay and points highlightView at the pressed row before each post.
 */
package belrenor.teacher.form;

import android.graphics.Color;
import android.view.View;

final class HighlightRunnable implements Runnable
{
	private DlgWksFileBrowser	dialog;
	public View				highlightView;

	private final int		highlightColor	= Color.rgb(255, 165, 0);

	HighlightRunnable(DlgWksFileBrowser _browser)
	{
		this.dialog = _browser;
	}

	@Override
	public void run()
	{
		// With no target view, running it does nothing.
		if (this.highlightView != null)
			this.highlightView.setBackgroundColor(this.highlightColor);
	}
}
