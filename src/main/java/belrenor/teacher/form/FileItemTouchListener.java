/*
 * Handles touches on file browser rows. Only clickable directory rows react: they show a delayed
 * highlight while pressed and ask the browser to open the row on release.
 */
package belrenor.teacher.form;

import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

final class FileItemTouchListener implements View.OnTouchListener
{
	private ViewGroup						group;
	private FileAdapter	adapter;

	FileItemTouchListener(FileAdapter _adapter, ViewGroup _group)
	{
		this.adapter = _adapter;
		this.group = _group;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Returning false for views that are not groups leaves the event unhandled.
		if (!(v instanceof ViewGroup))
			return false;

		int pos = (Integer) v.getTag();
		// 根据点选的位置取出相应的数据
		if (pos >= adapter.files.size())
			return true;
		FileEntry entry = (FileEntry) adapter.files.get(pos);
		if (!entry.clickable)
			return true;
		if (!entry.isDirectory)
			return true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_UP:
			// 停止选中背景
			if (adapter.browser.selectionHelper != null)
				adapter.browser.contentView.removeCallbacks(adapter.browser.selectionHelper);
			// Resets the row to white whether or not the delayed highlight has appeared yet.
			v.setBackgroundColor(Color.rgb(255, 255, 255));
			break;
		case MotionEvent.ACTION_DOWN:
			// 延迟显示选中背景
			if (adapter.browser.selectionHelper == null)
				adapter.browser.selectionHelper = new HighlightRunnable(adapter.browser);
			adapter.browser.selectionHelper.highlightView = group;
			// The highlight appears after 200 ms, so a tap released sooner removes the pending
			// runnable and never shows it; one shared runnable is reused and pointed at this row.
			adapter.browser.contentView.postDelayed(adapter.browser.selectionHelper, 200);
			break;
		default:
			break;
		}

		// Release both clears the highlight above and opens the row through onItemClicked; cancel
		// and outside only clear it.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Log.d("classdesk", "OnTouchListener, ACTION_UP " + pos);

			adapter.browser.onItemClicked(pos);
		}

		return true;
	}
}
