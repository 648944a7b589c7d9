/*
 * When the student's image is tapped, opens the question dialog on the owning panel, passing the
 * question number and true as the second argument.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

/**
 * 学生图像点击监听器
 * 属性：private HandwrittenResultItem owner - 所属的手写结果项引用
 * 方法：public onClick(View v) - 点击事件处理
 */
final class StudentImageClickListener implements View.OnClickListener {
    private HandwrittenResultItem owner;

    StudentImageClickListener(HandwrittenResultItem owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.owner.showQuestionDialog(this.owner.data.getInfo().getNumber(), true);
    }
}
