/*
 * Toggles the true button on each click and, when it ends up checked, unchecks false, so this
 * click never leaves both checked.
 */
package belrenor.ux.teacher.survey;

import android.view.View;

final class TrueButtonClickListener implements View.OnClickListener
{
	private TrueFalseQuestionView editor;
	
	TrueButtonClickListener(TrueFalseQuestionView trueFalseView)
	{
		editor = trueFalseView;
	}

	@Override
	public final void onClick(View view)
	{
		boolean isSelected = editor.trueButton.isChecked(); // 假如函数执行时已经选中，则说明现在要取消。
		editor.trueButton.setChecked(!isSelected);
		if (editor.trueButton.isChecked()) // 假如已经勾选，则需要对另一按钮执行取消操作
		{
			editor.falseButton.setChecked(false);
		}
	}
}
