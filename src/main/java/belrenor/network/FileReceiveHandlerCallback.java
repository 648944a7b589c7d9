/*
 * Forwards each handler message's what, arg1 and arg2 to the static native feedback call.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;

final class FileReceiveHandlerCallback implements Handler.Callback {

    private FileReceiveManageJNIBinder binder;

    FileReceiveHandlerCallback(FileReceiveManageJNIBinder binder) {
    }

    @Override
    public final boolean handleMessage(Message msg) {
        FileReceiveManageJNIBinder.JNIJTCPostMessageFeedback(msg.what, msg.arg1, msg.arg2);
        // Returning true keeps the Handler from also running its own handleMessage.
        return true;
    }
}
