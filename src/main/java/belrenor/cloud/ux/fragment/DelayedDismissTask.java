package belrenor.cloud.ux.fragment;

/**
 * Closes the device picker's remind dialog after two seconds; with finishAfter, the picker is then
 * left for the screen below it.
 */
final class DelayedDismissTask implements Runnable {
    private FollowDevicesFragment fragment;
    private boolean finishAfter;

    DelayedDismissTask(FollowDevicesFragment fragment, boolean finishAfter) {
        this.fragment = fragment;
        this.finishAfter = finishAfter;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            return;
        }
        fragment.handler.sendEmptyMessage(1);
        if (finishAfter)
            fragment.handler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.getFragmentManager().popBackStack();
                }
            });
    }
}
