/*
 * Keeps undo and redo history for edits made on a QuizPaperView: adding image pages, removing a
 * page, scrolling, replacing page images, placing, moving and clearing question marks, and
 * changing a question's answer. Callers store before and after data through the record methods and
 * push a type code from 1 to 8 with pushOperation. undo() and redo() move that code between two
 * lists and dispatch to a private method pair for that code. Each pair moves one snapshot between
 * its own undo and redo lists, or shifts a cursor, and writes old or new values back into the
 * view, which is then laid out and redrawn.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import belrenor.ux.teacher.answersheet.AnswerItem;
import belrenor.ux.teacher.answersheet.ChoiceQuestion;
import belrenor.ux.teacher.answersheet.EssayQuestion;
import belrenor.ux.teacher.answersheet.CompleteQuestion;
import belrenor.ux.teacher.answersheet.HandWrittingQuestion;
import belrenor.ux.teacher.answersheet.TrueFalseQuestion;

/**
 * Holds one pair of lists per kind of edit, each used as a stack whose last element is the newest
 * entry. Each undo method moves the entry it applies onto the matching redo list so redo can
 * replay it. Entries in different lists line up only by order, so record, undo and redo calls for
 * one kind must stay in step.
 */
public final class PaperEditHistory {
    // Operation type codes handled by redo() and undo()
    private static int TYPE_IMAGE_ADD = 1;
    private static int TYPE_PAGE_REMOVE = 2;
    private static int TYPE_PAGE_SCROLL = 3;
    private static int TYPE_PAGE_IMAGE = 4;
    private static int TYPE_DRAW = 5;
    private static int TYPE_MOVE = 6;
    private static int TYPE_ANSWER = 7;
    private static int TYPE_POINT_CLEAR = 8;
    /**
     * pushOperation appends each new edit's type code here, and undo() pops from the end.
     */
    private List<Integer> undoStack = new ArrayList<>();
    /**
     * Type codes that redo() can replay: undo() appends the code it just reversed, redo() pops it,
     * and pushOperation empties the list so a fresh edit discards the replayable ones.
     */
    private List<Integer> redoStack = new ArrayList<>();
    /**
     * Labels of pages added from images, in page order; entries past imageCursor are kept after an
     * undo so redoImageAdd can load those pages again from file.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Index in imagePaths of the last path whose page is currently added; -1 when there is none.
     */
    private int imageCursor = -1;
    private List<Integer> redoImageSteps = new ArrayList<>();
    /**
     * Number of pages each image-add batch contributed, one entry per batch.
     */
    private List<Integer> undoImageSteps = new ArrayList<>();
    /**
     * Removed-page records [index, label, mark count] written by recordPageRemoval.
     */
    private List<List<Object>> undoPageStates = new ArrayList<>();
    private List<List<Object>> redoPageStates = new ArrayList<>();
    /**
     * Values passed to recordPageScroll; the same value is moved between the two lists and passed,
     * plus one, to scrollToPage on both undo and redo.
     */
    private List<Integer> undoPageCounts = new ArrayList<>();
    private List<Integer> redoPageCounts = new ArrayList<>();
    /**
     * Page index of each recorded page-image edit in order, or -1 when the edit replaced every
     * page image; undoTextCursor marks the latest applied one.
     */
    private List<Integer> undoTextIndices = new ArrayList<>();
    /**
     * Index in undoTextIndices of the newest edit that undo can reverse; -1 when there is none.
     */
    private int undoTextCursor = -1;
    /**
     * Single-page image edits as [old label, new label].
     */
    private List<List<String>> undoTextPaths = new ArrayList<>();
    private List<List<String>> redoTextPaths = new ArrayList<>();
    /**
     * All-page image edits: one [old label, new label] pair per page, except the last page.
     */
    private List<List<List<String>>> undoTextGroups = new ArrayList<>();
    private List<List<List<String>>> redoTextGroups = new ArrayList<>();
    /**
     * Mark positions saved with each all-page edit, each entry being [id, old x, old y, new x, new
     * y].
     */
    private List<List<List<Float>>> undoPointStates = new ArrayList<>();
    private List<List<List<Float>>> redoPointStates = new ArrayList<>();
    /**
     * Drawn marks as the [top, left, type, page, number] passed to recordDraw, which is enough for
     * addItemAtPoint to recreate them.
     */
    private List<List<Float>> undoDrawStates = new ArrayList<>();
    private List<List<Float>> redoDrawStates = new ArrayList<>();
    /**
     * Moves as [id, start left, start top, end right, end bottom]; recordMoveEnd appends the last
     * two.
     */
    private List<List<Float>> undoMoveStates = new ArrayList<>();
    private List<List<Float>> redoMoveStates = new ArrayList<>();
    /**
     * Index in opTypes of the newest answer change that undo can reverse; -1 when there is none.
     */
    private int opCursor = -1;
    /**
     * List last passed to recordAnswerChange; slot 0 is its question kind, and the rest is copied
     * into the per-kind records.
     */
    private List<Object> pendingOp = new ArrayList<>(8);
    /**
     * Question kind code (0, 1, 2, 3 or 5) of each answer change, in order.
     */
    private List<Integer> opTypes = new ArrayList<>();
    /**
     * Kind 0 changes, each [number, old score, old style, old answer, new score, new style, new
     * answer].
     */
    private List<List<Object>> undoAnswerOps = new ArrayList<>();
    private List<List<Object>> redoAnswerOps = new ArrayList<>();
    /**
     * Kind 1 changes, each [number, old score, old answer, new score, new answer]; kinds 3 and 5
     * below use the same five-slot layout.
     */
    private List<List<Object>> undoJudgeOps = new ArrayList<>();
    private List<List<Object>> redoJudgeOps = new ArrayList<>();
    /**
     * Kind 2 changes, laid out like kind 0 with the blank count in the style slots.
     */
    private List<List<Object>> undoFillOps = new ArrayList<>();
    private List<List<Object>> redoFillOps = new ArrayList<>();
    private List<List<Object>> undoBlankOps = new ArrayList<>();
    private List<List<Object>> redoBlankOps = new ArrayList<>();
    private List<List<Object>> undoPictureOps = new ArrayList<>();
    private List<List<Object>> redoPictureOps = new ArrayList<>();
    /**
     * Cleared marks as [x, y, type, page, number], from recordRemovedQuestion; undoPointClear
     * re-adds the last one.
     */
    private List<List<Float>> undoPointPending = new ArrayList<>();
    private List<List<Float>> redoPointPending = new ArrayList<>();
    /**
     * Saved score, style and answer data keyed by the question number in slot 0; there is at most
     * one record per number because recordRemovedQuestion replaces an existing one.
     */
    private List<List<Object>> choiceRecords = new ArrayList<>();
    private QuizPaperView paperView;

