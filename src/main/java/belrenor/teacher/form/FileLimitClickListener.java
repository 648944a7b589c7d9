/*
 * Builds and shows a new number dialog for the file-receive size limit on each click. OK is wired
 * to ConfirmNumberListener and cancel to CancelNumberListener. The dialog is stored on the option
 * so that those listeners and NumberInputWatcher can reach its views and its positive button.
 */
package belrenor.teacher.form;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.liba.RangeInputFilter;

public final class FileLimitClickListener implements View.OnClickListener
{
	final FileReceiveOption option;

	public FileLimitClickListener(FileReceiveOption opt)
	{
		option = opt;
	}

	@Override
	public final void onClick(View v)
	{
		View outerView = option.inflater.inflate(R.layout.dlg_set_number, null);
		option.sizeLimitDialog = new AlertDialog.Builder(option.context, 3).setTitle(R.string.frm_opt_file_receiving_limit_size).setView(outerView).setPositiveButton(R.string.btn_ok, new ConfirmNumberListener(this)).setNegativeButton(R.string.btn_cancel, new CancelNumberListener(this)).create();
		// show is called before the findViewById calls because an AlertDialog's content views
		// exist only once it has been shown.
		option.sizeLimitDialog.show();
		TextView viewUnit = (TextView) option.sizeLimitDialog.findViewById(R.id.textUnit);
		viewUnit.setText(R.string.mb);
		EditText edtText = (EditText) option.sizeLimitDialog.findViewById(R.id.editNumber);
		InputFilter[] arrayOfRangeInputFilter = new InputFilter[1];
		arrayOfRangeInputFilter[0] = new RangeInputFilter("1", "10240");
		edtText.setFilters(arrayOfRangeInputFilter);
		edtText.setText(String.valueOf(option.limitSize));
		edtText.selectAll();
		// The watcher is added after setText, so filling in the current limit does not trigger it.
		edtText.addTextChangedListener(new NumberInputWatcher(this));
	}
}
