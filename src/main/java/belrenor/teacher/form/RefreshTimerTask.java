/*
 * Each run posts a RefreshAdapterRunnable to the activity's UI thread. A Timer runs tasks on its
 * own thread, and Android views must be changed on the UI thread.
 */
package belrenor.teacher.form;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {

	private RefreshTimerTask(FrmFileReceiveStudentListContentView contentView) {
		super();
		view = contentView;
	}

	final FrmFileReceiveStudentListContentView view;
	/**
	 * The byte argument is ignored; it only reaches the private constructor.
	 */
	RefreshTimerTask(FrmFileReceiveStudentListContentView contentView, byte marker) {
		this(contentView);
	}

	private static int refreshInterval = 5000;
	@Override
	public final void run() {
		view.activity.runOnUiThread(new RefreshAdapterRunnable(this));
	}

}
