/*
 * Forwards a touch on a file row to that row's check box, scaling the coordinates so a tap
 * anywhere on the row lands at the matching point of the box.
 */
package belrenor.teacher.form;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

final class CheckBoxTouchListener implements View.OnTouchListener
{
	private ViewGroup						group;
	private CheckBox						checkBox;
	private FileAdapter	adapter;

	CheckBoxTouchListener(FileAdapter _adapter, ViewGroup _group,
			CheckBox _checkBox)
	{
		this.group = _group;
		this.checkBox = _checkBox;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// 在点击方框后转到对应的复选框
		int groupWidth = group.getWidth();
		int groupHeight = group.getHeight();
		int checkBoxWidth = checkBox.getWidth();
		int checkBoxHeight = checkBox.getHeight();
		// Scales each axis by box size over row size; e.g. a 400x100 row and a 40x40 box map a tap
		// at (200, 50) to (20, 20).
		event.setLocation(event.getX() * checkBoxWidth / groupWidth, event.getY() * checkBoxHeight
				/ groupHeight);
		return checkBox.onTouchEvent(event);
	}
}
