/*
 * Handles the back button on the comment thumbnail view. It scrolls the grid to its first item,
 * invalidates the thumbnail adapter, then shows a yes/no dialog. Yes goes to ConfirmClickListener,
 * which fires the panel's commentSignal. No goes to CancelClickListener.
 */
package belrenor.ux.whiteboard;

import android.app.AlertDialog;
import android.view.View;

import belrenor.classroom.teacher.R;

final class CommentBackClickListener implements View.OnClickListener {

	final CommentPanel owner;

	CommentBackClickListener(CommentPanel commentPanel) {
		owner = commentPanel;
	}

	public final void onClick(View v) {
		owner.thumbGrid.setSelection(0);
		owner.thumbAdapter.notifyDataSetInvalidated();
		new AlertDialog.Builder(owner.activity, AlertDialog.THEME_HOLO_LIGHT)
			.setTitle(owner.activity.getResources().getString(R.string.frm_whiteboard_title))
			.setMessage(owner.activity.getResources().getString(R.string.whiteboard_exit_comment_tip))
			.setPositiveButton(owner.activity.getResources().getString(R.string.btn_yes),
					new ConfirmClickListener(this))
			.setNegativeButton(owner.activity.getResources().getString(R.string.btn_no),
					new CancelClickListener(this)).show();
	}

}
