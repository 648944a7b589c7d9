/*
 * Click handler that asks the item's owner to open the score editor for the item's question
 * number.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class ResultItemClickListener2 implements View.OnClickListener {

	ResultItemClickListener2(TrueFalseAnswerItem aItem) {
		item = aItem;
	}

	@Override
	public final void onClick(View v) {
		item.owner.showQuestionScoreEditor(item.data.getInfo().getNumber());
	}

	private TrueFalseAnswerItem item;
}
