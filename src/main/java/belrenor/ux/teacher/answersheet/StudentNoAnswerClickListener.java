/*
 * Handles taps on the no-answer text exactly like a tap on the student image, asking the owning
 * panel for the question dialog with the question number and true.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

/**
 * 学生无答案点击监听器
 * 属性：private HandwrittenResultItem owner - 所属的手写结果项引用
 * 方法：public onClick(View v) - 点击事件处理
 */
final class StudentNoAnswerClickListener implements View.OnClickListener {
    private HandwrittenResultItem owner;

    StudentNoAnswerClickListener(HandwrittenResultItem owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.owner.showQuestionDialog(this.owner.data.getInfo().getNumber(), true);
    }
}
