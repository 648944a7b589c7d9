package belrenor.cloud.ux.fragment;

/**
 * Closes the device picker's remind dialog after two seconds; with finishAfter, the picker is then
 * left for the screen below it.
 */
final class DelayedDismissTask extends DismissRunnable {
    DelayedDismissTask(final FollowDevicesFragment fragment, boolean finishAfter) {
        // Message 1 goes to the picker's handler; the pop is posted after it on the same handler.
        super(fragment.handler, 1, !finishAfter ? null : new Runnable() {
            @Override
            public void run() {
                fragment.getFragmentManager().popBackStack();
            }
        });
    }
}
