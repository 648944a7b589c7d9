package belrenor.cloud.ux.fragment;

/**
 * Closes the account screen's remind dialog after two seconds; with reload, the accounts are then
 * loaded again.
 */
final class RemindDismissRunnable implements Runnable {
    private AccountManagerFragment fragment;
    private boolean reload;

    RemindDismissRunnable(AccountManagerFragment fragment, boolean reload) {
        this.fragment = fragment;
        this.reload = reload;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            return;
        }
        fragment.handler.sendEmptyMessage(1);
        if (reload)
            fragment.handler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.getAllCloudUserInfos();
                }
            });
    }
}
