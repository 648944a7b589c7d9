package belrenor.teacher.form;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

/**
 * A plain prompt: one message and an OK button.
 */
final class PromptDialog extends AlertDialog {
	final TextView messageText;

	PromptDialog(Context context) {
		super(context, AlertDialog.THEME_HOLO_LIGHT);
		setIcon(R.drawable.icon_small);
		setTitle(R.string.app_name);
		messageText = new TextView(context);
		// The padding is in raw pixels, not density-independent units.
		messageText.setPadding(24, 24, 24, 24);
		setView(messageText);
		// A null listener still closes the dialog on OK. Callers put the message in messageText.
		setButton(BUTTON_POSITIVE, context.getString(R.string.btn_ok), (OnClickListener) null);
	}
}