    /**
     * All restores are written into this view, so the recorded ids and page indices must refer to
     * it.
     */
    public PaperEditHistory(QuizPaperView quizPaperView) {
        this.paperView = quizPaperView;
    }

    /**
     * Re-adds a mark through addItemAtPoint, then copies score, style and answer from the
     * choiceRecords entry whose slot 0 equals questionPosition. It performs the same restore as
     * undoPointClear but takes the values as arguments and leaves the point lists untouched.
     */
    private void restoreQuestion(float topMargin, float leftMargin, int questionType, int pagePosition, int questionPosition) {
        this.paperView.addItemAtPoint(topMargin, leftMargin, questionType, pagePosition, questionPosition);
        List<Object> backData = new ArrayList<>(4);
        // A record must exist for types 0 to 3 and 5, since reading slot 1 of the empty default
        // list throws IndexOutOfBoundsException.
        for (int i = 0; i < this.choiceRecords.size(); i++) {
            if (((Integer) this.choiceRecords.get(i).get(0)).intValue() == questionPosition) {
                backData = this.choiceRecords.get(i);
                break;
            }
        }
        // Record layout depends on type: types 0 and 2 hold [number, score, style, answer], while
        // types 1, 3 and 5 hold [number, score, answer]; any other type has nothing to restore.
        switch (questionType) {
            case 0:
                ChoiceQuestion choiceQuestion = this.paperView.getQuestionById(questionPosition).asFillBlank();
                choiceQuestion.setScore(((Float) backData.get(1)).floatValue());
                choiceQuestion.setStyle(((Integer) backData.get(2)).intValue());
                choiceQuestion.setAnswer((AnswerItem) backData.get(3));
                break;
            case 1:
                TrueFalseQuestion trueFalseQuestion = this.paperView.getQuestionById(questionPosition).asTrueFalse();
                trueFalseQuestion.setScore(((Float) backData.get(1)).floatValue());
                trueFalseQuestion.setAnswer((AnswerItem) backData.get(2));
                break;
            case 2:
                CompleteQuestion completeQuestion = this.paperView.getQuestionById(questionPosition).asCompletion();
                completeQuestion.setScore(((Float) backData.get(1)).floatValue());
                completeQuestion.setStyle(((Integer) backData.get(2)).intValue());
                completeQuestion.setAnswer((AnswerItem) backData.get(3));
                break;
            case 3:
                EssayQuestion essayQuestion = this.paperView.getQuestionById(questionPosition).asSelection();
                essayQuestion.setScore(((Float) backData.get(1)).floatValue());
                essayQuestion.setAnswer((AnswerItem) backData.get(2));
                break;
            case 5:
                HandWrittingQuestion handWrittingQuestion = this.paperView.getQuestionById(questionPosition).asMatch();
                handWrittingQuestion.setScore(((Float) backData.get(1)).floatValue());
                handWrittingQuestion.setAnswer((AnswerItem) backData.get(2));
                // For type 5 the answer text is used as an image file path: an empty text clears
                // the image, otherwise the decoded file is scaled to 160 by 120 with filtering.
                String avatar = ((AnswerItem) backData.get(2)).asOtherAnswer().getText();
                if (avatar.isEmpty()) {
                    handWrittingQuestion.getAnswer().asOtherAnswer().setImage((Bitmap) null);
                    break;
                }
                Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(avatar), 160, 120, true);
                handWrittingQuestion.getAnswer().asOtherAnswer().setImage(bitmap);
                break;
            default:
                break;
        }
    }

    /**
     * Pops the latest move, keeps it for redoMove, and puts the question back at the start
     * position in slots 1 and 2; the id was stored as a float and is cast back to int.
     */
    private void undoMove() {
        PaperEditHistory history = this;
        int backCount = history.undoMoveStates.size() - 1;
        List<Float> backPoint = history.undoMoveStates.get(backCount);
        history.undoMoveStates.remove(backCount);
        history.redoMoveStates.add(backPoint);
        float id = backPoint.get(0).floatValue();
        QuestionMarkItem item = history.paperView.getItemById((int) id);
        item.question.setPosition(backPoint.get(1).floatValue(), backPoint.get(2).floatValue());
    }

    /**
     * Replays the move to the end position in slots 3 and 4, which exist only if recordMoveEnd ran
     * for that entry.
     */
    private void redoMove() {
        int forwardCount = this.redoMoveStates.size() - 1;
        List<Float> forwardPoint = this.redoMoveStates.get(forwardCount);
        this.redoMoveStates.remove(forwardCount);
        this.undoMoveStates.add(forwardPoint);
        float id = forwardPoint.get(0).floatValue();
        QuestionMarkItem item = this.paperView.getItemById((int) id);
        item.question.setPosition(forwardPoint.get(3).floatValue(), forwardPoint.get(4).floatValue());
    }

    /**
     * Moves the draw record to the redo list and drops the last element of the view's item list,
     * so the drawn mark must still be the last item added when this runs.
     */
    private void undoDrawing() {
        int backCount = this.undoDrawStates.size() - 1;
        List<Float> backRecords = this.undoDrawStates.get(backCount);
        this.undoDrawStates.remove(backCount);
        this.redoDrawStates.add(backRecords);
        int lastIndex = this.paperView.getItemViews().size() - 1;
        this.paperView.getItemViews().remove(lastIndex);
    }

    /**
     * Recreates the mark with the recorded margins, type, page and number; float slots 2 to 4 are
     * truncated back to ints.
     */
    private void redoDrawing() {
        int forwardCount = this.redoDrawStates.size() - 1;
        List<Float> forwardRecords = this.redoDrawStates.get(forwardCount);
        this.redoDrawStates.remove(forwardCount);
        this.undoDrawStates.add(forwardRecords);
        this.paperView.addItemAtPoint(forwardRecords.get(0).floatValue(), forwardRecords.get(1).floatValue(), forwardRecords.get(2).intValue(), forwardRecords.get(3).intValue(), forwardRecords.get(4).intValue());
    }

    /**
     * Reads which edit to reverse from undoTextIndices at the cursor, then steps the cursor back;
     * -1 restores every page from a group, and any other value restores just that page.
     */
    private void undoTextEdit() {
        int pageIndex = this.undoTextIndices.get(this.undoTextCursor).intValue();
        this.undoTextCursor--;
        //全部页面
        if (pageIndex == -1) {
            int backCount = this.undoTextGroups.size() - 1;
            List<List<String>> pageGroup = this.undoTextGroups.get(backCount);
            this.undoTextGroups.remove(backCount);
            this.redoTextGroups.add(pageGroup);
            // Page i gets the old label from slot 0 of pair i and a bitmap decoded from that path;
            // pairs exist for every page but the last.
            for (int i = 0; i < pageGroup.size(); i++) {
                List<String> pageState = pageGroup.get(i);
                String oldPath = pageState.get(0);
                Bitmap bitmap = BitmapFactory.decodeFile(oldPath);
                this.paperView.getPages().get(i).pageLabel = oldPath;
                this.paperView.getPages().get(i).pageImage = bitmap;
            }
            //重置UI
            this.paperView.resizePage(this.paperView.getPages().get(0).pageImage.getWidth());
            // Marks are then moved back to their old positions, taken from slots 1 and 2 of each
            // saved state.
            int stateCount = this.undoPointStates.size() - 1;
            List<List<Float>> stateGroup = this.undoPointStates.get(stateCount);
            this.undoPointStates.remove(stateCount);
            this.redoPointStates.add(stateGroup);
            for (int i2 = 0; i2 < stateGroup.size(); i2++) {
                List<Float> state = stateGroup.get(i2);
                int id = state.get(0).intValue();
                this.paperView.getItemById(id).question.setPosition(state.get(1).floatValue(), state.get(2).floatValue());
            }
        } else {//当前页面
            // Single-page edit: the newest [old, new] pair moves to the redo list, and the page at
            // pageIndex gets the old path and its decoded bitmap back.
            int backCount2 = this.undoTextPaths.size() - 1;
            List<String> pageState2 = this.undoTextPaths.get(backCount2);
            this.undoTextPaths.remove(backCount2);
            this.redoTextPaths.add(pageState2);
            String oldPath2 = pageState2.get(0);
            Bitmap bitmap2 = BitmapFactory.decodeFile(oldPath2);
            this.paperView.getPages().get(pageIndex).pageLabel = oldPath2;
            this.paperView.getPages().get(pageIndex).pageImage = bitmap2;
        }
    }

    /**
     * Advances the cursor first and then reads, mirroring undoTextEdit; for example, with indices
     * [2, -1] and cursor 0, redo moves to 1 and replays the all-page edit.
     */
    private void redoTextEdit() {
        this.undoTextCursor++;
        int pageIndex = this.undoTextIndices.get(this.undoTextCursor).intValue();
        //全部页面
        if (pageIndex == -1) {
            int forwardCount = this.redoTextGroups.size() - 1;
            List<List<String>> pageGroup = this.redoTextGroups.get(forwardCount);
            this.redoTextGroups.remove(forwardCount);
            this.undoTextGroups.add(pageGroup);
            for (int i = 0; i < pageGroup.size(); i++) {
                List<String> pageState = pageGroup.get(i);
                // Redo applies slot 1, the new label recorded after the edit.
                String newPath = pageState.get(1);
                Bitmap bitmap = BitmapFactory.decodeFile(newPath);
                this.paperView.getPages().get(i).pageLabel = newPath;
                this.paperView.getPages().get(i).pageImage = bitmap;
            }
            //重置UI
            this.paperView.resizePage(this.paperView.getPages().get(0).pageImage.getWidth());
            // Mark positions go to the new coordinates in slots 3 and 4.
            int stateCount = this.redoPointStates.size() - 1;
            List<List<Float>> stateGroup = this.redoPointStates.get(stateCount);
            this.redoPointStates.remove(stateCount);
            this.undoPointStates.add(stateGroup);
            for (int i2 = 0; i2 < stateGroup.size(); i2++) {
                List<Float> state = stateGroup.get(i2);
                int id = state.get(0).intValue();
                this.paperView.getItemById(id).question.setPosition(state.get(3).floatValue(), state.get(4).floatValue());
            }
        } else {//当前页面
            int forwardCount2 = this.redoTextPaths.size() - 1;
            List<String> pageState2 = this.redoTextPaths.get(forwardCount2);
            this.redoTextPaths.remove(forwardCount2);
            this.undoTextPaths.add(pageState2);
            String newPath2 = pageState2.get(1);
            Bitmap bitmap2 = BitmapFactory.decodeFile(newPath2);
            this.paperView.getPages().get(pageIndex).pageLabel = newPath2;
            this.paperView.getPages().get(pageIndex).pageImage = bitmap2;
        }
    }

    /**
     * Moves the last scroll value to the redo list and scrolls to that value plus one, so a stored
     * 2 passes 3 to scrollToPage.
     */
    private void undoPageScroll() {
        PaperEditHistory history = this;
        int backCount = history.undoPageCounts.size() - 1;
        int scrollY = history.undoPageCounts.get(backCount).intValue();
        history.undoPageCounts.remove(backCount);
        history.redoPageCounts.add(Integer.valueOf(scrollY));
        history.paperView.scrollToPage(scrollY + 1);
    }

    /**
     * Moves the value back unchanged, so redo scrolls to the same page the matching undo did.
     */
    private void redoPageScroll() {
        int forwardCount = this.redoPageCounts.size() - 1;
        int scrollY = this.redoPageCounts.get(forwardCount).intValue();
        this.redoPageCounts.remove(forwardCount);
        this.undoPageCounts.add(Integer.valueOf(scrollY));
        this.paperView.scrollToPage(scrollY + 1);
    }

    /**
     * Restores a removed page and its marks from an [index, label, mark count] record.
     */
    private void undoPageRemove() {
        int undoCount = this.undoPageStates.size() - 1;
        List<Object> pageState = this.undoPageStates.get(undoCount);
        this.undoPageStates.remove(undoCount);
        this.redoPageStates.add(pageState);

        int pageIndex = ((Integer) pageState.get(0)).intValue();
        String pagePath = (String) pageState.get(1);
        int pageItemSize = ((Integer) pageState.get(2)).intValue();
        // A new PageItem is built for the view with the saved label and a bitmap decoded from it,
        // then inserted at its old index.
        PageItem item = new PageItem(Objects.requireNonNull(this.paperView));
        item.pageLabel = pagePath;
        item.pageImage = BitmapFactory.decodeFile(pagePath);
        this.paperView.insertPage(pageIndex, item);
        // The page goes back first, so the page index stored with each mark exists again; then
        // undoPointClear runs once per mark counted at removal. This relies on those marks being
        // the newest entries of undoPointPending.
        for (int i = 0; i < pageItemSize; i++) {
            undoPointClear();
        }
        // Resizing uses the first page's image width, as the all-page image undo does.
        this.paperView.resizePage(this.paperView.getPages().get(0).pageImage.getWidth());
    }

    /**
     * Removes the page again: its marks are taken off the view one by one through redoPointClear
     * before deletePage is called with the saved index.
     */
    private void redoPageRemove() {
        int redoCount = this.redoPageStates.size() - 1;
        List<Object> pageState = this.redoPageStates.get(redoCount);
        this.redoPageStates.remove(redoCount);
        this.undoPageStates.add(pageState);
        int pageIndex = ((Integer) pageState.get(0)).intValue();
        int pageItemSize = ((Integer) pageState.get(2)).intValue();
        for (int i = 0; i < pageItemSize; i++) {
            redoPointClear();
        }
        this.paperView.deletePage(pageIndex);
    }

    /**
     * 撤回操作
     */
    private void undoPointClear() {
        // Pops the newest cleared mark, keeps it for redoPointClear, and re-adds it at its saved x
        // and y with its type, page and number; the ints were stored as floats and are cast back.
        PaperEditHistory history = this;
        int backCount = history.undoPointPending.size() - 1;
        List<Float> backPoint = history.undoPointPending.get(backCount);
        history.undoPointPending.remove(backCount);
        history.redoPointPending.add(backPoint);
        float topMargin = backPoint.get(0).floatValue();
        float leftMargin = backPoint.get(1).floatValue();
        int questionType = backPoint.get(2).intValue();
        int pagePosition = backPoint.get(3).intValue();
        int questionPosition = backPoint.get(4).intValue();
        history.paperView.addItemAtPoint(topMargin, leftMargin, questionType, pagePosition, questionPosition);
        List<Object> backData = new ArrayList<>(4);
        // Looks up saved data by question number; recordRemovedQuestion stores a record for each
        // mark it pushes, and for types 0 to 3 and 5 that record must hold the slots read below.
        for (int i = 0; i < history.choiceRecords.size(); i++) {
            List<Object> data = history.choiceRecords.get(i);
            if (((Integer) data.get(0)).intValue() == questionPosition) {
                backData = history.choiceRecords.get(i);
                break;
            }
        }
        // Type 0 and 2 records carry a style int before the answer, so their answer is in slot 3;
        // the other types keep it in slot 2.
        switch (questionType) {
            case 0:
                ChoiceQuestion choiceQuestion = history.paperView.getQuestionById(questionPosition).asFillBlank();
                choiceQuestion.setScore(((Float) backData.get(1)).floatValue());
                choiceQuestion.setStyle(((Integer) backData.get(2)).intValue());
                choiceQuestion.setAnswer((AnswerItem) backData.get(3));
                break;
            case 1:
                TrueFalseQuestion trueFalseQuestion = history.paperView.getQuestionById(questionPosition).asTrueFalse();
                trueFalseQuestion.setScore(((Float) backData.get(1)).floatValue());
                trueFalseQuestion.setAnswer((AnswerItem) backData.get(2));
                break;
            case 2:
                CompleteQuestion completeQuestion = history.paperView.getQuestionById(questionPosition).asCompletion();
                completeQuestion.setScore(((Float) backData.get(1)).floatValue());
                completeQuestion.setStyle(((Integer) backData.get(2)).intValue());
                completeQuestion.setAnswer((AnswerItem) backData.get(3));
                break;
            case 3:
                EssayQuestion essayQuestion = history.paperView.getQuestionById(questionPosition).asSelection();
                essayQuestion.setScore(((Float) backData.get(1)).floatValue());
                essayQuestion.setAnswer((AnswerItem) backData.get(2));
                break;
            case 5:
                HandWrittingQuestion handWrittingQuestion = history.paperView.getQuestionById(questionPosition).asMatch();
                handWrittingQuestion.setScore(((Float) backData.get(1)).floatValue());
                handWrittingQuestion.setAnswer((AnswerItem) backData.get(2));
                // The handwriting answer text is a file path: an empty text clears the image,
                // otherwise the decoded file is scaled to 160 by 120.
                String avatar = ((AnswerItem) backData.get(2)).asOtherAnswer().getText();
                if (avatar.isEmpty()) {
                    handWrittingQuestion.getAnswer().asOtherAnswer().setImage((Bitmap) null);
                    break;
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(avatar);
                    bitmap = Bitmap.createScaledBitmap(bitmap, 160, 120, true);
                    handWrittingQuestion.getAnswer().asOtherAnswer().setImage(bitmap);
                    break;
                }
        }
    }

    /**
     * Moves the newest replayable clear back to the undo list and removes the mark whose id is the
     * question number in slot 4.
     */
    private void redoPointClear() {
        int forwardCount = this.redoPointPending.size() - 1;
        List<Float> forwardPoint = this.redoPointPending.get(forwardCount);
        this.redoPointPending.remove(forwardCount);
        this.undoPointPending.add(forwardPoint);
        this.paperView.removeItemById(forwardPoint.get(4).intValue());
    }

    /**
     * Removes the pages of the latest image batch. With five pages and a batch of two, lastIndex
     * is 4: index 3 is removed, then index 2, so the pages just before the last page go and the
     * last page stays at the end.
     */
    private void undoImageAdd() {
        int undoCount = this.undoImageSteps.size() - 1;
        int pageSize = this.undoImageSteps.get(undoCount).intValue();
        this.undoImageSteps.remove(undoCount);
        this.redoImageSteps.add(pageSize);

        int lastIndex = this.paperView.getPages().size() - 1;
        for (int i = 1; i <= pageSize; i++) {
            this.paperView.getPages().remove((lastIndex - i));
        }
        // The cursor steps back over the batch while its paths stay in imagePaths for redo.
        this.imageCursor -= pageSize;
    }

    /**
     * Re-adds each page of the batch by advancing imageCursor and loading that path, so pages come
     * back in the order recordImagesAdded stored them.
     */
    private void redoImageAdd() {
        int redoCount = this.redoImageSteps.size() - 1;
        int pageSize = this.redoImageSteps.get(redoCount).intValue();
        this.redoImageSteps.remove(redoCount);
        this.undoImageSteps.add(pageSize);
        for (int i = 0; i < pageSize; i++) {
            this.imageCursor++;
            this.paperView.addPageFromFile(this.imagePaths.get(this.imageCursor));
        }
        this.paperView.refreshLayout();
    }

    /**
     * Reads the kind of the latest answer change at opCursor and steps the cursor back. It then
     * moves that kind's newest record to its redo list and writes the old values from slot 1
     * onward back into the question.
     */
    private void undoAnswerOp() {
        PaperEditHistory history = this;
        int opType = history.opTypes.get(history.opCursor).intValue();
        history.opCursor--;
        switch (opType) {
            //选择题
            case 0:
                int choiceCount = undoAnswerOps.size() - 1;
                List<Object> operation5 = undoAnswerOps.get(choiceCount);
                undoAnswerOps.remove(choiceCount);
                redoAnswerOps.add(operation5);
                // The int and float casts unbox the stored Integer and Float objects; any other
                // boxed type throws ClassCastException.
                int questionIndex5 = (int) operation5.get(0);
                ChoiceQuestion questionItem5 = paperView.getQuestionById(questionIndex5).asFillBlank();
                questionItem5.setNumber(questionIndex5);
                questionItem5.setScore((float) operation5.get(1));
                questionItem5.setStyle((int) operation5.get(2));
                questionItem5.setAnswer((AnswerItem) operation5.get(3));
                // The old score, truncated to int, is also passed to setMinItems; 2.5 becomes 2.
                paperView.setMinItems(((Float) operation5.get(1)).intValue());
                break;
            //判断题
            case 1:
                int judgeCount = undoJudgeOps.size() - 1;
                List<Object> operation4 = undoJudgeOps.get(judgeCount);
                undoJudgeOps.remove(judgeCount);
                redoJudgeOps.add(operation4);
                int questionIndex4 = (int) operation4.get(0);
                TrueFalseQuestion questionItem4 = paperView.getQuestionById(questionIndex4).asTrueFalse();
                questionItem4.setNumber(questionIndex4);
                questionItem4.setScore((float) operation4.get(1));
                questionItem4.setAnswer((AnswerItem) operation4.get(2));
                paperView.setRowSpan(((Float) operation4.get(1)).intValue());
                break;
            //填空题
            case 2:
                int fillCount = undoFillOps.size() - 1;
                List<Object> operation3 = undoFillOps.get(fillCount);
                undoFillOps.remove(fillCount);
                redoFillOps.add(operation3);
                float score = (float) operation3.get(1);
                int totalCount = (int) operation3.get(2);
                int questionIndex3 = (int) operation3.get(0);
                CompleteQuestion questionItem3 = paperView.getQuestionById(questionIndex3).asCompletion();
                questionItem3.setNumber(questionIndex3);
                questionItem3.setScore(score);
                questionItem3.setStyle(totalCount);
                questionItem3.setAnswer((AnswerItem) operation3.get(3));
                // Uses float division and then truncation: score 6 with count 4 gives 1.5 and
                // passes 1 to setColumns; a count of 0 does not throw, since float division yields
                // Infinity.
                paperView.setColumns((int) (score / totalCount));
                break;
            //问答题
            case 3:
                int blankCount = undoBlankOps.size() - 1;
                List<Object> operation2 = undoBlankOps.get(blankCount);
                undoBlankOps.remove(blankCount);
                redoBlankOps.add(operation2);
                int questionIndex2 = (int) operation2.get(0);
                EssayQuestion questionItem2 = paperView.getQuestionById(questionIndex2).asSelection();
                questionItem2.setNumber(questionIndex2);
                questionItem2.setScore((float) operation2.get(1));
                questionItem2.setAnswer((AnswerItem) operation2.get(2));
                paperView.setMaxRows(((Float) operation2.get(1)).intValue());
                break;
            //手写题
            case 5:
                int writingCount = undoPictureOps.size() - 1;
                List<Object> operation = undoPictureOps.get(writingCount);
                undoPictureOps.remove(writingCount);
                redoPictureOps.add(operation);
                int questionIndex = (int) operation.get(0);
                HandWrittingQuestion questionItem = paperView.getQuestionById(questionIndex).asMatch();
                questionItem.setNumber(questionIndex);
                questionItem.setScore((float) operation.get(1));
                questionItem.setAnswer((AnswerItem) operation.get(2));
                // For handwriting, the stored answer's text is read as an image path, as in
                // undoPointClear.
                String avatar = ((AnswerItem) operation.get(2)).asOtherAnswer().getText();
                if (avatar.isEmpty()) {
                    questionItem.getAnswer().asOtherAnswer().setImage((Bitmap) null);
                } else {
                    Bitmap compressImage = BitmapFactory.decodeFile(avatar);
                    Bitmap AvatarBmp = Bitmap.createScaledBitmap(compressImage, 160, 120, true);
                    questionItem.getAnswer().asOtherAnswer().setImage(AvatarBmp);
                }
                paperView.setMaxColumns(((Float) operation.get(1)).intValue());
                break;
        }
    }

    /**
     * Advances opCursor and then reads the kind there, so it replays the change just after the
     * last applied one. New values come from the later slots: 4 to 6 for kinds 0 and 2, and 3 to 4
     * for kinds 1, 3 and 5.
     */
    private void redoAnswerOp() {
        this.opCursor++;
        int opType = this.opTypes.get(this.opCursor).intValue();
        switch (opType) {
            //选择题
            case 0:
                int choiceCount = redoAnswerOps.size() - 1;
                List<Object> operation5 = redoAnswerOps.get(choiceCount);
                redoAnswerOps.remove(choiceCount);
                undoAnswerOps.add(operation5);
                int questionIndex5 = (int) operation5.get(0);
                ChoiceQuestion questionItem5 = paperView.getQuestionById(questionIndex5).asFillBlank();
                questionItem5.setNumber(questionIndex5);
                questionItem5.setScore((float) operation5.get(4));
                questionItem5.setStyle((int) operation5.get(5));
                questionItem5.setAnswer((AnswerItem) operation5.get(6));
                paperView.setMinItems(((Float) operation5.get(4)).intValue());
                break;
            //判断题
            case 1:
                int judgeCount = redoJudgeOps.size() - 1;
                List<Object> operation4 = redoJudgeOps.get(judgeCount);
                redoJudgeOps.remove(judgeCount);
                undoJudgeOps.add(operation4);
                int questionIndex4 = (int) operation4.get(0);
                TrueFalseQuestion questionItem4 = paperView.getQuestionById(questionIndex4).asTrueFalse();
                questionItem4.setNumber(questionIndex4);
                questionItem4.setScore((float) operation4.get(3));
                questionItem4.setAnswer((AnswerItem) operation4.get(4));
                paperView.setRowSpan(((Float) operation4.get(3)).intValue());
                break;
            //填空题
            case 2:
                int fillCount = redoFillOps.size() - 1;
                List<Object> operation3 = redoFillOps.get(fillCount);
                redoFillOps.remove(fillCount);
                undoFillOps.add(operation3);
                float score3 = (float) operation3.get(4);
                int totalCount3 = (int) operation3.get(5);
                int questionIndex3 = (int) operation3.get(0);
                CompleteQuestion questionItem3 = paperView.getQuestionById(questionIndex3).asCompletion();
                questionItem3.setNumber(questionIndex3);
                questionItem3.setScore(score3);
                questionItem3.setStyle(totalCount3);
                questionItem3.setAnswer((AnswerItem) operation3.get(6));
                // Same float division as the undo path, using the new score and count.
                paperView.setColumns((int) (score3 / totalCount3));
                break;
            //问答题
            case 3:
                int blankCount = redoBlankOps.size() - 1;
                List<Object> operation2 = redoBlankOps.get(blankCount);
                redoBlankOps.remove(blankCount);
                undoBlankOps.add(operation2);
                int questionIndex2 = (int) operation2.get(0);
                EssayQuestion questionItem2 = paperView.getQuestionById(questionIndex2).asSelection();
                questionItem2.setNumber(questionIndex2);
                questionItem2.setScore((float) operation2.get(3));
                questionItem2.setAnswer((AnswerItem) operation2.get(4));
                paperView.setMaxRows(((Float) operation2.get(3)).intValue());
                break;
            //手写题
            case 5:
                int writingCount = redoPictureOps.size() - 1;
                List<Object> operation = redoPictureOps.get(writingCount);
                redoPictureOps.remove(writingCount);
                undoPictureOps.add(operation);
                int questionIndex = (int) operation.get(0);
                HandWrittingQuestion questionItem = paperView.getQuestionById(questionIndex).asMatch();
                questionItem.setNumber(questionIndex);
                questionItem.setScore((float) operation.get(3));
                questionItem.setAnswer((AnswerItem) operation.get(4));
                String avatar = ((AnswerItem) operation.get(4)).asOtherAnswer().getText();
                if (avatar.isEmpty()) {
                    questionItem.getAnswer().asOtherAnswer().setImage((Bitmap) null);
                } else {
                    Bitmap compressImage2 = BitmapFactory.decodeFile(avatar);
                    Bitmap AvatarBmp2 = Bitmap.createScaledBitmap(compressImage2, 160, 120, true);
                    questionItem.getAnswer().asOtherAnswer().setImage(AvatarBmp2);
                }
                paperView.setMaxColumns(((Float) operation.get(3)).intValue());
                break;
        }
    }

    /**
     * Reverses the newest operation: its type code moves from redoStack to undoStack, and the
     * matching private method restores the old state. The list must not be empty, since get(-1)
     * throws IndexOutOfBoundsException, so callers can check getRedoStack() first.
     */
    public void undo() {
        int redoCount = this.redoStack.size() - 1;
        int opType = this.redoStack.get(redoCount).intValue();
        this.redoStack.remove(redoCount);
        this.undoStack.add(opType);
        // Codes 1 to 8 are image add, page removal, page scroll, page image edit, draw, move,
        // answer change and mark clear; an unknown code is still moved between lists but changes
        // nothing.
        switch (opType) {
            case 1:
                undoImageAdd();
                break;
            case 2:
                undoPageRemove();
                break;
            case 3:
                undoPageScroll();
                break;
            case 4:
                undoTextEdit();
                break;
            case 5:
                undoDrawing();
                break;
            case 6:
                undoMove();
                break;
            case 7:
                undoAnswerOp();
                break;
            case 8:
                undoPointClear();
                break;
            default:
                break;
        }
        // Layout is refreshed and the view redrawn after every dispatch, including for unknown
        // codes.
        this.paperView.refreshLayout();
        this.paperView.invalidate();
    }

    /**
     * Mirror of undo(): takes the last code from undoStack, returns it to redoStack and replays
     * the edit; undoStack must not be empty.
     */
    public void redo() {
        int undoCount = this.undoStack.size() - 1;
        int opType = this.undoStack.get(undoCount).intValue();
        this.undoStack.remove(undoCount);
        this.redoStack.add(opType);
        switch (opType) {
            case 1:
                redoImageAdd();
                break;
            case 2:
                redoPageRemove();
                break;
            case 3:
                redoPageScroll();
                break;
            case 4:
                redoTextEdit();
                break;
            case 5:
                redoDrawing();
                break;
            case 6:
                redoMove();
                break;
            case 7:
                redoAnswerOp();
                break;
            case 8:
                redoPointClear();
                break;
            default:
                break;
        }
        this.paperView.refreshLayout();
        this.paperView.invalidate();
    }

    /**
     * Returns the live list, not a copy; its size is the number of operations redo() can replay.
     */
    public List<Integer> getUndoStack() {
        return this.undoStack;
    }

    /**
     * Live list of the codes undo() can reverse; empty means undo() must not be called.
     */
    public List<Integer> getRedoStack() {
        return this.redoStack;
    }

    /**
     * Starts a single-page image record holding the old label; recordPageImageAfter must complete
     * it, or dropLastPageImageRecord discard it, before another one starts.
     */
    public void recordPageImageBefore(String oldPath) {
        List<String> imagePath = new ArrayList<>(2);
        imagePath.add(oldPath);
        this.undoTextPaths.add(imagePath);
    }

    /**
     * Discards the newest single-page record without touching the cursor or the pages.
     */
    public void dropLastPageImageRecord() {
        int undoCount = this.undoTextPaths.size() - 1;
        this.undoTextPaths.remove(undoCount);
    }

    /**
     * Inserts pageIndex just after the cursor and advances the cursor, so undoTextEdit reads it
     * there; then appends the new label as slot 1 of the newest record.
     */
    public void recordPageImageAfter(String newPath, int pageIndex) {
        this.undoTextIndices.add(this.undoTextCursor + 1, pageIndex);
        this.undoTextCursor++;
        int redoCount = this.undoTextPaths.size() - 1;
        this.undoTextPaths.get(redoCount).add(newPath);
    }

    /**
     * Discards the newest all-page group, the counterpart of dropLastPageImageRecord.
     */
    public void dropLastAllPagesRecord() {
        int undoCount = this.undoTextGroups.size() - 1;
        this.undoTextGroups.remove(undoCount);
    }

    /**
     * Saves each page's current label as slot 0 of a pair, skipping the last page; with four
     * pages, three pairs are stored.
     */
    public void recordAllPagesBefore(List<PageItem> pages) {
        List<List<String>> textGroup = new ArrayList<>();
        for (int i = 0; i < pages.size() - 1; i++) {
            List<String> pageGroup = new ArrayList<>(2);
            pageGroup.add(pages.get(i).pageLabel);
            textGroup.add(pageGroup);
        }
        this.undoTextGroups.add(textGroup);
    }

    /**
     * Records -1 after the cursor to mark an all-page edit, adds each page's new label as slot 1
     * of its pair, and saves the mark states. The page list must be the same size as when
     * recordAllPagesBefore ran, or the pair lookup goes out of range.
     */
    public void recordAllPagesAfter(List<PageItem> pages, List<List<Float>> markDesc) {
        this.undoTextIndices.add(this.undoTextCursor + 1, -1);
        this.undoTextCursor++;
        int undoCount = this.undoTextGroups.size() - 1;
        for (int i = 0; i < pages.size() - 1; i++) {
            this.undoTextGroups.get(undoCount).get(i).add(pages.get(i).pageLabel);
        }
        // markDesc is stored as given: undo reads slots 0 to 2 of each entry, and redo reads slots
        // 3 and 4.
        this.undoPointStates.add(markDesc);
    }

    /**
     * Saves the value to restore and drops any scrolls that could be redone.
     */
    public void recordPageScroll(int oldY) {
        this.undoPageCounts.add(oldY);
        this.redoPageCounts.clear();
    }

    /**
     * Empties every history list and resets all three cursors to -1. pendingOp holds the list last
     * passed to recordAnswerChange, so that caller's list is emptied too.
     */
    public void clear() {
        this.undoStack.clear();
        this.redoStack.clear();
        this.imagePaths.clear();
        this.imageCursor = -1;
        this.undoImageSteps.clear();
        this.redoImageSteps.clear();
        this.undoPageStates.clear();
        this.redoPageStates.clear();
        this.undoPageCounts.clear();
        this.redoPageCounts.clear();
        this.undoTextIndices.clear();
        this.undoTextCursor = -1;
        this.undoTextPaths.clear();
        this.redoTextPaths.clear();
        this.undoTextGroups.clear();
        this.redoTextGroups.clear();
        this.undoPointStates.clear();
        this.redoPointStates.clear();
        this.undoDrawStates.clear();
        this.redoDrawStates.clear();
        this.undoMoveStates.clear();
        this.redoMoveStates.clear();
        this.opCursor = -1;
        this.pendingOp.clear();
        this.opTypes.clear();
        this.undoAnswerOps.clear();
        this.redoAnswerOps.clear();
        this.undoJudgeOps.clear();
        this.redoJudgeOps.clear();
        this.undoFillOps.clear();
        this.redoFillOps.clear();
        this.undoBlankOps.clear();
        this.redoBlankOps.clear();
        this.undoPictureOps.clear();
        this.redoPictureOps.clear();
        this.undoPointPending.clear();
        this.redoPointPending.clear();
        this.choiceRecords.clear();
    }

    /**
     * Stores where and what a cleared mark was, so undoPointClear can recreate it; ints are
     * widened to float to share one List<Float>, and the redo list is emptied.
     */
    public void recordRemovedQuestion(float topMargin, float leftMargin, int questionType, int pagePosition, int questionPosition, List<Object> choiceResult) {
        List<Float> pointState = new ArrayList<>(5);
        pointState.add(topMargin);
        pointState.add(leftMargin);
        pointState.add(questionType + 0.0f);
        pointState.add(pagePosition + 0.0f);
        pointState.add(questionPosition + 0.0f);
        this.undoPointPending.add(pointState);
        this.redoPointPending.clear();
        // Finds the index of an existing record for this question number, or ends at size when
        // none exists. With records for numbers [3, 7, 9] and number 7, i stops at 1; that record
        // is removed and the new one appended, giving [3, 9, 7].
        int i = 0;
        while (true) {
            if (i < this.choiceRecords.size()) {
                if (((Integer) this.choiceRecords.get(i).get(0)).intValue() == questionPosition) {
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        if (i != this.choiceRecords.size()) {
            this.choiceRecords.remove(i);
        }
        this.choiceRecords.add(choiceResult);
    }

    /**
     * Saves the arguments for redoDrawing and drops any drawings that could be redone.
     */
    public void recordDraw(float topMargin, float leftMargin, int questionType, int pagePosition, int questionPosition) {
        List<Float> drawRecord = new ArrayList<>(5);
        drawRecord.add(topMargin);
        drawRecord.add(leftMargin);
        drawRecord.add(questionType + 0.0f);
        drawRecord.add(pagePosition + 0.0f);
        drawRecord.add(questionPosition + 0.0f);
        this.undoDrawStates.add(drawRecord);
        this.redoDrawStates.clear();
    }

    /**
     * Opens a move record with the mark id and start point; recordMoveEnd completes it, or
     * dropLastMoveRecord discards it.
     */
    public void recordMoveStart(int questionPosition, float left, float top) {
        List<Float> moveRecord = new ArrayList<>(5);
        moveRecord.add(questionPosition + 0.0f);
        moveRecord.add(left);
        moveRecord.add(top);
        this.undoMoveStates.add(moveRecord);
        this.redoMoveStates.clear();
    }

    /**
     * Appends the end point to the newest move record, creating the slots 3 and 4 that redoMove
     * reads.
     */
    public void recordMoveEnd(float right, float bottom) {
        int undoCount = this.undoMoveStates.size() - 1;
        List<Float> backPoint = this.undoMoveStates.get(undoCount);
        backPoint.add(Float.valueOf(right));
        backPoint.add(Float.valueOf(bottom));
        this.undoMoveStates.set(undoCount, backPoint);
    }

    /**
     * Registers a finished edit for undo() and empties the codes redo() could replay. The record
     * method for that kind must already have stored its data so the pop inside undo() finds it.
     */
    public void pushOperation(int opType) {
        this.redoStack.add(opType);
        this.undoStack.clear();
    }

    /**
     * Saves the batch size and the labels of the newly added pages. Labels are read from index
     * size-2 downward, and each is inserted at imageCursor+1, which puts them back in page order:
     * with five pages and two added, page 3 goes in, then page 2 is inserted in front of it.
     */
    public void recordImagesAdded(int pageSize) {
        this.undoImageSteps.add(pageSize);
        int pageItemSize = this.paperView.getPages().size() - 1;
        for (int i = 1; i <= pageSize; i++) {
            this.imagePaths.add(this.imageCursor + 1, this.paperView.getPages().get((pageItemSize - i)).pageLabel);
        }
        this.imageCursor += pageSize;
        // Paths after the cursor stay in imagePaths and shift right on later inserts; only the
        // batch sizes for redo are cleared.
        this.redoImageSteps.clear();
    }

    /**
     * Copies slots 1 to count of pendingOp, dropping the kind code in slot 0; pendingOp must hold
     * at least count+1 elements.
     */
    private List<Object> copyPendingOp(int count) {
        List<Object> op = new ArrayList<>(count);
        for (int i = 1; i <= count; i++) {
            op.add(this.pendingOp.get(i));
        }
        return op;
    }

    /**
     * Records an answer change for undoAnswerOp: the kind goes into opTypes after the cursor, and
     * a copy of the remaining slots goes into that kind's list. A kind other than 0 to 3 or 5
     * advances the cursor with no record, and undoing it only moves the cursor back.
     */
    public void recordAnswerChange(List<Object> pending) {
        int opType = ((Integer) pending.get(0)).intValue();
        this.pendingOp = pending;
        this.opTypes.add(this.opCursor + 1, opType);
        this.opCursor++;
        switch (opType) {
            //选择题
            case 0:
                List<Object> chioceCommand = copyPendingOp(7);
                this.undoAnswerOps.add(chioceCommand);
                this.redoAnswerOps.clear();
                break;
            //判断题
            case 1:
                List<Object> judgeCommand = copyPendingOp(5);
                this.undoJudgeOps.add(judgeCommand);
                this.redoJudgeOps.clear();
                break;
            //填空题
            case 2:
                List<Object> fillCommand = copyPendingOp(7);
                this.undoFillOps.add(fillCommand);
                this.redoFillOps.clear();
                break;
            //问答题
            case 3:
                List<Object> answerCommand = copyPendingOp(5);
                this.undoBlankOps.add(answerCommand);
                this.redoBlankOps.clear();
                break;
            //手写题
            case 5:
                List<Object> writeCommand = copyPendingOp(5);
                this.undoPictureOps.add(writeCommand);
                this.redoPictureOps.clear();
                break;
        }
    }

    /**
     * Takes back the newest pushOperation code without changing the view or any snapshot list.
     */
    public void dropLastOperation() {
        this.redoStack.remove(this.redoStack.size() - 1);
    }

    /**
     * Discards the newest move record without moving anything.
     */
    public void dropLastMoveRecord() {
        this.undoMoveStates.remove(this.undoMoveStates.size() - 1);
    }

    /**
     * Discards the newest draw record without touching the view's items.
     */
    public void dropLastDrawRecord() {
        this.undoDrawStates.remove(this.undoDrawStates.size() - 1);
    }

    /**
     * Prepares undo data for removing the page at pos. Each mark whose top-left corner lies inside
     * the page bounds is saved through recordRemovedQuestion and taken off the view, then [pos,
     * label, mark count] is stored for undoPageRemove. The page itself stays in the view.
     */
    public void recordPageRemoval(int pos) {
        PageItem item = this.paperView.getPages().get(pos);
        List<QuestionMarkItem> question = this.paperView.getItemViews();
        List<Integer> markIds = new ArrayList<>();
        int markCount = 0;
        Iterator<QuestionMarkItem> it = question.iterator();
        while (it.hasNext()) {
            QuestionMarkItem markItem = it.next();
            // A mark counts as on this page when the left and top of its bounds fall inside the
            // page bounds.
            if (item.bounds.contains(markItem.bounds.left, markItem.bounds.top)) {
                int i = markItem.question.getNumber();
                int questionType = markItem.question.getStyle();
                List<Object> choiceResult = new ArrayList<>(4);
                // Saved data follows the layouts that undoPointClear reads back; styles not listed
                // store an empty list.
                switch (questionType) {
                    case 0:
                        float score = markItem.question.asFillBlank().getScore();
                        int choiceRight = markItem.question.asFillBlank().getChoiceCount();
                        AnswerItem choiceAnswer = markItem.question.asFillBlank().getAnswer();
                        choiceResult.add(Integer.valueOf(i));
                        choiceResult.add(Float.valueOf(score));
                        choiceResult.add(Integer.valueOf(choiceRight));
                        choiceResult.add(choiceAnswer);
                        break;
                    case 1:
                        float score2 = markItem.question.asTrueFalse().getScore();
                        AnswerItem judgeAnswer = markItem.question.asTrueFalse().getAnswer();
                        choiceResult.add(Integer.valueOf(i));
                        choiceResult.add(Float.valueOf(score2));
                        choiceResult.add(judgeAnswer);
                        break;
                    case 2:
                        float score3 = markItem.question.asCompletion().getScore();
                        int blankCount = markItem.question.asCompletion().getBlankCount();
                        AnswerItem fillAnswer = markItem.question.asCompletion().getAnswer();
                        choiceResult.add(Integer.valueOf(i));
                        choiceResult.add(Float.valueOf(score3));
                        choiceResult.add(Integer.valueOf(blankCount));
                        choiceResult.add(fillAnswer);
                        break;
                    case 3:
                        float score4 = markItem.question.asSelection().getScore();
                        AnswerItem blankAnswer = markItem.question.asSelection().getAnswer();
                        choiceResult.add(Integer.valueOf(i));
                        choiceResult.add(Float.valueOf(score4));
                        choiceResult.add(blankAnswer);
                        break;
                    case 5:
                        float score5 = markItem.question.asMatch().getScore();
                        AnswerItem picAnswer = markItem.question.asMatch().getAnswer();
                        choiceResult.add(Integer.valueOf(i));
                        choiceResult.add(Float.valueOf(score5));
                        choiceResult.add(picAnswer);
                        break;
                }
                recordRemovedQuestion(markItem.question.getPosition().x, markItem.question.getPosition().y, markItem.question.getStyle(), pos, i, choiceResult);
                markIds.add(Integer.valueOf(i));
                markCount++;
            }
        }
        // Ids are collected during the loop and removed afterwards, so the item list being
        // iterated is not changed mid-loop if removeItemById edits it.
        Iterator<Integer> it2 = markIds.iterator();
        while (it2.hasNext()) {
            this.paperView.removeItemById(it2.next().intValue());
        }
        // markCount tells undoPageRemove and redoPageRemove how many of the newest mark entries
        // belong to this page.
        String pagePath = this.paperView.getPages().get(pos).pageLabel;
        List<Object> pageRecord = new ArrayList<>();
        pageRecord.add(Integer.valueOf(pos));
        pageRecord.add(pagePath);
        pageRecord.add(Integer.valueOf(markCount));
        this.undoPageStates.add(pageRecord);
        this.redoPageStates.clear();
    }
}
