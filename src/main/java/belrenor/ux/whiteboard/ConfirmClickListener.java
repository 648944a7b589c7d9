/*
 * Positive-button handler for the exit-comment dialog. It reaches the panel through the parent
 * listener's owner and fires commentSignal with no arguments.
 */
package belrenor.ux.whiteboard;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

	private CommentBackClickListener parentListener;

	ConfirmClickListener(CommentBackClickListener parent) {
		parentListener = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
		parentListener.owner.commentSignal.dispatch(new Object[0]);
	}

}
