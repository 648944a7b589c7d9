/*
 * Yes/no dialog that shows the message from a ConfirmCallback, calls its onConfirm on OK and
 * dismisses on cancel, through QuestionDialogClickListener. The view is inflated in the
 * constructor. show sets the message text each time, so a reused dialog reflects the callback's
 * current message. styleAsOkOnly and styleAsCancelOnly reduce it to a single button.
 */
package belrenor.cloud.ux.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.cloud.callback.ConfirmCallback;
import belrenor.cloud.util.ToastUtil;

/*
 * Dialog with a title and OK / cancel buttons.
 */
public final class QuestionDialog extends Dialog
{
    /**
     * The theme argument has no effect; this constructor passes R.style.customDialog.
     */
    private QuestionDialog(Context context, int theme, ConfirmCallback confirmcallback)
    {
        this(context, R.style.customDialog, confirmcallback, (byte) 0);
    }

    /**
     * The byte argument only tells this constructor apart from the three-argument one.
     */
    private QuestionDialog(Context context, int theme, ConfirmCallback confirmcallback, byte byte0)
    {
        super(context, theme);
        this.context = context;
        dialogCallback = confirmcallback;
        contentView = getLayoutInflater().inflate(R.layout.cloud_question_dialog, null);
        cancelButton = (TextView) contentView.findViewById(R.id.cancel);
        okButton = (TextView) contentView.findViewById(R.id.ok);
        titleView = (TextView) contentView.findViewById(R.id.title);
        divider = contentView.findViewById(R.id.line);
        // clickListener is already set here, because field initializers run right after super and
        // before the rest of this body.
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    public QuestionDialog(Context context, ConfirmCallback confirmcallback)
    {
        this(context, R.style.customDialog, confirmcallback, (byte) 0);
    }

    private Context context;
    private View contentView;
    private TextView cancelButton;
    private TextView okButton;
    private TextView titleView;
    private View divider;
    private ThrottledClickListener clickListener = new QuestionDialogClickListener(this);
    ConfirmCallback dialogCallback;

    /**
     * Hides OK and the divider and gives cancel the rounded bottom background.
     */
    private void styleAsCancelOnly()
    {
        okButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        cancelButton.setBackgroundResource(R.drawable.cloud_leftright_bottom_corners_white_background);
    }

    public final TextView getOkButton(int i)
    {
        // The argument has no effect.
        return okButton;
    }

    public final void styleAsOkOnly()
    {
        cancelButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        okButton.setBackgroundResource(R.drawable.cloud_leftright_bottom_corners_white_background);
    }

    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(contentView);
    }

    public final void show()
    {
        titleView.setText(dialogCallback.getMessage());

        super.show();

        // Only the buttons close the dialog; touches outside it do not.
        setCanceledOnTouchOutside(false);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = getWindow();
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        // The width is set after super.show, to ToastUtil.dpToPx(context, 400f).
        layoutparams.width = ToastUtil.dpToPx(context, 400f);
        window.setAttributes(layoutparams);
    }
}
