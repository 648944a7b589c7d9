/*
 * Confirm handler for the essay question dialog: it commits the editor, stores the truncated score
 * in quizPaperView's max rows, enables saving, and records an undo entry when the score or answer
 * differs from the values the constructor captured.
 */
package belrenor.ux.teacher.answersheet.maker;

import java.util.ArrayList;
import java.util.List;

import belrenor.ux.teacher.answersheet.AnswerItem;
import belrenor.ux.teacher.answersheet.Question;

final class ScoreEditClickListener implements android.content.DialogInterface.OnClickListener {
    private AnswerSheetMaker owner;
    private int index;
    private float oldScore;
    private AnswerItem oldAnswer;

    ScoreEditClickListener(AnswerSheetMaker maker0, int index0, float preScore0, AnswerItem preAnswer0) {
        owner = maker0;
        index = index0;
        oldScore = preScore0;
        oldAnswer = preAnswer0;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     */
    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        owner.essayEditor.commit();

        owner.dismissDialogFlag(dialog);
        Question question = owner.essayEditor.getQuestion();
        owner.quizPaperView.updateItem(question);

        owner.quizPaperView.setMaxRows((int) question.getScore());
        owner.saveButton.setEnabled(true);

        //为redo/undo队列填充数据
        owner.quizPaperView.clampItemInPage(index);
        // The new score is read back from max rows, so a score of 4.5 is stored and compared as
        // 4.0.
        float score0 = (float) owner.quizPaperView.getMaxRows() + 0;
        AnswerItem answerItem0 = owner.essayEditor.getQuestion().getAnswer();
        if(score0 != oldScore
                ||
                !answerItem0.equals(oldAnswer)
                ) {
            // Six entries: type 3, index, old score, old answer, new score, new answer; operation
            // 7 follows, redo is turned off and undo on.
            List<Object> record0 = new ArrayList<Object>();
            record0.add(3);
            record0.add(index);
            record0.add(oldScore); //旧分数
            record0.add(oldAnswer); //旧正确答案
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
