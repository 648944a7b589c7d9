/*
 * Runs when the user confirms an overwrite. It writes both exports for the chosen path through the
 * detail panel, reached via SaveFileCallback and ExportHtmlClickListener, then hides the soft
 * keyboard for the activity window.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

import belrenor.cloud.ux.fragment.CloudFragmentHelper;

final class  OverwriteConfirmListener implements DialogInterface.OnClickListener {
    private String fileName;
    private SaveFileCallback parent;

    OverwriteConfirmListener(SaveFileCallback saveFileCallback, String str) {
        this.parent = saveFileCallback;
        this.fileName = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.parent.parent.panel.exportAnswerSheet(this.fileName);
        this.parent.parent.panel.exportHtml(this.fileName);
        CloudFragmentHelper.hideSoftInput(this.parent.parent.panel.activity, this.parent.parent.panel.activity.getWindow());
    }
}
