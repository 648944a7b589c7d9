package belrenor.teacher.form;

import android.content.DialogInterface;
import android.view.View;

import belrenor.ux.teacher.answersheet.AnswerSheetMakerHost;

/**
 * Restarts the app unless an answer sheet can be dismissed instead.
 */
final class MainActivityAnswerSheetClickListener implements
                                                 DialogInterface.OnClickListener {
    private MainActivity activity;

    MainActivityAnswerSheetClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissal proceeds only in normal state, with a bound service and an answer sheet
        // showing, whichever function is current: the function menu opens the answer sheet
        // without starting its function.
        if (activity.uiState != UiState.uiState_normal
                || activity.networkService == null
                || !activity.normalPanel.answerSheetHost
                        .isAnswerSheetShowing()) {
            activity.exitAndRestart();
            return;
        }

        AnswerSheetMakerHost answerSheet = activity.normalPanel.answerSheetHost;
        // The saved sheets have nothing to save; the custom maker asks to save before the restart.
        if (answerSheet.makerMainView.getView().getVisibility() == View.VISIBLE) {
            activity.exitAndRestart();
        } else {
            answerSheet.customMakerView.confirmThenExit();
        }
    }
}
