/*
 * Hands each message's what, arg1 and arg2 straight to TAnswerSheetJNIBinder's static feedback
 * method.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;

final class TAnswerSheetHandler implements Handler.Callback {
	
	private TAnswerSheetJNIBinder binder;
	
	TAnswerSheetHandler(final TAnswerSheetJNIBinder binder) {
	}

    @Override
    public final boolean handleMessage(final Message msg) {    
    	TAnswerSheetJNIBinder.JNIJTCPostMessageFeedback(
    			msg.what,
    			msg.arg1,
    			msg.arg2);
    	// True marks the message handled, so the Handler skips its own handleMessage.
    	return true;
    }
}
