/*
 * Click handler that dispatches sigBooleanChanged with true when the current function is
 * FUNCTION_NONE and with false otherwise.
 */
package belrenor.teacher.form;

import android.view.View;

import belrenor.app.FunctionType;

final class ToggleFunctionClickListener
		implements android.view.View.OnClickListener {

	ToggleFunctionClickListener(FrmFileReceiveStudentListContentView studentListView) {
		contentView = studentListView;
	}

	@Override
	public final void onClick(View view) {
		// The binder reports the function as an int, so it is compared with the enum's ordinal.
		// Reordering FunctionType would change which value matches.
		if(contentView.networkService.mTeacherJNIBinder.getCurrentFunction() ==
				FunctionType.FUNCTION_NONE.ordinal())
			contentView.sigBooleanChanged.dispatch(new Object[] {
				Boolean.valueOf(true)
			});
		else
			contentView.sigBooleanChanged.dispatch(new Object[] {
				Boolean.valueOf(false)
			});
	}

	private FrmFileReceiveStudentListContentView contentView;
}
