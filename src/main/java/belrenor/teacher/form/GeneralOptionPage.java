/*
 * Controller for the general options page. It holds auto-connect, silent mode, and the custom
 * silent text with its colors as fields that the small listener classes update. findViews reads
 * rootView, so it must run after createView; it wires the row, box and radio listeners and builds
 * the custom silent dialog and a color picker. refreshSettings pushes the fields back into the
 * widgets. The picker reports through slotColorSelect, and colorForText, set by the two color
 * buttons just before show, decides whether a pick changes the text color or the background color.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.ux.whiteboard.ColorPickerDialog;

public final class GeneralOptionPage extends BaseController
{
	CheckBox autoConnectBox;
	/**
	 * 1 when auto-connect is on, else 0; AutoConnectCheckListener keeps it in step with the box.
	 */
	public int autoConnect = 0;
	ColorPickerDialog colorPicker;
	/**
	 * Selects which color the next picker result sets: true for the text, false for the
	 * background.
	 */
	boolean colorForText = true;
	public int backgroundColor = -16777216;
	private GeneralOptionClickListener clickListener;
	RadioButton customRadio;
	AlertDialog customDialog;
	RadioButton defaultRadio;
	/**
	 * The row whose click flips autoConnectBox.
	 */
	View lockView;
	/**
	 * 1 for default silent mode, 0 for custom, as written by selectSilentMode.
	 */
	public int silentMode = 1;
	View silentCustomView;
	View silentDefaultView;
	public String silentText;
	public int textColor = -1;

	public GeneralOptionPage(Activity act)
	{
		super(act);
	}

	/**
	 * Sets silentMode and keeps the two radio buttons mutually exclusive; true means default. It
	 * needs the row views that findViews assigns.
	 */
	final void selectSilentMode(boolean on)
	{
		RadioButton customSilentButton = (RadioButton) silentCustomView.findViewById(R.id.radioBtnCustom);
		RadioButton defaultSilentButton = (RadioButton) silentDefaultView.findViewById(R.id.radioBtnDefault);
		if (on)
		{
			silentMode = 1;
			defaultSilentButton.setChecked(true);
			customSilentButton.setChecked(false);
			return;
		}
		silentMode = 0;
		defaultSilentButton.setChecked(false);
		customSilentButton.setChecked(true);
	}

	@Override
	public final void createView()
	{
		rootView = ((ViewGroup) inflater.inflate(R.layout.frm_option_general, null));
	}

	@Override
	public final void onServiceConnected(Service service)
	{
	}

	@Override
	public final void onVisibilityChanged(boolean isEnterEvent)
	{
	}

	@Override
	public final void findViews()
	{
		// silentText is reset to empty each time the views are found.
		silentText = new String();
		clickListener = new GeneralOptionClickListener(this);
		lockView = rootView.findViewById(R.id.opt_general_lock);
		silentDefaultView = rootView.findViewById(R.id.opt_general_silent_default);
		silentCustomView = rootView.findViewById(R.id.opt_general_silent_custom);
		autoConnectBox = (CheckBox) rootView.findViewById(R.id.cbtnAutoConnect);
		defaultRadio = (RadioButton) rootView.findViewById(R.id.radioBtnDefault);
		customRadio = (RadioButton) rootView.findViewById(R.id.radioBtnCustom);
		lockView.setOnClickListener(clickListener);
		silentDefaultView.setOnClickListener(clickListener);
		silentCustomView.setOnClickListener(clickListener);
		// The check box reports through AutoConnectCheckListener, while the lock row goes through
		// clickListener and only flips the box.
		autoConnectBox.setOnCheckedChangeListener(new AutoConnectCheckListener(this));
		defaultRadio.setOnClickListener(clickListener);
		customRadio.setOnClickListener(clickListener);
		View customDialogView = inflater.inflate(R.layout.dlg_custom_slient, null);
		// The dialog is built here and shown later by showCustomSilentDialog; its OK listener
		// copies the edited text back into the page.
		customDialog = new AlertDialog.Builder(context, 3).setTitle(R.string.frm_opt_general_show_custom).setView(customDialogView).setPositiveButton(R.string.btn_ok, new ConfirmSilentTextListener(this)).setNegativeButton(R.string.btn_cancel, new CancelSilentListener(this)).create();
		customDialogView.findViewById(R.id.btnTextColor).setOnClickListener(new TextColorClickListener(this));
		customDialogView.findViewById(R.id.btnBkColor).setOnClickListener(new BkColorClickListener(this));
		colorPicker = ColorPickerDialog.create(context);
		colorPicker.setAutoDismiss(true);
		// The picked color is delivered to slotColorSelect by name
		colorPicker.colorSelected.connect(this, "slotColorSelect");
	}

	@Override
	public final void bindListeners()
	{
	}

	@Override
	public final void initData()
	{
	}

	@Override
	public final void onDestroy()
	{
	}

	public static void reset()
	{
	}

	private void showCustomDialog()
	{
		View customDialogView = inflater.inflate(R.layout.dlg_custom_slient, null);
		customDialog = new AlertDialog.Builder(context, 3).setTitle(R.string.frm_opt_general_show_custom).setView(customDialogView).setPositiveButton(R.string.btn_ok, new ConfirmSilentTextListener(this)).setNegativeButton(R.string.btn_cancel, new CancelSilentListener(this)).create();
		customDialogView.findViewById(R.id.btnTextColor).setOnClickListener(new TextColorClickListener(this));
		customDialogView.findViewById(R.id.btnBkColor).setOnClickListener(new BkColorClickListener(this));
		colorPicker = ColorPickerDialog.create(context);
		colorPicker.setAutoDismiss(true);
		colorPicker.colorSelected.connect(this, "slotColorSelect");
	}

	public final void refreshSettings()
	{
		// Both fields are compared with 1, so any other value shows as unchecked or as custom
		// mode.
		autoConnectBox.setChecked(autoConnect == 1);
		selectSilentMode(silentMode == 1);
		((TextView) rootView.findViewById(R.id.textDescSilent)).setText(silentText);
	}

	public final void showCustomSilentDialog()
	{
		// show comes first so that the dialog's views exist; the edit field then gets the stored
		// colors and text, replacing any edits that were not confirmed.
		customDialog.show();
		EditText customEditText = (EditText) customDialog.findViewById(R.id.editCustomSilent);
		customEditText.setTextColor(textColor);
		customEditText.setBackgroundColor(backgroundColor);
		customEditText.setText(silentText);
	}

	public final void slotColorSelect(Integer color)
	{
		// Called through the picker's colorSelected signal; the color is both stored and applied
		// at once to the custom dialog's edit field.
		EditText customEditText = (EditText) customDialog.findViewById(R.id.editCustomSilent);
		if (colorForText)
		{
			textColor = color.intValue();
			customEditText.setTextColor(color.intValue());
			return;
		}
		backgroundColor = color.intValue();
		customEditText.setBackgroundColor(color.intValue());
	}
}
