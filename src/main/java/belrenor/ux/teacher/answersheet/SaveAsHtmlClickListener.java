package belrenor.ux.teacher.answersheet;

import android.view.View;

import belrenor.app.DensityUtil;
import belrenor.ui.FileDialog;

/**
 * Opens a save dialog at the export path. FileSelectedCallback handles the chosen name.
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
		FileDialog localFileDialog = FileDialog.createSaveDialog(owner.activity, DensityUtil.exportPath);
		// The slot is referred to by its name as a string, so renaming the method breaks the link.
		localFileDialog.resultMap.connect(this, "slotSaveAS2Html");
		localFileDialog.setOnActionListener(new FileSelectedCallback(this));
		localFileDialog.show();
	}
}
