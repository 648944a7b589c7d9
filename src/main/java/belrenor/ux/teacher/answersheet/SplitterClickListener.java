/*
 * Maps clicks on the type0-type4 buttons to splitter layout modes. type1-type4 set a fixed mode
 * directly and raise no callback. type0 toggles: a mode containing ANSWER drops to its paired mode
 * without it, and that paired mode goes back to the ANSWER mode. The stateListener is told only
 * when ANSWER is dropped, before setLayoutMode, so it still sees the old layoutMode. Example:
 * V_QUIZ_PAPER_SPLITTER_ANSWER notifies and becomes V_QUIZ_PAPER_SPLITTER; a second type0 click
 * restores V_QUIZ_PAPER_SPLITTER_ANSWER with no notification.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

import belrenor.classroom.teacher.R;

final class SplitterClickListener implements View.OnClickListener {
    private AnswerSheetSplitterView splitter;

    SplitterClickListener(AnswerSheetSplitterView answerSheetSplitterView) {
        this.splitter = answerSheetSplitterView;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.type2:
                this.splitter.setLayoutMode(SplitterLayout.V_ANSWER_SPLITTER_QUIZ_PAPER);
                return;
            case R.id.type1:
                this.splitter.setLayoutMode(SplitterLayout.V_QUIZ_PAPER_SPLITTER_ANSWER);
                return;
            case R.id.type0:
                // Each branch reads layoutMode before changing it, so one click moves exactly one
                // step of the toggle.
                if (this.splitter.layoutMode == SplitterLayout.V_QUIZ_PAPER_SPLITTER_ANSWER) {
                    // stateListener is optional; a null listener skips the notice, but the mode
                    // still changes.
                    if (this.splitter.stateListener != null) {
                        this.splitter.stateListener.onLayoutChanged();
                    }
                    this.splitter.setLayoutMode(SplitterLayout.V_QUIZ_PAPER_SPLITTER);
                    return;
                } else if (this.splitter.layoutMode == SplitterLayout.V_ANSWER_SPLITTER_QUIZ_PAPER) {
                    if (this.splitter.stateListener != null) {
                        this.splitter.stateListener.onLayoutChanged();
                    }
                    this.splitter.setLayoutMode(SplitterLayout.V_SPLITTER_QUIZ_PAPER);
                    return;
                } else if (this.splitter.layoutMode == SplitterLayout.V_SPLITTER_QUIZ_PAPER) {
                    this.splitter.setLayoutMode(SplitterLayout.V_ANSWER_SPLITTER_QUIZ_PAPER);
                    return;
                } else if (this.splitter.layoutMode == SplitterLayout.V_QUIZ_PAPER_SPLITTER) {
                    this.splitter.setLayoutMode(SplitterLayout.V_QUIZ_PAPER_SPLITTER_ANSWER);
                    return;
                } else if (this.splitter.layoutMode == SplitterLayout.H_ANSWER_SPLITTER_QUIZ_PAPER) {
                    if (this.splitter.stateListener != null) {
                        this.splitter.stateListener.onLayoutChanged();
                    }
                    this.splitter.setLayoutMode(SplitterLayout.H_SPLITTER_QUIZ_PAPER);
                    return;
                } else if (this.splitter.layoutMode == SplitterLayout.H_QUIZ_PAPER_SPLITTER_ANSWER) {
                    if (this.splitter.stateListener != null) {
                        this.splitter.stateListener.onLayoutChanged();
                    }
                    this.splitter.setLayoutMode(SplitterLayout.H_QUIZ_PAPER_SPLITTER);
                    return;
                } else if (this.splitter.layoutMode == SplitterLayout.H_SPLITTER_QUIZ_PAPER) {
                    this.splitter.setLayoutMode(SplitterLayout.H_ANSWER_SPLITTER_QUIZ_PAPER);
                    return;
                } else if (this.splitter.layoutMode == SplitterLayout.H_QUIZ_PAPER_SPLITTER) {
                    this.splitter.setLayoutMode(SplitterLayout.H_QUIZ_PAPER_SPLITTER_ANSWER);
                    return;
                } else {
                    return;
                }
            case R.id.type3:
                this.splitter.setLayoutMode(SplitterLayout.H_ANSWER_SPLITTER_QUIZ_PAPER);
                return;
            case R.id.type4:
                this.splitter.setLayoutMode(SplitterLayout.H_QUIZ_PAPER_SPLITTER_ANSWER);
                return;
            default:
                return;
        }
    }
}
