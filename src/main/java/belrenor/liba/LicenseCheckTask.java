/*
 * Timer task that waits until binder.showUI is false, then cancels the binder's check timer and
 * starts the static licenseNetworkCheck; while it is true, each tick does nothing.
 */
package belrenor.liba;

import java.util.TimerTask;

final class LicenseCheckTask extends TimerTask {

  private WksLicenseJNIBinder binder;

  LicenseCheckTask(WksLicenseJNIBinder binder) {
    this.binder = binder;
  }

  @Override
  public final void run() {
    if (binder.showUI == false) {
      binder.checkTimer.cancel();

      WksLicenseJNIBinder.licenseNetworkCheck();
    }
  }
}
