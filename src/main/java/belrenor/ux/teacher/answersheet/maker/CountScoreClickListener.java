/*
 * Confirm handler for the blank-filling question dialog: it commits the editor, pushes the blank
 * count and score into quizPaperView, enables saving, and records an undo entry when score, blank
 * count or answer changed. The constructor captures the values from before editing so the record
 * can restore them.
 */
package belrenor.ux.teacher.answersheet.maker;

import java.util.ArrayList;
import java.util.List;

import belrenor.ux.teacher.answersheet.AnswerItem;
import belrenor.ux.teacher.answersheet.Question;

final class CountScoreClickListener implements android.content.DialogInterface.OnClickListener {
    private AnswerSheetMaker owner;
    private int index;
    private float oldScore;
    private int oldCount;
    private AnswerItem oldAnswer;

    CountScoreClickListener(AnswerSheetMaker maker0, int index0, float preScore0, int preCount0, AnswerItem preAnswer0) {
        owner = maker0;
        this.index = index0;
        oldScore = preScore0;
        oldCount = preCount0;
        oldAnswer = preAnswer0;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     */
    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        // Commit runs before the question is read, so the values below are the edited ones.
        owner.fillBlankEditor.commit();

        owner.dismissDialogFlag(dialog);
        Question question = owner.fillBlankEditor.getQuestion();
        owner.quizPaperView.updateItem(question);

        int count0 = question.asCompletion().getBlankCount();
        // Score is truncated to int, and columns get score per blank by integer division, e.g.
        // score 10 with 4 blanks gives 2; a blank count of 0 throws ArithmeticException.
        int score0 = (int) question.asCompletion().getScore();
        owner.quizPaperView.setRows(count0);
        owner.quizPaperView.setColumns(score0 / count0);
        owner.saveButton.setEnabled(true);

        //为redo/undo队列填充数据
        owner.quizPaperView.clampItemInPage(index);
        // The truncated score is what gets compared, so an old score of 2.5 against a new 2 counts
        // as a change.
        float score1 = (float) score0 + 0;
        AnswerItem answerItem0 = owner.fillBlankEditor.getQuestion().getAnswer();
        if (score1 != oldScore
                ||
                !(count0 == oldCount)
                ||
                !answerItem0.equals(oldAnswer)
                ) {
            // Record layout: type 2, index, old score, old count, old answer, new score, new
            // count, new answer; operation 7 is pushed after it, redo is disabled and undo
            // enabled.
            List<Object> record0 = new ArrayList<Object>();
            record0.add(2);
            record0.add(index);
            record0.add(oldScore); //旧分数
            record0.add(oldCount); //旧空的数量
            record0.add(oldAnswer); //旧答案
            record0.add(score1); //新分数
            record0.add(count0); //新空的数量
            record0.add(answerItem0); //新答案
            owner.undoManager.recordAnswerChange(record0);
            owner.undoManager.pushOperation(7);
            //撤销/重做菜单设置可点击
            owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Redo, false);
            owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Undo, true);
        }
    }
}
