/*
 * On a tap on the teacher's image, asks the owning panel for the question dialog with the question
 * number and false, the value that sets it apart from the student-side listeners.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

/**
 * 老师图像点击监听器
 * 属性：private HandwrittenResultItem owner - 所属的手写结果项引用
 * 方法：public onClick(View v) - 点击事件处理
 */
final class TeacherImageClickListener implements View.OnClickListener {
    private HandwrittenResultItem owner;

    TeacherImageClickListener(HandwrittenResultItem owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.owner.showQuestionDialog(this.owner.data.getInfo().getNumber(), false);
    }
}
