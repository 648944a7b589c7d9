/*
 * OK button of the overwrite question from FileSelectedCallback. It writes the result and detailed
 * exports to the stored folder name without checking again, then closes the soft keyboard. It
 * reaches the owner through parent.parent, that is, the callback and then its click listener.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

import belrenor.cloud.ux.fragment.CloudFragmentHelper;

final class HtmlOverwriteConfirmListener implements DialogInterface.OnClickListener
{
	private FileSelectedCallback parent;
	private String fileName;

	HtmlOverwriteConfirmListener(FileSelectedCallback paramCallback, String paramString)
	{
		super();
		parent = paramCallback;
		fileName = paramString;
	}
	
	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		parent.parent.owner.exportResult(fileName);
		parent.parent.owner.exportDetailed(fileName);
		CloudFragmentHelper.hideSoftInput(parent.parent.owner.activity, parent.parent.owner.activity.getWindow());
	}
}
