/*
 * Handles a tap on a question row. It stores the tapped position as the owner's selectedIndex,
 * then shows one of three things: the no-answer text, the handwriting grid for style 5, or the
 * full answer list scrolled to that question. It then writes the question's option description
 * into each info panel that exists. selectedIndex is set before notifyDataSetChanged because both
 * adapters read it when they count and bind their rows.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;
import android.widget.AdapterView;

final class AnswerItemClickListener implements AdapterView.OnItemClickListener {
    private AnswerSheetStatisticView owner;

    AnswerItemClickListener(AnswerSheetStatisticView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A question with no answers only shows the no-answer text, and neither adapter is
        // refreshed.
        if (owner.statisticItems.get(position).getAnswers().isEmpty()) {
            owner.selectedIndex = position;
            owner.showNullAnswerText();
        } else {
            owner.selectedIndex = position;
            // Style 5 answers are handwriting images, so they go to the grid rather than the text
            // list.
            if (5 == owner.statisticItems.get(owner.selectedIndex).getSheet().getStyle()) {
                ((HandwritingGridAdapter) owner.handwritingGrid.getAdapter()).notifyDataSetChanged();
                owner.showHandwritingGrid();
            } else {
                ((AnswerStatisticAdapter) owner.allAnswerList.getAdapter()).notifyDataSetChanged();
                owner.showAllAnswerList();
                owner.showItem(owner.selectedIndex);
            }
        }

        // Each panel may be null, and every panel that is present gets the same description.
        if (owner.testingView != null) {
            owner.testingView.questionInfo.setText(owner.describeOption(owner.statisticItems.get(position).getSheet()));
        }

        if (owner.historyPage != null) {
            owner.historyPage.questionInfo.setText(owner.describeOption(owner.statisticItems.get(position).getSheet()));
        }

        if (owner.detailPanel != null) {
            owner.detailPanel.questionInfoText.setText(owner.describeOption(owner.statisticItems.get(position).getSheet()));
        }
    }
}
