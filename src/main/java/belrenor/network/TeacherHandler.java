/*
 * Relays each message's what, arg1 and arg2 as-is to TeacherJNIBinder's static feedback method.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;

final class TeacherHandler implements Handler.Callback {
	
	private TeacherJNIBinder binder;
	
	TeacherHandler(final TeacherJNIBinder binder) {
	}

    @Override
    public final boolean handleMessage(final Message msg) {    
    	TeacherJNIBinder.JNIJTCPostMessageFeedback(
    			msg.what,
    			msg.arg1,
    			msg.arg2);
    	// Returning true stops the Handler from handling the message again itself.
    	return true;
    }
}
