/*
 * Handles the folder picked in the export dialog. It builds two exporters for the owner's
 * resultPath and the chosen folder. If neither reports an existing export, it writes both the
 * result and the detailed export at once. If either one exists, it first shows an OK/Cancel dialog
 * whose OK runs HtmlOverwriteConfirmListener and whose Cancel does nothing. An IOException raised
 * in the try is printed and the rest of that branch is skipped.
 */
package belrenor.ux.teacher.answersheet;

import android.app.AlertDialog;

import java.io.IOException;

import belrenor.classroom.teacher.R;
import belrenor.ui.FileActionListener;

final class FileSelectedCallback
implements FileActionListener
{
	final SaveAsHtmlClickListener parent;
	
	FileSelectedCallback(SaveAsHtmlClickListener paramListener)
	{
		super();
		parent = paramListener;
	}
	
	@Override
	public final void onFileSelected(String paramString)
	{
		AnswerSheetExporter htmlExporter = new AnswerSheetExporter(parent.owner.resultPath, paramString, parent.owner.activity.getResources());
		AnswerSheetExporter2 xmlExporter = new AnswerSheetExporter2(parent.owner.resultPath, paramString, parent.owner.activity.getResources());
		try
		{
			boolean resultExists = htmlExporter.isExported();
			boolean detailExists = xmlExporter.isExported();
			// One existing output is enough to ask, and confirming then rewrites both outputs.
			if (!resultExists && !detailExists)
			{
				parent.owner.exportResult(paramString);
				parent.owner.exportDetailed(paramString);
			}
			else
			{
				String str = parent.owner.activity.getString(R.string.dlg_registerstudent_file_exist);
				AlertDialog localAlertDialog = new AlertDialog.Builder(parent.owner.activity, 3).setTitle(R.string.app_name).setIcon(R.drawable.icon_small).setMessage(str).setPositiveButton(R.string.btn_ok, new HtmlOverwriteConfirmListener(this, paramString)).setNegativeButton(R.string.btn_cancel, null).create();
				localAlertDialog.show();
			}
		}
		catch (IOException localIOException)
		{
			localIOException.printStackTrace();
		}
	}
}
