/*
 * Forwards a click anywhere on a handwritten result row to the owning panel and asks it to open
 * the score editor for that row's question number.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

/**
 * 结果项点击监听器
 * 属性：private HandwrittenResultItem owner - 所属的手写结果项引用
 * 方法：public onClick(View v) - 点击事件处理
 */
final class ResultItemClickListener implements View.OnClickListener {
    private HandwrittenResultItem owner;

    ResultItemClickListener(HandwrittenResultItem owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.owner.showQuestionScoreEditor(this.owner.data.getInfo().getNumber());
    }
}
