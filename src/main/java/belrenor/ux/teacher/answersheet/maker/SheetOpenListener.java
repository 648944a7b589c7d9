/*
 * Loads the chosen file into a fresh AnswerSheet and swaps it in as the owner's sheet only if
 * AnswerSheetStore.openSheet succeeds. On success it resets the editor, clears history, loads the
 * pages and questions into quizPaperView, copies the name and duration, enables the file menu
 * items and editor buttons, and scrolls to the top. The return value reports whether the file
 * opened.
 */
package belrenor.ux.teacher.answersheet.maker;

import belrenor.ui.FileSelectCallback;
import belrenor.ux.teacher.answersheet.AnswerSheet;
import belrenor.ux.teacher.answersheet.AnswerSheetStore;

final class SheetOpenListener implements FileSelectCallback {

    SheetOpenListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean onFileSelected(String sheetPath) {
        boolean result = true;
        AnswerSheet answerSheet = new AnswerSheet();
        // The sheet is filled in a new object, so on failure the owner's currentSheet, path and
        // view stay as they were and false is returned.
        if(AnswerSheetStore.openSheet(answerSheet, sheetPath)) {
            boolean undoRedoEnabled = false;
            // The reset and clear happen before setContent, so the old sheet's editor state and
            // history are gone before the new content is shown.
            this.owner.resetEditor();
            this.owner.undoManager.clear();
            this.owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Undo, undoRedoEnabled);
            this.owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Redo, undoRedoEnabled);
            this.owner.sheetFilePath = sheetPath;
            this.owner.currentSheet = answerSheet;
            this.owner.quizPaperView.setContent(this.owner.currentSheet.getPapers(), this.owner.currentSheet.getQuestions());
            this.owner.quizPaperView.refreshLayout();
            this.owner.sheetName = answerSheet.getSheetName();
            this.owner.sheetDuration = answerSheet.getDuration();
            this.owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Save_as, true);
            this.owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Setting, true);
            this.owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_New, true);
            this.owner.updateEditorButtons(true);
            this.owner.quizPaperView.scrollTo(0, 0);
        } else {
            result = false;
        }

        return result;
    }

    private AnswerSheetMaker owner;
}
