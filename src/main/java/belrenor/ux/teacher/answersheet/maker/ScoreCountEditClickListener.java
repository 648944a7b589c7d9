/*
 * Confirm handler for the choice question dialog: it saves the editor's score, updates
 * quizPaperView with the score as min items and the choice count as max items, enables saving, and
 * records an undo entry when score, choice count or answer changed. Old values come from the
 * constructor, taken before editing.
 */
package belrenor.ux.teacher.answersheet.maker;

import java.util.ArrayList;
import java.util.List;

import belrenor.ux.teacher.answersheet.AnswerItem;
import belrenor.ux.teacher.answersheet.Question;

final class ScoreCountEditClickListener implements android.content.DialogInterface.OnClickListener {
    private AnswerSheetMaker owner;
    private float oldScore;
    private int oldCount;
    private AnswerItem oldAnswer;
    private int index;

    ScoreCountEditClickListener(AnswerSheetMaker maker0, float preScore0, int preCount0, AnswerItem preAnswer0, int index0) {
        owner = maker0;
        oldScore = preScore0;
        oldCount = preCount0;
        oldAnswer = preAnswer0;
        index = index0;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     */
    @Override
    public void onClick(android.content.DialogInterface dialog,
                        int which) {
        owner.choiceEditor.saveScore();

        owner.dismissDialogFlag(dialog);
        Question question = owner.choiceEditor.getAnswerSheet();
        owner.quizPaperView.updateItem(question);

        // Score is truncated to int; score0 and count0 are then read back from these two view
        // values, so the comparison uses what the view holds.
        owner.quizPaperView.setMinItems((int) question.getScore());
        owner.quizPaperView.setMaxItems(owner.choiceEditor.getAnswerSheet().getChoiceCount());
        owner.saveButton.setEnabled(true);

        //为redo/undo队列填充数据
        float score0 = (float) owner.quizPaperView.getMinItems() + 0;
        int count0 = owner.quizPaperView.getMaxItems();
        AnswerItem answerItem0 = owner.choiceEditor.getAnswerSheet().getAnswer();
        // Any one difference is enough to record; answerItem0 must be non-null for the equals
        // test.
        if (score0 != oldScore
                ||
                !(count0 == oldCount)
                ||
                !answerItem0.equals(oldAnswer)
                ) {
            // Eight entries: type 0, index, old score, old choice count, old answer, new score,
            // new count, new answer; then operation 7, with redo disabled and undo enabled.
            List<Object> record0 = new ArrayList<Object>(8);
            record0.add(0);
            record0.add(index);
            record0.add(oldScore); //旧分数
            record0.add(oldCount); //旧选项的数量
            record0.add(oldAnswer); //旧正确答案
            record0.add(score0); //新分数
            record0.add(count0); //新选项的数量
            record0.add(answerItem0); //新答案
            owner.undoManager.recordAnswerChange(record0);
            owner.undoManager.pushOperation(7);
            //撤销/重做菜单设置可点击
            owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Redo, false);
            owner.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Undo, true);
        }
    }
}
