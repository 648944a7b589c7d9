/*
 * Applies an option click on an editable panel. The button's IndexPair tag gives the question and
 * option positions for onAnswerChanged, and then the answer list, the option row and the refresher
 * are updated.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class OptionClickListener implements View.OnClickListener {
	private AnswerSheetStatisticView owner;
	
	OptionClickListener(AnswerSheetStatisticView itself) {
		this.owner=itself;
	}
	@Override
	public final void onClick(View view) {
		if(owner.editable) {
			IndexPair idPair = (IndexPair) view.getTag();
			owner.onAnswerChanged(idPair.startIndex, idPair.endIndex);
			((AnswerStatisticAdapter) owner.allAnswerList.getAdapter()).notifyDataSetChanged();
			owner.showItem(idPair.startIndex);
			owner.refresher.dispatch();
		}
	}
}
