/*
 * A click does nothing here, so the dialog's own negative-button handling simply closes it and the
 * selection is left as it was.
 */
package belrenor.ux.whiteboard;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {
	private DeleteClickListener parentListener;

	CancelDeleteListener(DeleteClickListener parentListener) {
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
	}
}
