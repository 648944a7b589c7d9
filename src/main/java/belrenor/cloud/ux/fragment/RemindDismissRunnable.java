package belrenor.cloud.ux.fragment;

/**
 * Closes the account screen's remind dialog after two seconds; with reload, the accounts are then
 * loaded again.
 */
final class RemindDismissRunnable extends DismissRunnable {
    RemindDismissRunnable(final AccountManagerFragment fragment, boolean reload) {
        super(fragment.handler, 1, !reload ? null : new Runnable() {
            @Override
            public void run() {
                fragment.getAllCloudUserInfos();
            }
        });
    }
}
