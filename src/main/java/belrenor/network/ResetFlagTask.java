/*
 * Follow-up posted by DelayedResetTask: it removes the float view, adds the float button back,
 * then clears the appInForeground flag its owner set.
 */
package belrenor.network;

final class ResetFlagTask implements Runnable {
    private DelayedResetTask owner;

    ResetFlagTask(DelayedResetTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.service.removeFloatView(owner.service.getApplicationContext());
        owner.service.addFloatButton(owner.service.getApplicationContext());
        owner.service.appInForeground = false;
    }
}
