/*
 * File-selection callback that loads the chosen sheet into the panel. On a successful open it
 * records the path and rebuilds questionItems as the header row plus one QuestionSlot per
 * question. It also copies the name and duration, refreshes the list and buttons, and calls
 * updateSaveState(false). If opening fails, it returns false and the panel is left unchanged.
 */
package belrenor.ux.teacher.answersheet;

import belrenor.ui.FileSelectCallback;

final class SheetLoadCallback implements FileSelectCallback {
    private AnswerSheetMakerPanel panel;

    SheetLoadCallback(AnswerSheetMakerPanel answerSheetMakerPanel) {
        this.panel = answerSheetMakerPanel;
    }

    @Override
    public final boolean onFileSelected(String sheetFullPath) {
        boolean loaded = false;
        AnswerSheet sheet = new AnswerSheet();
        if (AnswerSheetStore.openSheet(sheet, sheetFullPath)) {
            this.panel.currentFileName = sheetFullPath;
            this.panel.questionItems.clear();
            // The header goes in first so that row 0 stays the header, which the click handlers
            // rely on.
            this.panel.addDefaultItem();
            this.panel.sheetName = sheet.getSheetName();
            this.panel.timeLimit = sheet.getDuration();
            for (int i = 0; i < sheet.getQuestions().size(); i++) {
                this.panel.questionItems.add(new QuestionSlot((Question) sheet.getQuestions().get(i)));
            }
            ((AnswerSheetAdapter) this.panel.answerList.getAdapter()).notifyDataSetChanged();
            this.panel.answerList.scrollTo(0, 0);
            this.panel.updateAddButtons();
            this.panel.updateSaveState(false);
            loaded = true;
        }
        return loaded;
    }
}
