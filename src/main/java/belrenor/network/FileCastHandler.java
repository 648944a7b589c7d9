/*
 * Passes each message's what, arg1 and arg2 unchanged to FileCastJNIBinder's static feedback
 * method.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;

final class FileCastHandler implements Handler.Callback {
	
	private FileCastJNIBinder binder;
	
	FileCastHandler(final FileCastJNIBinder binder) {
	}

    @Override
    public final boolean handleMessage(final Message msg) {    
    	FileCastJNIBinder.JNIJTCPostMessageFeedback(
    			msg.what,
    			msg.arg1,
    			msg.arg2);
    	// Returning true keeps the Handler from also running its own handleMessage.
    	return true;
    }
}
