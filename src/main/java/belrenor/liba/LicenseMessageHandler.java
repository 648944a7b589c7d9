/*
 * Handler callback that forwards each message's what, arg1 and arg2 to the static
 * JNIJTCPostMessageFeedback and returns true, marking the message handled.
 */
package belrenor.liba;

import android.os.Handler;
import android.os.Message;

final class LicenseMessageHandler implements Handler.Callback {

  private WksLicenseJNIBinder binder;

  LicenseMessageHandler(WksLicenseJNIBinder binder) {
  }

  @Override
  public final boolean handleMessage(Message msg) {
    WksLicenseJNIBinder.JNIJTCPostMessageFeedback(msg.what, msg.arg1, msg.arg2);
    return true;
  }
}
