package belrenor.ux.teacher.answersheet.maker;

import android.os.AsyncTask;

/**
 * Adds one page per selected path, then resets the undo counters and the undo and redo menu items
 * once loading ends.
 */
final class SheetLoadTask extends AsyncTask
{
    private AnswerSheetMaker r;
    
    SheetLoadTask(AnswerSheetMaker at)
    {
        r = at;
    }
    
    private Void loadPages()
    {
        for (String p : r.selectedPaths)
            r.quizPaperView.addPageFromFile(p);
            
        return null;
    }
    
    private void finishLoading(Void v)
    {
        super.onPostExecute(v);
        r.progressDialog.dismiss();
        r.quizPaperView.refreshLayout();
        r.fitPageToScreen();
        r.undoManager.pushOperation(1);
        r.undoManager.recordImagesAdded(r.selectedPaths.size());
        r.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Redo, false);
        r.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Undo, true);
    }
    
    private void reportProgress(Integer... progress)
    {
        super.onProgressUpdate(progress);
    }
    
    @Override
    protected final Object doInBackground(Object[] args)
    {
        for (String p : r.selectedPaths)
            r.quizPaperView.addPageFromFile(p);
            
        return null;
    }
    
    @Override
    protected final void onPostExecute(Object v)
    {
        super.onPostExecute((Void)v);
        r.progressDialog.dismiss();
        r.quizPaperView.refreshLayout();
        r.fitPageToScreen();
        // Undo starts at step 1 with one step per selected path, so redo is off and undo on. For
        // example, three paths give current 1 of total 3.
        r.undoManager.pushOperation(1);
        r.undoManager.recordImagesAdded(r.selectedPaths.size());
        r.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Redo, false);
        r.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Undo, true);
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
