/*
 * Reopens the panel named by the owner's defaultViewState, read when run rather than when built.
 */
package belrenor.teacher.form;

final class DelayedRunnable implements Runnable {

	DelayedRunnable(MainWorkPage mainWorkPage) {
		owner = mainWorkPage;
	}

    private MainWorkPage owner;

    @Override
	public final void run() {
		owner.slotShowPendingRequest(owner.defaultViewState);
	}
}
