/*
 * Confirm handler for the true/false question dialog: it saves the score, commits the answer,
 * writes the score into quizPaperView's row span and enables saving, then records an undo entry if
 * the score or answer changed. The constructor captures the question index, score and answer from
 * before editing.
 */
package belrenor.ux.teacher.answersheet.maker;

import java.util.ArrayList;
import java.util.List;

import belrenor.ux.teacher.answersheet.AnswerItem;
import belrenor.ux.teacher.answersheet.Question;

final class ScoreAnswerEditClickListener implements android.content.DialogInterface.OnClickListener {
    private AnswerSheetMaker owner;
    private AnswerItem oldAnswer;
    private float oldScore;
    private int index;

    ScoreAnswerEditClickListener(AnswerSheetMaker maker0, AnswerItem preAnswer0, float preScore0, int index0) {
        owner = maker0;
        this.oldAnswer = preAnswer0;
        this.oldScore = preScore0;
        this.index = index0;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     */
    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        owner.trueFalseEditor.readScoreAndSave();
        owner.dismissDialogFlag(dialog);

        Question question0 = owner.trueFalseEditor.commitAnswer();

        owner.quizPaperView.updateItem(question0);
        // Score is truncated to int here, and score0 below reads it back from the row span, so it
        // is compared as that whole number.
        owner.quizPaperView.setRowSpan((int) question0.getScore());
        owner.saveButton.setEnabled(true);

        //为redo/undo队列填充数据
        float score0 = (float) owner.quizPaperView.getRowSpan() + 0;
        AnswerItem answerItem0 = owner.trueFalseEditor.commitAnswer().getAnswer();
        // First branch covers an old answer whose value is not 2, or any new answer; the entry is
        // skipped only when both answers exist, are equal and the score is unchanged. Example: old
        // answer null, new answer present gives a record even with equal scores.
        if ((oldAnswer != null && oldAnswer.asTextAnswer().getValue() != 2) || (answerItem0 != null)) {
            if (!(oldAnswer != null && answerItem0 != null && score0 == oldScore && answerItem0.equals(oldAnswer))) {
                // Record layout: type 1, index, old score, old answer, new score, new answer,
                // followed by operation 7.
                List<Object> record0 = new ArrayList<Object>();
                record0.add(1);
                record0.add(index);
                record0.add(oldScore); //旧分数
                record0.add(oldAnswer); //旧答案
                record0.add(score0); //新分数
                record0.add(answerItem0); //新答案
                owner.undoManager.recordAnswerChange(record0);
                owner.undoManager.pushOperation(7);
                //撤销/重做菜单设置可点击
                owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Redo, false);
                owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Undo, true);
            }
        } else { //只是分数没有答案的情况
            // No usable answer on either side, so only a score change is recorded, e.g. old 2 and
            // new 3.
            if (score0 != oldScore) {
                List<Object> record0 = new ArrayList<Object>();
                record0.add(1);
                record0.add(index);
                record0.add(oldScore); //旧分数
                record0.add(oldAnswer); //旧答案
                record0.add(score0); //新分数
                record0.add(answerItem0); //新答案
                owner.undoManager.recordAnswerChange(record0);
                owner.undoManager.pushOperation(7);
                //撤销/重做菜单设置可点击
                owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Redo, false);
                owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Undo, true);
            }
        }
    }
}
