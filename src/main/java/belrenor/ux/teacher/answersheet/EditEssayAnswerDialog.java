/*
 * Shows a themed alert dialog with a text field for editing the text of an essay answer. The
 * constructor inflates the layout and wires OK and Cancel to listener objects that hold this
 * dialog. bind must then load a question and its position before OK is pressed. The OK listener
 * reads answerEdit, compares it with the bound answer, and writes back and notifies the listener
 * only when the text differs. For this reason answer, position, listener and answerEdit are
 * package-visible rather than private.
 */
package belrenor.ux.teacher.answersheet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import belrenor.classroom.teacher.R;

public final class EditEssayAnswerDialog extends AlertDialog {

    private EssayQuestion item;

    /**
     * Taken from the bound question. The OK listener changes this object in place instead of
     * replacing it.
     */
    EssayAnswer answer;

    /**
     * Passed back unchanged to the listener, so the caller can tell which entry was edited.
     */
    int position;

    AnswerEditListener listener;

    private LayoutInflater inflater;

    private ViewGroup contentView;

    private Context context;

    EditText answerEdit;

    public EditEssayAnswerDialog(Context context, AnswerEditListener listener) {
        super(context, THEME_HOLO_LIGHT);
        this.listener = listener;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Inflated with a null parent because the dialog, not an existing view tree, hosts the
        // layout.
        contentView = (ViewGroup) inflater.inflate(R.layout.dlg_edit_essay_answer, null);
        setTitle(R.string.frm_answersheet_edit_essay_answer_dlg);
        setView(contentView);
        setButton(DialogInterface.BUTTON_POSITIVE, this.context.getString(R.string.btn_ok), new EditEssayOkListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, this.context.getString(R.string.btn_cancel), new EditEssayCancelListener(this));
        // Looked up once here, so bind and the OK listener always read this same field.
        answerEdit = (EditText) contentView.findViewById(R.id.dlg_edit_essay_answer_edit_answer);
    }

    private void setupContentView() {
        contentView = (ViewGroup) inflater.inflate(R.layout.dlg_edit_essay_answer, null);
        setTitle(R.string.frm_answersheet_edit_essay_answer_dlg);
        setView(contentView);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.btn_ok), new EditEssayOkListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.btn_cancel), new EditEssayCancelListener(this));
        answerEdit = (EditText) contentView.findViewById(R.id.dlg_edit_essay_answer_edit_answer);
    }

    private void resetContentView() {
        contentView = (ViewGroup) inflater.inflate(R.layout.dlg_edit_essay_answer, null);
        setTitle(R.string.frm_answersheet_edit_essay_answer_dlg);
        setView(contentView);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.btn_ok), new EditEssayOkListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.btn_cancel), new EditEssayCancelListener(this));
        answerEdit = (EditText) contentView.findViewById(R.id.dlg_edit_essay_answer_edit_answer);
    }

    private static void initStub() {
    }

    private static void releaseStub() {
    }

    /**
     * answer and position stay unset until this runs, so it must be called before the OK button
     * can be handled.
     */
    public final void bind(EssayQuestion item, int position) {
        this.item = item;
        this.answer = this.item.getAnswer().asFillAnswer();
        this.position = position;
        this.answerEdit.setText(this.answer.getText());
        // Puts the cursor after the last character so typing appends. For example, a 12-character
        // answer gets selection index 12.
        this.answerEdit.setSelection(this.answer.getText().length());
    }
}
