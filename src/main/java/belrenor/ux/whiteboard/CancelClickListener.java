/*
 * Negative-button handler for the exit-comment dialog; its onClick runs no code, so the dialog
 * simply closes.
 */
package belrenor.ux.whiteboard;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	private CommentBackClickListener parentListener;

	CancelClickListener(CommentBackClickListener parent) {
	}

	public final void onClick(DialogInterface dialog, int which) {
	}

}
