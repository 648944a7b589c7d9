/*
 * Runnable that notifies the adapter of the timer task's student list view that its data changed.
 */
package belrenor.teacher.form;

final class RefreshAdapterRunnable implements Runnable {

	RefreshAdapterRunnable(RefreshTimerTask timertask) {
		task = timertask;
	}

	private RefreshTimerTask task;
	@Override
	public final void run() {
		task.view.adapter.notifyDataSetChanged();
	}

}
