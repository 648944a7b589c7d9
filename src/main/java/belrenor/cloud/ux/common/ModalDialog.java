/*
 * A RemindDialog with the customDialog style that, once shown, is not dismissed by touching
 * outside it.
 */
package belrenor.cloud.ux.common;

import android.content.Context;
import android.os.Bundle;

import belrenor.classroom.teacher.R;

public final class ModalDialog extends RemindDialog {
	// 模式对话框.
	public ModalDialog(Context context, int resId) {
		super(context, R.style.customDialog, resId);
	}

	protected final void onCreate(Bundle savedState) {
		super.onCreate(savedState);
	}

	public final void show() {
		super.show();

		this.setCanceledOnTouchOutside(false);
	}
}
