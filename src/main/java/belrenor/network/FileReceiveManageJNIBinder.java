/*
 * Manages file collection from members: static helpers pass a member's MAC bytes to native accept,
 * deny, enable and stop calls. Native events are parsed into info objects and drive
 * memberSubmitting, a map from MAC string to whether that member is past requesting and
 * submitting. They also drive newRequestCount, the counter behind newRequestSignal. CurrentFile
 * events store per-id file info. The first progress event for an id with flags 100 saves a new
 * FileRecvInfo record under a random UUID. Every event ends by dispatching its signal for the UI.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

import belrenor.app.CollectDataPath;
import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.cloud.errors.FileRecvInfo;
import belrenor.util.BufferStrings;

public class FileReceiveManageJNIBinder {
    private NetworkService network;
    private static int sessionCounter;
    public FileReceiveManageJNIBinder(NetworkService network) {
        this.network = network;
    }
    
    private static native void JNIJTCAcceptFileSubmit(byte[] mac);
    
    private static native void JNIJTCDenyFileSubmit(byte[] mac);
    
    private static native void JNIJTCEnableSubmit(byte[] mac, boolean bEnable);
    
    private static native void JNIJTCEnableSubmitAll();
    
    private static native void JNIJTCDisableSubmitAll();
    
    private static native int JNIJTCGetSubmittingListSize();
    
    private static native int JNIJTCStopMemberSubmitting(byte[] mac);
    
    private static native int JNIJTCIsMemberSubmitting(byte[] mac);
    
    /* package */ static native void JNIJTCPostMessageFeedback(int what, int arg1, int arg2);
    
    public static void acceptSubmit(byte[] mac) {
    	JNIJTCAcceptFileSubmit(mac);
    }
    
    public static void enableSubmit(byte[] mac,boolean bEnable) {
    	JNIJTCEnableSubmit(mac, bEnable);
    }
    
    public static void denySubmit(byte[] mac) {
    	JNIJTCDenyFileSubmit(mac);
    }
    
    /**
     * True only when the native submitting list has at least one entry.
     */
    public static boolean hasSubmitting() {
    	int cnt = JNIJTCGetSubmittingListSize();
    	Log.e("filereceive", "submitListSize" + cnt);
    	boolean bret = cnt > 0 ? true : false;
    	return bret;
    }
    
    public static void stopMemberSubmitting(byte[] mac) {
    	JNIJTCStopMemberSubmitting(mac);
    }
    /**
     * A native result of zero or less counts as not submitting.
     */
    public static boolean isMemberSubmitting(byte[] mac) {
    	boolean bret = false;
    	int cnt = JNIJTCIsMemberSubmitting(mac);
    	if (cnt > 0) {
    		bret = true;
    	}
    	return bret;
    }
    
    private static int STATE_ACTIVE = 1;
    
    /**
     * Each dispatcher carries the info object parsed for its event type.
     */
    public final EventDispatcher requestSignal = new EventDispatcher(SessionInfo2.class);
    public final EventDispatcher cancelSignal = new EventDispatcher(GuidInfo.class);
    public final EventDispatcher finishSignal = new EventDispatcher(HostInfo.class);
    public final EventDispatcher submitSignal = new EventDispatcher(String.class);
    public final EventDispatcher progressSignal = new EventDispatcher(PeerInfo.class);
    public final EventDispatcher fileSignal = new EventDispatcher(ClientInfo.class);
    /**
     * fileInfos maps a file id to its CurrentFile info; fileDone marks whether that id already has
     * a saved record.
     */
    private HashMap<Integer, ClientInfo> fileInfos = new HashMap<>();
    private HashMap<Integer, Boolean> fileDone = new HashMap<>();
    private UUID currentUuid;
    private FileRecvInfo currentTask;
    /**
     * Keyed by MAC string; false means requesting and true means submitting.
     */
    private HashMap<String, Boolean> memberSubmitting = new HashMap<>();
    
    public final EventDispatcher newRequestSignal = new EventDispatcher();
    private int newRequestCount = 0;
    public final EventDispatcher uuidStringSignal = new EventDispatcher(UUID.class, String.class);
    public boolean canReceive;
    
    private Handler handler = new Handler(new FileReceiveHandlerCallback(this));
    
    public void JNICTJNativeNotify(int eventCode, byte[] data) {
        final ByteBuffer dataBuf = ByteBuffer.wrap(data);

        // eventCode is an ordinal into FileCollectEvent; an out-of-range value throws.
        FileCollectEvent event = FileCollectEvent.values()[eventCode];
        switch (event) {
        case NEV_FUNCTION_Member_Requesting:
        {
        	//set new request hit count
        	this.setNewRequestCount(this.newRequestCount+1);
        	//set list
        	final SessionInfo2 right = new SessionInfo2();
			right.parse(dataBuf);
			
			// The member starts as requesting. A repeated request from the same MAC overwrites its
			// entry, and the count rises again.
			this.memberSubmitting.put(right.macAddress, false);
			//update ui
			this.requestSignal.dispatch(right);
			String msgTxt = this.network.getResources().getString(R.string.file_collect_request_now);
			network.notifyToastTitle(String.format(msgTxt, right.name));
		}
        	break;
        case NEV_FUNCTION_Member_Canceled:
        {
        	final GuidInfo right = new GuidInfo();
			right.parse(dataBuf);
			
			// The count drops only when it is non-zero and the member is recorded as still
			// requesting. A cancel from a submitting or unknown member leaves it unchanged, and
			// the count never goes below zero here.
			if (newRequestCount != 0 && ( memberSubmitting.get(right.macAddress) != null && !memberSubmitting.get(right.macAddress) ) ) {
				this.setNewRequestCount(this.newRequestCount - 1);
			}
			this.memberSubmitting.remove(right.macAddress);
			
			//update ui
			this.cancelSignal.dispatch(right);
        }
        	break;
        case NEV_FUNCTION_Member_Finished:
        {
        	final HostInfo finished = new HostInfo();
			finished.parse(dataBuf);
			Log.e("MyTest", "Finished:" + finished.macAddress);
			// A finished member leaves the map, but the request count is not changed.
			this.memberSubmitting.remove(finished.macAddress);		//remove the member
			//update ui
			this.finishSignal.dispatch(finished);
        }
			break;
        case NEV_FUNCTION_Member_Submitting:
        {
        	dataBuf.order(ByteOrder.LITTLE_ENDIAN); 
			@SuppressWarnings("unused")
			final int PID = dataBuf.getInt();
			byte[] MacRawData = new byte[6];
			dataBuf.get(MacRawData, 0, 6);
			String mac = String.format("%02x%02x%02x%02x%02x%02x"
					, MacRawData[0]
					, MacRawData[1]
					, MacRawData[2]
					, MacRawData[3]
					, MacRawData[4]
					, MacRawData[5]);
			// Marking the member as submitting means a later cancel no longer lowers the request
			// count.
			this.memberSubmitting.put(mac, true);
			Log.e("MyTest", "NEV_FUNCTION_Member_Submitting Submitting:" + mac);
			//ui update
			this.submitSignal.dispatch(mac);
        }
        	break;
        case NEV_FUNCTION_Member_CurrentFile:
        {
        	final ClientInfo cinfo = new ClientInfo();
			cinfo.parse(dataBuf);
			fileInfos.put(cinfo.id, cinfo);
			// Resetting the flag lets the next progress event with flags 100 for this id create a
			// record, even if the id was seen before.
			fileDone.put(cinfo.id, false);
			
			this.fileSignal.dispatch(cinfo);
		}
			break;
        case NEV_FUNCTION_Member_Progress:
        {
        	final PeerInfo peer = new PeerInfo();
			peer.parse(dataBuf);
			Boolean bDone = fileDone.get(peer.id);
			// A record is created only on the first flags-100 progress for an id; later ones fall
			// through to the dispatch alone.
			if( 100 == peer.flags && !bDone) {
				fileDone.put(peer.id, true);
				// Each completed file gets a fresh UUID, and currentUuid and currentTask now point
				// at this newest record.
				currentUuid = UUID.randomUUID();
				String uuid = currentUuid.toString();
				ClientInfo cinfo = fileInfos.get(peer.id);
				String fullPath = cinfo.name;
				String name = ""; 
				// The name is the text after the last slash: "docs/a/report.pdf" gives
				// "report.pdf", a path without a slash is kept whole, and an empty path gives "".
				if( fullPath.isEmpty()) {
				}else {
					int i1 = fullPath.indexOf('/');
					if( -1 == i1) {
						name = fullPath;
					}else {
						name = fullPath.substring(fullPath.lastIndexOf('/') + 1);
					}
				}
				
				// The collection directory must exist before the record under it is written.
				belrenor.app.FileUtils.createDirIfMissing(DensityUtil.rootPath + "/" + DensityUtil.fileCollectDir);
				
				//create info
				CollectDataPath pdu = new CollectDataPath(uuid);
				// The record folder comes from the CurrentFile MAC, while the stored MAC key comes
				// from the progress event.
				pdu.setFolder(cinfo.macAddress);
				currentTask = new FileRecvInfo(this.network, pdu, true);
				currentTask.edit();
				currentTask.put(CollectDataPath.KEY_PATH, fullPath);
				currentTask.put(CollectDataPath.KEY_NAME, name);
				currentTask.put(CollectDataPath.KEY_MAC_ADDRESS, peer.macAddress);
				Calendar cal = Calendar.getInstance();
				currentTask.put(CollectDataPath.KEY_TIME, Long.toString(cal.getTimeInMillis()));
				currentTask.commit();	//save
			}
			
			// Progress is dispatched for every progress event, not only on completion.
			this.progressSignal.dispatch(peer);
		}
			break;
        case NEV_FUNCTION_FILECOLLECT_TOAST:
		{
        	dataBuf.order(ByteOrder.LITTLE_ENDIAN); 
			// The submitter name is read by BufferStrings.readString with a length of 64.
			String submitter = BufferStrings.readString(dataBuf,64);
			String msgTxt = network.getResources().getString(R.string.file_collect_submit_now);
			network.showToast(String.format(msgTxt,submitter));
		}
			break;
        default:
            break;
        }        
    }

    /**
     * Queues the native arguments as what, arg1 and arg2 for FileReceiveHandlerCallback on the
     * handler's thread.
     */
    public void JNICTJPostMessage(int msg, int param, int strbuf_uuid)  {
        Message FrameMessage = Message.obtain(handler, msg, param, strbuf_uuid);
        handler.sendMessage(FrameMessage);
    } 
    
    public final int getNewRequestCount() {
    	return this.newRequestCount;
    }
    
    /**
     * Dispatches on every call, even when the value is unchanged.
     */
    public final void setNewRequestCount(int value) {
    	this.newRequestCount = value;
    	//notify observer
    	newRequestSignal.dispatch();
    	Log.e("MyTest", "SetShowNewRequestHit");
    }

    /**
     * Forgets every member state and resets the count to zero, which also fires newRequestSignal.
     */
    public final void clearRequests() {
		if(!this.memberSubmitting.isEmpty()) {
			this.memberSubmitting.clear();
		}
		//clear hit index
		this.setNewRequestCount(0);
    }
	
    static {
        System.loadLibrary("FileCollect");
    }
}
