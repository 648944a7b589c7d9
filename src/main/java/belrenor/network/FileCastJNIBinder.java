/*
 * Drives a native file cast and keeps per-file records in step with native progress events.
 * startCast clears both the Java and native lists, registers each file by UUID, and starts the
 * cast. castList keeps those UUID strings, so hasCastItems can report whether a cast is pending.
 * The finish, send-failure and no-member events clear castList; a file-open failure removes one
 * entry. Progress and failure events rewrite the stored FileRecvInfo for that UUID and fire
 * uuidSignal. Native posted messages go through a Handler to FileCastHandler.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import belrenor.app.DataPath;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.cloud.errors.FileRecvInfo;
import belrenor.classroom.teacher.R;
import belrenor.ui.BitmapLoader;
import belrenor.util.BufferStrings;

public class FileCastJNIBinder {
    private NetworkService network;
    private static int sessionCounter;
    public FileCastJNIBinder(NetworkService network) {
        this.network = network;
    }
    private static native boolean JNIJTCStartCast();
    private static native void JNIJTCStopCast();
    private static native void JNIJTCCastListClearItem();
    /**
     * The UUID crosses into native code as its two 64-bit halves, most significant first.
     */
    private static native void JNIJTCCastListAddItem(long mostSigBits, long leastSigBits, String name, String path, long size, int status);
	/* package */ static native void JNIJTCPostMessageFeedback(int what, int arg1, int arg2);
    
    /**
     * Always reports false, whatever the native library offers.
     */
    public static boolean isSupported() {
        return false;
    }

    /**
     * Status values written as strings into each file record's status key.
     */
    private static int STATUS_PROGRESS = 10;
    private static int STATUS_DONE = 20;
    private static int STATUS_FAILED = 100;
    private static int STATUS_OFFLINE = 101;

    /**
     * Private, so only this class dispatches it; it fires when the native start event arrives.
     */
    private EventDispatcher cancelSignal = new EventDispatcher();
    public final EventDispatcher stopSignal = new EventDispatcher();
    public final EventDispatcher uuidSignal = new EventDispatcher(UUID.class);
    public final EventDispatcher listSignal = new EventDispatcher();
    
    private ArrayList<String> castList = new ArrayList<String>();
    /**
     * Created with the Looper of the thread that constructs the binder, so posted messages are
     * handled on that thread.
     */
    private Handler handler = new Handler(new FileCastHandler(this));  
    
    public void JNICTJNativeNotify(int eventCode, byte[] data) {
        Log.d("belrenor", "FileCastJNIBinder, JNICTJNativeNotify() type:" + FileCastEvent.values()[eventCode].toString());
        Log.d("belrenor", "FileCastJNIBinder, JNICTJNativeNotify() data len:" + data.length);
        final ByteBuffer dataBuf = ByteBuffer.wrap(data);

        // Ordinal lookup; a code outside FileCastEvent throws before any branch runs.
        FileCastEvent event = FileCastEvent.values()[eventCode];
        String msgTxt;
        switch (event) {
        case NEV_FUNCTION_FILECAST_START:
        	cancelSignal.dispatch();
            break;
        case NEV_FUNCTION_FILECAST_STOP:
        	stopSignal.dispatch();
        	break;
        case NEV_FUNCTION_FINISHED:
        	castList.clear();
        	listSignal.dispatch();
            break;
        case NEV_FUNCTION_SENDPACKET_FAILED:
        	castList.clear();
        	listSignal.dispatch();
        	msgTxt = network.getResources().getString(R.string.frm_filecast_sendpackfail);
        	network.showToast(msgTxt);
		    break;
        case NEV_FUNCTION_NOMEMBER_JOINED:
        	castList.clear();
        	listSignal.dispatch();
        	msgTxt = network.getResources().getString(R.string.frm_filecast_nomember);
        	network.showToast(msgTxt);
        	break;
        case NEV_FUNCTION_OPENFILE_FAILED:
        {
        	// The payload starts with the file UUID as two little-endian longs, most significant
        	// half first.
        	dataBuf.order(ByteOrder.LITTLE_ENDIAN); 
			final long guidMsb = dataBuf.getLong();
			final long guidLsb = dataBuf.getLong();
			UUID guid = new UUID(guidMsb, guidLsb);
			String guidStr = guid.toString();
			FileRecvInfo fri = new FileRecvInfo(network, new DataPath(guidStr), false);
			// Only a file with a stored record is updated; an unknown UUID is ignored without any
			// signal.
			if( fri.exists()) {
				fri.edit();
				fri.put(DataPath.KEY_STATUS, Integer.toString(STATUS_OFFLINE), true);
				fri.put(DataPath.KEY_PROGRESS, Integer.toString(-1), true);
				fri.commit();
				//notify observer
				castList.remove(guidStr);
				listSignal.dispatch();
				uuidSignal.dispatch(guid);
			}
        }
        	break;
        case NEV_FUNCTION_UPDATE_ITEM_PROGRESS:
        {
        	dataBuf.order(ByteOrder.LITTLE_ENDIAN); 
			final long guidMsb = dataBuf.getLong();
			final long guidLsb = dataBuf.getLong();
			int nProgress = dataBuf.getInt();
			UUID guid = new UUID(guidMsb, guidLsb);
			String guidStr = guid.toString();

			FileRecvInfo fri = new FileRecvInfo(network, new DataPath(guidStr), false);
			if( fri.exists()) {
				fri.edit();
				//new status(0.10.20) or old progress(1..199)
				if( -1 == nProgress) {
					fri.put(DataPath.KEY_STATUS, Integer.toString(0), true);
				}else if(0 == nProgress) {
					fri.put(DataPath.KEY_STATUS, Integer.toString(STATUS_PROGRESS), true);
				}else if(200 == nProgress) {
					fri.put(DataPath.KEY_STATUS, Integer.toString(STATUS_DONE), true);
					//set end time
					Calendar cal = Calendar.getInstance();
					fri.put(DataPath.KEY_END_TIME, Long.toString(cal.getTimeInMillis()), true);
					nProgress = -1;//set progress
				}
				//set progress
				fri.put(DataPath.KEY_PROGRESS, Integer.toString(nProgress), true);
				fri.commit();
				//notify observer
				uuidSignal.dispatch(guid);
			}
        }
			break;
        case NEV_FUNCTION_FILECAST_TOAST:
        {
        	dataBuf.order(ByteOrder.LITTLE_ENDIAN); 
        	// An int flag comes first, then the student name is read by BufferStrings.readString
        	// with a length of 64; the flag, converted by intToBool, picks which message is shown.
        	int bOnOff = dataBuf.getInt();
        	String stuName = BufferStrings.readString(dataBuf, 64);
        	
			Log.e("filecast", "disconnect student:" + stuName);
			boolean bOff = BitmapLoader.intToBool(bOnOff);
			if( bOff) {
				msgTxt = network.getResources().getString(R.string.frm_filecast_offline);
				msgTxt = String.format(msgTxt, stuName);
				network.showToast(msgTxt);
			}
			else {
				msgTxt = network.getResources().getString(R.string.frm_filecast_student_disconnected_when_filecast);
				msgTxt = String.format(msgTxt, stuName);
				network.showToast(msgTxt);
			}
        }
        	break;
        default:
            break;
        }        
    }

    /**
     * Wraps the native arguments as what, arg1 and arg2 and queues them, so FileCastHandler runs
     * on the handler's thread rather than the native caller's.
     */
    public void JNICTJPostMessage(int msg, int param, int strbuf_uuid)  {
        Message FrameMessage = Message.obtain(handler, msg, param, strbuf_uuid);
        handler.sendMessage(FrameMessage);
    }
    
	/**
	 * The Java list is cleared before native stop, so hasCastItems is already false when stopping
	 * begins.
	 */
	public final void stopCast() {
    	castList.clear();
    	JNIJTCStopCast();
	}
	/**
	 * Each item goes to castList and to the native list in the same order. An empty fileList still
	 * calls JNIJTCStartCast, leaves hasCastItems false, and returns the native result.
	 */
	public final boolean startCast(ArrayList<FileItem> fileList) {
		//clear old list
		castList.clear();
		JNIJTCCastListClearItem();
		for( FileItem fi:fileList) {
			castList.add(fi.uuid.toString());
			JNIJTCCastListAddItem(fi.uuid.getMostSignificantBits(), fi.uuid.getLeastSignificantBits(), fi.name, fi.path, fi.size, fi.status);
		}
		return JNIJTCStartCast();
	}
	public final boolean hasCastItems() {
		return castList.size() != 0;
	}
    
    static {
        System.loadLibrary("FileCast");
    }
}
