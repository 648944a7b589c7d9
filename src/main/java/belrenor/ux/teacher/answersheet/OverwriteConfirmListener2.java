/*
 * Handles OK on the overwrite prompt: it runs both of the detail page's export steps, exportRecord
 * then saveRecord, for the chosen file, then hides the soft keyboard for the activity's window.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

import belrenor.cloud.ux.fragment.CloudFragmentHelper;

final class OverwriteConfirmListener2 implements DialogInterface.OnClickListener {
    private ExportFileCallback parent;
    private String fileName;

    OverwriteConfirmListener2(ExportFileCallback parent, String fileName) {
        this.parent = parent;
        this.fileName = fileName;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.parent.parent.page.exportRecord(this.fileName);
        this.parent.parent.page.saveRecord(this.fileName);
        CloudFragmentHelper.hideSoftInput(this.parent.parent.page.activity, this.parent.parent.page.activity.getWindow());
    }
}
