/*
 * Forwards each message's what, arg1 and arg2 unchanged to WhiteBoardJNIBinder's static feedback
 * method.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;

final class WhiteBoardHandler implements Handler.Callback {
	
	private WhiteBoardJNIBinder binder;
	
	WhiteBoardHandler(final WhiteBoardJNIBinder binder) {
	}

    @Override
    public final boolean handleMessage(final Message msg) {    
    	WhiteBoardJNIBinder.JNIJTCPostMessageFeedback(
    			msg.what,
    			msg.arg1,
    			msg.arg2);
    	// True tells the Handler the message needs no further handling.
    	return true;
    }
}
