/*
 * Loads pages from the owner's selected file paths in the background, then updates the maker on
 * the UI thread. doInBackground adds one page per path to the quiz paper view. onPostExecute then
 * dismisses the progress dialog, refreshes the layout, fits the page to the screen and records the
 * additions with the undo manager. Finally it turns redo off and undo on.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.os.AsyncTask;

final class SheetLoadTask extends AsyncTask
{
    private AnswerSheetMaker owner;
    
    SheetLoadTask(AnswerSheetMaker at)
    {
        owner = at;
    }
    
    private Void loadPages()
    {
        for (String p : owner.selectedPaths)
            owner.quizPaperView.addPageFromFile(p);
            
        return null;
    }
    
    private void finishLoading(Void v)
    {
        super.onPostExecute(v);
        owner.progressDialog.dismiss();
        owner.quizPaperView.refreshLayout();
        owner.fitPageToScreen();
        owner.undoManager.pushOperation(1);
        owner.undoManager.recordImagesAdded(owner.selectedPaths.size());
        owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Redo, false);
        owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Undo, true);
    }
    
    private void reportProgress(Integer... progress)
    {
        super.onProgressUpdate(progress);
    }
    
    /**
     * Runs off the UI thread and adds pages in list order; an empty path list adds nothing.
     */
    @Override
    protected final Object doInBackground(Object[] args)
    {
        for (String p : owner.selectedPaths)
            owner.quizPaperView.addPageFromFile(p);
            
        return null;
    }
    
    @Override
    protected final void onPostExecute(Object v)
    {
        super.onPostExecute((Void)v);
        owner.progressDialog.dismiss();
        owner.quizPaperView.refreshLayout();
        owner.fitPageToScreen();
        owner.undoManager.pushOperation(1);
        // The image count is read from selectedPaths again, so the list must not change between
        // loading and this callback; three paths record three images.
        owner.undoManager.recordImagesAdded(owner.selectedPaths.size());
        owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Redo, false);
        owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Undo, true);
    }
    
    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
    
    @Override
    protected final void onProgressUpdate(Object[] progress)
    {
        super.onProgressUpdate((Integer[])progress);
    }
}
