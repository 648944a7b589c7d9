package belrenor.ux.teacher.answersheet;

import android.view.View;

/**
 * Hands the quiz host's own buttons to the host by view id.
 */
final class HostClickListener implements View.OnClickListener {
    private final AnswerSheetMakerHost owner;

    HostClickListener(AnswerSheetMakerHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The host tells its buttons apart by view id, so one listener class serves every button.
        this.owner.onHostButton(view.getId());
    }
}
