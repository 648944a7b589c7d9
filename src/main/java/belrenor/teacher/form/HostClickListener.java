/*
 * Disables submitting for the student the form shows. It tells the native binder, stores false in
 * the cache under that student's MAC, and flips the enable and disable buttons. It does nothing
 * when no MAC bytes are set.
 */
package belrenor.teacher.form;

import android.view.View;

import belrenor.network.FileReceiveManageJNIBinder;

final class HostClickListener implements View.OnClickListener {

	HostClickListener(FileReceiveForm3 form) {
		host = form;
	}

	@Override
	public final void onClick(View view) {
		if(host.studentMacBytes != null) {
			FileReceiveManageJNIBinder binder =
					host.mFileReceiveJNIBinder;
			FileReceiveManageJNIBinder.enableSubmit(host.studentMacBytes,
					false);
			host.cache.put(host.studentMac, Boolean.valueOf(false));
			host.btnEnable.setChecked(false);
			host.btnDisable.setChecked(true);
		}
	}

	private FileReceiveForm3 host;
}
