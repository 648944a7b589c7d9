package belrenor.teacher.form;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.liba.RangeInputFilter;

/**
 * Opens a dialog for the number of files a student may submit. OK writes the value back into
 * option; Cancel leaves it unchanged.
 */
final class LimitNumberClickListener implements View.OnClickListener, DialogInterface.OnClickListener
{
	final FileReceiveOption option;

	LimitNumberClickListener(FileReceiveOption opt)
	{
		option = opt;
	}

	@Override
	public final void onClick(View v)
	{
		View outerView = option.inflater.inflate(R.layout.dlg_set_number, null);
		option.numberLimitDialog = new AlertDialog.Builder(option.context, 3).setTitle(R.string.frm_opt_file_receiving_limit_number).setView(outerView).setPositiveButton(R.string.btn_ok, this).setNegativeButton(R.string.btn_cancel, null).create();
		// The dialog is shown first because its content views exist only once it has been shown.
		option.numberLimitDialog.show();
		EditText edtText = (EditText) option.numberLimitDialog.findViewById(R.id.editNumber);
		// The filter's bounds are 1 and 1000.
		edtText.setFilters(new InputFilter[] { new RangeInputFilter("1", "1000") });
		edtText.setText(String.valueOf(option.numberLimit));
		edtText.selectAll();
		// The watcher is added after setText, so the initial value does not trigger it.
		edtText.addTextChangedListener(new OkButtonTextWatcher(this));
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int id)
	{
		EditText editText = (EditText) option.numberLimitDialog.findViewById(R.id.editNumber);
		option.numberLimit = Integer.valueOf(editText.getText().toString());
		((TextView) option.contentView.findViewById(R.id.textDescLimitNumber)).setText(editText.getText().toString());
	}
}
