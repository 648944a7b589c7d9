/*
 * Handles a file picked in the answer-sheet file dialog. It loads the file into a new AnswerSheet
 * and dispatches that sheet through the owner's caller. If loading fails, it shows the owner's
 * toast with the path put into the cannot-open message.
 */
package belrenor.ux.teacher.answersheet;

import belrenor.ui.FileSelectCallback;

final class FileSelectListener implements FileSelectCallback {
	private QuickAnswerSheetMaker owner;

	FileSelectListener(QuickAnswerSheetMaker owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onFileSelected(String file) {
		boolean handled = false;
		AnswerSheet answerSheet = new AnswerSheet();
		if (AnswerSheetStore.openSheet(answerSheet, file)) {
			handled = true;
			owner.caller.dispatch(new Object[] { answerSheet });
		} else {
			owner.toast.setText(String.format(owner.cannotOpenMessage, file));
			owner.toast.show();
		}
		return handled;
	}
}
