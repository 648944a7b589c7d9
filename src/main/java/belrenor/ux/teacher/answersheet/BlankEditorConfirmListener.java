package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class BlankEditorConfirmListener implements DialogInterface.OnClickListener {
	
	private CompletionAnswerDialog host;
	
	BlankEditorConfirmListener(CompletionAnswerDialog host) {
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Marks the host to skip saving; the click does nothing else.
		host.skipSave = true;
	}

}
