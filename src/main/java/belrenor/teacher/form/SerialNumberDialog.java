/*
 * Lets the user enter a serial number and follow the online binding that results, in three states:
 * input, waiting and end. The positive button sends the serial through the bound NetworkService's
 * license binder. Two binder events, connected in bind, then move the dialog on through the two
 * slot methods. Each state change ends in updateViewState, which shows one of three layouts and
 * sets the buttons. dismiss only closes once canDismiss is set, which the negative button does,
 * and onStart resets the state each time the dialog is shown.
 */
package belrenor.teacher.form;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.liba.WksLicenseJNIBinder;
import belrenor.network.NetworkService;

public final class SerialNumberDialog extends AlertDialog {
    private String waitingText;
    private View inputLayout = null;
    private View waitingLayout = null;
    private View endLayout = null;
    /**
     * State codes; state holds one of them, and updateViewState maps each to a layout.
     */
    int stateInput = 0;
    int stateWaiting = 1;
    private int stateEnd = 2;
    int state = stateInput;
    /**
     * Given to create; the negative button reports to one of them when the dialog closes.
     */
    DialogInterface.OnClickListener confirmListener = null;
    DialogInterface.OnClickListener cancelListener = null;
    NetworkService networkService;
    EditText serialInput;
    private TextView waitingInfo;
    private TextView endInfo;
    private LayoutInflater layoutInflater;
    private ViewGroup contentView;
    /**
     * Set by slotReturnDataForBind and reset to false by onStart.
     */
    boolean bindSucceeded = false;
    boolean canDismiss = false;
    private Resources resources;

    /**
     * Used below Honeycomb, where it also recolours the serial label with a dialog text colour.
     */
    private SerialNumberDialog(DialogInterface.OnClickListener onPositiveClicked, DialogInterface.OnClickListener onNegativeClicked, Context context) {
        super(context);
        confirmListener = onPositiveClicked;
        cancelListener = onNegativeClicked;
        initViews(context);
        ((TextView) contentView.findViewById(R.id.textSerialNumber)).setTextColor(resources.getColor(R.color.AlertDialogText23));
    }

    /**
     * Passes the theme value 3 to AlertDialog; the int parameter is not used.
     */
    private SerialNumberDialog(DialogInterface.OnClickListener onPositiveClicked, DialogInterface.OnClickListener onNegativeClicked, Context context, int i) {
        super(context, 3);
        confirmListener = onPositiveClicked;
        cancelListener = onNegativeClicked;
        initViews(context);
    }

    public static SerialNumberDialog create(DialogInterface.OnClickListener onPositiveClicked, DialogInterface.OnClickListener onNegativeClicked, Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? new SerialNumberDialog(onPositiveClicked, onNegativeClicked, context) : new SerialNumberDialog(onPositiveClicked, onNegativeClicked, context, 3);
    }

