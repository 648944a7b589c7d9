package belrenor.ux.teacher.answersheet;

import android.view.View;

import belrenor.app.DensityUtil;
import belrenor.ui.FileDialog;

/**
 * Opens a folder dialog at the export path. FileSelectedCallback handles the chosen folder.
 */
final class SaveAsHtmlClickListener
implements View.OnClickListener
{
	final AnswerSheetTestingView owner;
	
	SaveAsHtmlClickListener(AnswerSheetTestingView paramOwner)
	{
		owner = paramOwner;
	}
	
	@Override
	public final void onClick(View paramView)
	{
		FileDialog localFileDialog = FileDialog.selectFolder(owner.activity, DensityUtil.exportPath);
		localFileDialog.setOnActionListener(new FileSelectedCallback(this));
		localFileDialog.show();
	}
}
