/*
 * Builds a themed alert dialog that shows a handwritten answer's image as a thumbnail. OK and
 * Cancel are wired to listener objects that hold this dialog. The constructor and bind are both
 * private, so only code inside this class can create and fill it. bind keeps the question, views
 * its answer through asOtherAnswer, and decodes a bitmap from the file path held in that answer's
 * text.
 */
package belrenor.ux.teacher.answersheet;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.board.core.BoardCallback;

import belrenor.classroom.teacher.R;

public final class HandwritingAnswerDialog3 extends AlertDialog {

    private ImageView thumbView;

    private Context context;

    private LayoutInflater inflater;

    private ViewGroup contentView;

    /**
     * Question most recently passed to bind.
     */
    private HandWrittingQuestion item;

    /**
     * Answer of the bound question. Its text is used as an image file path.
     */
    private HandWrittingAnswer answerFile;
    private String imagePath;
    private BoardCallback sheet;

    /**
     * Private, so instances can be created only from within this class. The title, layout and
     * buttons are fixed here.
     */
    private HandwritingAnswerDialog3(Context context, BoardCallback item) {
        super(context, THEME_HOLO_LIGHT);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        contentView = (ViewGroup) inflater.inflate(R.layout.dlg_answer_handwritting_answer, null);
        setTitle(R.string.frm_answersheet_edit_handwritting_answer);
        setView(contentView);
        setButton(BUTTON_POSITIVE, this.context.getString(R.string.btn_ok), new HandwritingOkListener(this));
        setButton(BUTTON_NEGATIVE, this.context.getString(R.string.btn_cancel), new HandwritingCancelListener(this));
    }

    private void setupContentView() {
        contentView = (ViewGroup) inflater.inflate(R.layout.dlg_answer_handwritting_answer, null);
        setTitle(R.string.frm_answersheet_edit_handwritting_answer);
        setView(contentView);
        setButton(BUTTON_POSITIVE, context.getString(R.string.btn_ok), new HandwritingOkListener(this));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.btn_cancel), new HandwritingCancelListener(this));
    }

    private void bind(HandWrittingQuestion item) {
        this.item = item;
        this.answerFile = this.item.getAnswer().asOtherAnswer();
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, and
        // setImageBitmap(null) shows no image.
        this.thumbView.setImageBitmap(BitmapFactory.decodeFile(this.answerFile.getText()));
    }

    private void resetContentView() {
        contentView = (ViewGroup) inflater.inflate(R.layout.dlg_answer_handwritting_answer, null);
        setTitle(R.string.frm_answersheet_edit_handwritting_answer);
        setView(contentView);
        setButton(BUTTON_POSITIVE, context.getString(R.string.btn_ok), new HandwritingOkListener(this));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.btn_cancel), new HandwritingCancelListener(this));
    }

    /**
     * Always returns true; no condition is checked.
     */
    private static boolean canConfirm() {
        return true;
    }

    private static void initStub() {
    }

    private static void releaseStub() {
    }
}