    private void initViews(Context context) {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        resources = context.getResources();
        setTitle(resources.getString(R.string.btn_wks_online_update));
        waitingText = resources.getString(R.string.dlg_online_update_waiting_response);
        layoutInflater = LayoutInflater.from(context);
        contentView = (ViewGroup) layoutInflater.inflate(R.layout.dlg_wks_online_update_view, null);
        setView(contentView);
        inputLayout = contentView.findViewById(R.id.layoutInputSerial);
        serialInput = (EditText) contentView.findViewById(R.id.editSerialNumber);
        // Input is cut to at most 24 characters and upper-cased as it is typed.
        serialInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24), new InputFilter.AllCaps()});
        serialInput.addTextChangedListener(new SerialTextWatcher(this));
        waitingLayout = contentView.findViewById(R.id.layoutWaiting);
        waitingInfo = (TextView) contentView.findViewById(R.id.textWaitingInfo);
        endLayout = contentView.findViewById(R.id.layoutEnd);
        endInfo = (TextView) contentView.findViewById(R.id.textEndInfo);
        setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.btn_next), new SerialConfirmListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.btn_cancel), new SerialCancelListener(this));
    }

    /**
     * Always true, so the positive button is enabled whenever onStart or the text watcher checks
     * it.
     */
    static boolean isValid() {
        return true;
    }

    /**
     * getButton returns null until the dialog has been created, so this must run after creation,
     * as it does when onStart calls it after super.onStart.
     */
    final void updateViewState() {
        inputLayout.setVisibility(View.GONE);
        waitingLayout.setVisibility(View.GONE);
        endLayout.setVisibility(View.GONE);
        if (state == stateInput) {
            inputLayout.setVisibility(View.VISIBLE);
            getButton(BUTTON_POSITIVE).setVisibility(View.VISIBLE);
            getButton(BUTTON_NEGATIVE).setText(resources.getString(R.string.btn_cancel));
            return;
        }
        if (state == stateWaiting) {
            waitingLayout.setVisibility(View.VISIBLE);
            getButton(BUTTON_POSITIVE).setVisibility(View.GONE);
            getButton(BUTTON_NEGATIVE).setText(resources.getString(R.string.btn_cancel));
            waitingInfo.setText(waitingText);
        } else if (state == stateEnd) {
            endLayout.setVisibility(View.VISIBLE);
            getButton(BUTTON_POSITIVE).setVisibility(View.GONE);
            getButton(BUTTON_NEGATIVE).setText(resources.getString(R.string.btn_close));
        }
    }

    /**
     * Call only after bind, since networkService is read here and then cleared.
     */
    public final void unbind() {
        networkService.mWksLicenseJNIBinder.uaiStatusEvent.disconnect(this);
        networkService.mWksLicenseJNIBinder.bindEvent.disconnect(this);
        networkService = null;
    }

    public final void bind(Service applicationService) {
        networkService = (NetworkService) applicationService;
        // The strings name slotWebStatusForBind and slotReturnDataForBind below; renaming either
        // method means changing these strings too.
        networkService.mWksLicenseJNIBinder.uaiStatusEvent.connect(this, "slotWebStatusForBind");
        networkService.mWksLicenseJNIBinder.bindEvent.connect(this, "slotReturnDataForBind");
    }

    // Only closes once the negative button has allowed it
    @Override
    public final void dismiss() {
        if (canDismiss) {
            super.dismiss();
            // Closing also asks the license binder to refresh the license, when a service is
            // bound.
            if (networkService != null) {
                WksLicenseJNIBinder wksLicenseJNIBinder = networkService.mWksLicenseJNIBinder;
                WksLicenseJNIBinder.refreshLicense();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The serial field starts from the binder's stored serial when a service is bound.
        if (networkService != null) {
            serialInput.setText(networkService.mWksLicenseJNIBinder.getSerial());
            networkService.mWksLicenseJNIBinder.setShowUi(true);
        }
        waitingInfo.setText(waitingText);
        Button button = getButton(BUTTON_POSITIVE);
        serialInput.getText().toString();
        if (!SerialNumberDialog.isValid()) {
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
        }
        // Each showing starts fresh in the input state, with dismissing blocked.
        bindSucceeded = false;
        canDismiss = false;
        state = stateInput;
        updateViewState();
    }

    /**
     * Binding has finished: the result text goes to the end layout, and bindSucceeded decides
     * which listener the negative button will call.
     */
    public final void slotReturnDataForBind(Boolean bindSuccessed, String bindInfo) {
        bindSucceeded = bindSuccessed;
        endInfo.setText(bindInfo);
        state = stateEnd;
        updateViewState();
    }

    public final void slotWebStatusForBind(Boolean bindWebStatus, String statusText) {
        // True means the status ends the exchange and moves to the end layout; false only updates
        // the waiting text.
        if (bindWebStatus) {
            endInfo.setText(statusText);
            state = stateEnd;
        } else {
            waitingInfo.setText(statusText);
        }
        updateViewState();
    }
}
