package belrenor.ux.teacher.answersheet;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import belrenor.classroom.teacher.R;
import belrenor.network.ClientStatus;
import belrenor.network.NetworkService;

/**
 * Dialog that sends a test result to the logged-in students of the test and tracks them until each
 * has confirmed or logged out. It then shows a summary with only the OK button. Both buttons end
 * in stopSending(), which stops the transfer for every target and closes the dialog.
 */
public final class SendResultDialog extends AlertDialog {

    private AnswerSheetTestResult mTestResult;

    private NetworkService mNetworkService;

    private QuizPaperHandler mQuizPaperHandler;

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    private String mSendingDesc;

    private String mSendSuccessfulText;

    private String mSomeLogoutText;

    private byte[] mPaperData;

    private ViewGroup mContentLayout;

    private ProgressBar mProgressBar;

    private TextView mDescText;

    /* Set once sending has been stopped; later student events are ignored */
    private boolean mStopped;

    /* Students that have not yet confirmed receiving the result */
    private List<Integer> mSendingStudentIds = new ArrayList();

    /* All students the result was sent to */
    private List<Integer> mTargetStudentIds = new ArrayList();

    /* Students that logged out while the result was being sent */
    private List<Integer> mLogoutStudentIds = new ArrayList();

    /**
     * The dismiss() override below does nothing, so AlertDialog's automatic close after a button
     * click has no effect. The dialog closes only through super.dismiss() in stopSending().
     */
    public SendResultDialog(Context context) {
        super(context, AlertDialog.THEME_HOLO_LIGHT);

        this.mStopped = false;

        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mSendingDesc = mContext.getString(R.string.dlg_answersheet_send_result_desc);
        mSendSuccessfulText = mContext.getString(R.string.frm_answersheet_dlg_sendresult_send_successful);
        mSomeLogoutText = mContext.getString(R.string.frm_answersheet_dlg_sendresult_some_logout);
        mContentLayout = (ViewGroup) mLayoutInflater.inflate(R.layout.dlg_answersheet_send_result, null);
        setTitle(R.string.frm_answersheet_sendresult);
        setView(mContentLayout);
        setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getString(R.string.btn_cancel), new SendResultCancelListener(this));
        setButton(DialogInterface.BUTTON_POSITIVE, mContext.getString(R.string.btn_ok), new SendResultOkListener(this));
        mProgressBar = (ProgressBar) mContentLayout.findViewById(R.id.progressBar);
        mDescText = (TextView) mContentLayout.findViewById(R.id.sendResultDesc);
    }

    /**
     * Makes instance of dialog views.
     * Bindings for in-dialog views are made here too.
     */
    private void initViews() {
        // This repeats the constructor's setup. Running it again inflates a new content view, so
        // the progress bar and text fields then point at the new views.
        mSendingDesc = mContext.getString(R.string.dlg_answersheet_send_result_desc);
        mSendSuccessfulText = mContext.getString(R.string.frm_answersheet_dlg_sendresult_send_successful);
        mSomeLogoutText = mContext.getString(R.string.frm_answersheet_dlg_sendresult_some_logout);
        mContentLayout = (ViewGroup) mLayoutInflater.inflate(R.layout.dlg_answersheet_send_result, null);
        setTitle(R.string.frm_answersheet_sendresult);
        setView(mContentLayout);
        setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getString(R.string.btn_cancel), new SendResultCancelListener(this));
        setButton(DialogInterface.BUTTON_POSITIVE, mContext.getString(R.string.btn_ok), new SendResultOkListener(this));
        mProgressBar = (ProgressBar) mContentLayout.findViewById(R.id.progressBar);
        mDescText = (TextView) mContentLayout.findViewById(R.id.sendResultDesc);
    }

    /**
     * Builds layout for dialog objects
     */
    private void initLayout() {
        // This repeats the layout part of the constructor and replaces mContentLayout,
        // mProgressBar and mDescText with fresh views.
        mContentLayout = (ViewGroup) mLayoutInflater.inflate(R.layout.dlg_answersheet_send_result, null);
        setTitle(R.string.frm_answersheet_sendresult);
        setView(mContentLayout);
        setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getString(R.string.btn_cancel), new SendResultCancelListener(this));
        setButton(DialogInterface.BUTTON_POSITIVE, mContext.getString(R.string.btn_ok), new SendResultOkListener(this));
        mProgressBar = (ProgressBar) mContentLayout.findViewById(R.id.progressBar);
        mDescText = (TextView) mContentLayout.findViewById(R.id.sendResultDesc);
    }

    /**
     * Loads localized strings from resources
     */
    private void loadStrings() {
        // These are the same three strings the constructor loads.
        mSendingDesc = mContext.getString(R.string.dlg_answersheet_send_result_desc);
        mSendSuccessfulText = mContext.getString(R.string.frm_answersheet_dlg_sendresult_send_successful);
        mSomeLogoutText = mContext.getString(R.string.frm_answersheet_dlg_sendresult_some_logout);
    }

    private static void doNothing() {
    }

    /**
     * Starts sending the test result to the logged-in students of the test.
     * @return true if sending started, false if no target student is logged in.
     */
    private boolean prepareSend() {
        boolean phase0 = false;

        // Obtain list of connected students
        ArrayList<ClientStatus> students = mNetworkService.mTeacherJNIBinder.members;
        // Obtain all student entries from test result
        Vector<StudentRecord> targets = mTestResult.getTestInfo().getQuestionItems();

        // Both lists are cleared so that ids from an earlier send do not carry over.
        // mLogoutStudentIds is not cleared here.
        mSendingStudentIds.clear();
        mTargetStudentIds.clear();

        // Select connected students within test result
        for (int i = 0; i < targets.size(); i++) {
            for (int j = 0; j < students.size(); j++) {
                // If it's a connected student
                if (Arrays.equals(targets.get(i).macAddress, students.get(j).macAddress)) {
                    // Only members marked primary are counted. A target whose MAC address matches
                    // several primary members adds one id per match.
                    if (students.get(j).primary) {
                        mSendingStudentIds.add(students.get(j).statusCode);
                    }
                }
            }
        }

        if (mSendingStudentIds.isEmpty()) {
            mNetworkService.mTeacherJNIBinder.showToast(mContext.getResources().getString(R.string.frm_answersheet_sendresult_no_student_login));
        } else {
            phase0 = true;
            // mTargetStudentIds keeps the full set for stopSendResult(). mSendingStudentIds
            // shrinks as students confirm or log out.
            mTargetStudentIds.addAll(mSendingStudentIds);

            // Construct integer array containing identities of students
            // involved in this transport session
            int[] studentIds = new int[mSendingStudentIds.size()];
            for (int i = 0; i < studentIds.length; i++) {
                studentIds[i] = mSendingStudentIds.get(i);
            }

            // Combine test result parts into ByteData buffer
            ByteData setTestResultBytes = new ByteData();
            FileUtils.readFileInto(setTestResultBytes, mTestResult.getTestInfo().getTestVersion());

            // Initialize net
            mNetworkService.mTeacherJNIBinder.initAnswerSheetNet();
            // This is reset before sending so that the slots process events for this session.
            mStopped = false;
            // Send data
            mNetworkService.mTeacherJNIBinder.mTAnswerSheetJNIBinder.sendTestResult(studentIds,
                    3, setTestResultBytes.length, 8164, mTestResult.getTestInfo().getTestVersion());
            mNetworkService.mTeacherJNIBinder.mTAnswerSheetJNIBinder.getTestGuid();
        }

        return phase0;
    }

    /**
     * This runs once no student is pending. It stops the transfer for all targets, including those
     * that already confirmed, and switches to the summary state. The dialog stays open until OK is
     * pressed.
     */
    private void finishSending() {
        // This is set first so that student events arriving from here on are ignored.
        mStopped = true;
        // Construct integer array containing identities of students
        // involved in this transport session
        int[] studentIds = new int[mTargetStudentIds.size()];
        for (int i = 0; i < studentIds.length; i++) {
            studentIds[i] = mTargetStudentIds.get(i);
        }

        Log.d("<<HH>>", "Now, we StopSendResult in dismissMe2");
        mNetworkService.mTeacherJNIBinder.mTAnswerSheetJNIBinder.stopSendResult(studentIds);

        ArrayList<ClientStatus> members = mNetworkService.mTeacherJNIBinder.members;
        String logoutListStr;

        // With no logouts, the success text is shown. Otherwise the logout text is followed by
        // each name and ";", for example "<text>A;B;". A logged-out id no longer in members adds
        // nothing.
        if (mLogoutStudentIds.isEmpty()) {
            logoutListStr = mSendSuccessfulText;
        } else {
            logoutListStr = mSomeLogoutText;
            for (int i = 0; i < mLogoutStudentIds.size(); i++) {
                Integer statusCode = mLogoutStudentIds.get(i);
                for (int j = 0; j < members.size(); j++) {
                    // Comparing an int with an Integer unboxes it, so this compares by value.
                    if (members.get(j).statusCode == mLogoutStudentIds.get(i)) {
                        logoutListStr += members.get(j).displayName + ";";
                        break;
                    }
                }
            }
        }

        mDescText.setText(logoutListStr);
        mProgressBar.setVisibility(View.GONE);
        getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
        getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
    }

    public final void unregisterListeners() {
        mNetworkService.mTeacherJNIBinder.mTAnswerSheetJNIBinder.requestQuizPaperEvent.disconnect(this);
        mNetworkService.mTeacherJNIBinder.mTAnswerSheetJNIBinder.recvResultCompleteEvent.disconnect(this);
        mNetworkService.mTeacherJNIBinder.mTAnswerSheetJNIBinder.studentLogoutEvent.disconnect(this);
    }

    /**
     * Links the dialog to the network service and registers its slots.
     *
     * @param service network service
     */
    public final void bindService(Service service) {
        // The cast requires a NetworkService. This must run before showFor(), which reads
        // mNetworkService.
        mNetworkService = (NetworkService) service;
        mQuizPaperHandler = new QuizPaperHandler(mNetworkService.mTeacherJNIBinder.mTAnswerSheetJNIBinder);

        mNetworkService.mTeacherJNIBinder.mTAnswerSheetJNIBinder.requestQuizPaperEvent.connect(this, "slotRequestQuizPaper");
        mNetworkService.mTeacherJNIBinder.mTAnswerSheetJNIBinder.recvResultCompleteEvent.connect(this, "slotStudentRecvTestResultCompleted");
        mNetworkService.mTeacherJNIBinder.mTAnswerSheetJNIBinder.studentLogoutEvent.connect(this, "slotStudentLogout");
    }

    /**
     * Starts sending the test result and shows the dialog if any student receives it.
     *
     * @param testResult test result data
     */
    public final void showFor(AnswerSheetTestResult testResult) {
        mTestResult = testResult;
        // Determine whether we have sending target and create passable data entry

        // Obtain list of connected students
        ArrayList<ClientStatus> students = mNetworkService.mTeacherJNIBinder.members;
        // Obtain all student entries from test result
        Vector<StudentRecord> targets = mTestResult.getTestInfo().getQuestionItems();

        mSendingStudentIds.clear();
        mTargetStudentIds.clear();
        mLogoutStudentIds.clear();

        // Select connected students within test result
        for (int i = 0; i < targets.size(); i++) {
            for (int j = 0; j < students.size(); j++) {
                // If it's a connected student
                if (Arrays.equals(targets.get(i).macAddress, students.get(j).macAddress)) {
                    if (students.get(j).primary) {
                        mSendingStudentIds.add(students.get(j).statusCode);
                    }
                }
            }
        }

        // This block does the same work as prepareSend().
        boolean phase0 = false;
        if (mSendingStudentIds.isEmpty()) {
            mNetworkService.mTeacherJNIBinder.showToast(mContext.getResources().getString(R.string.frm_answersheet_sendresult_no_student_login));
        } else {
            phase0 = true;
            mTargetStudentIds.addAll(mSendingStudentIds);

            // Construct integer array containing identities of students
            // involved in this transport session
            int[] studentIds = new int[mSendingStudentIds.size()];
            for (int i = 0; i < studentIds.length; i++) {
                studentIds[i] = mSendingStudentIds.get(i);
            }

            // Combine test result parts into ByteData buffer
            ByteData setTestResultBytes = new ByteData();
            FileUtils.readFileInto(setTestResultBytes, mTestResult.getTestInfo().getTestVersion());

            // Initialize net
            mNetworkService.mTeacherJNIBinder.initAnswerSheetNet();
            mStopped = false;
            // Send data
            mNetworkService.mTeacherJNIBinder.mTAnswerSheetJNIBinder.sendTestResult(studentIds,
                    3, setTestResultBytes.length, 8164, mTestResult.getTestInfo().getTestVersion());
            mNetworkService.mTeacherJNIBinder.mTAnswerSheetJNIBinder.getTestGuid();
        }

        // The dialog is shown only when a send started. The views are set after super.show()
        // because getButton() returns null until the AlertDialog has been created.
        if (phase0) {
            super.show();

            mDescText.setText(mSendingDesc);
            mProgressBar.setVisibility(View.VISIBLE);
            getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
            getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
        }
    }

    /**
     * Both buttons call this. It stops the transfer for every target, not only pending ones, and
     * closes through super.dismiss() because this class's dismiss() does nothing.
     */
    public final void stopSending() {
        mStopped = true;
        // Construct integer array containing identities of students
        // involved in this transport session
        int[] studentIds = new int[mTargetStudentIds.size()];
        for (int i = 0; i < studentIds.length; i++) {
            studentIds[i] = mTargetStudentIds.get(i);
        }
        Log.d("<<HH>>", "Now, we StopSendResult in dismissMe");
        // Stop sending data
        mNetworkService.mTeacherJNIBinder.mTAnswerSheetJNIBinder.stopSendResult(studentIds);
        super.dismiss();
    }

    /**
     * Ignored; the dialog is only closed through stopSending().
     */
    @Override
    public final void dismiss() {
    }

    /**
     * Slot for quiz paper requests: a 16-byte guid followed by two ints.
     *
     * @param bytes raw event data
     */
    public final void slotRequestQuizPaper(byte[] bytes) {
        // Chunk acks are handled only while the handler's sequence id is 1; other requests are
        // dropped. The payload needs at least 24 bytes, a 16-byte guid and two little-endian ints.
        // With fewer, ByteBuffer throws BufferUnderflowException.
        if (mQuizPaperHandler.getSequenceId() == 1) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

            byte[] guidBytes = new byte[16];
            byteBuffer.get(guidBytes);
            int chunkSequenceId = byteBuffer.getInt();
            int chunkId = byteBuffer.getInt();

            mQuizPaperHandler.onChunkAck(guidBytes, chunkSequenceId, chunkId);
        }
    }

    public final void slotStudentLogout(byte[] bytes) {
        // Events are ignored while the dialog is hidden or after stopping. This keeps a late event
        // from running finishSending() a second time.
        if (!this.isShowing() || mStopped) {
            return;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // The first 4 bytes, little-endian, hold the status code. A shorter payload throws
        // BufferUnderflowException.
        int statusCodeDestroyedSession = byteBuffer.getInt();
        Log.d("<<HH>>", String.format("Student Logout: %d", statusCodeDestroyedSession));

        // NOTE: Once found, no point to continue searching
        for (int i = 0; i < mSendingStudentIds.size(); i++) {
            if (mSendingStudentIds.get(i) == statusCodeDestroyedSession) {
                Log.d("<<HH>>", String.format("mSending--remove: %d", statusCodeDestroyedSession));
                // remove(int) removes by position, which is why an index loop is used rather than
                // remove(Object).
                mSendingStudentIds.remove(i);
                // Only students still pending are listed as logged out. A student who already
                // confirmed and then leaves, or an unknown id, is not recorded.
                mLogoutStudentIds.add(statusCodeDestroyedSession);
                break;
            }
        }

        // Removing the last pending student switches the dialog to its summary.
        if (mSendingStudentIds.isEmpty()) {
            Log.d("<<HH>>", "dismissMe2 in slotLogout");

            finishSending();
        }
    }

    /**
     * Slot for a student confirming that the test result was received.
     *
     * @param bytes raw event data
     */
    public final void slotStudentRecvTestResultCompleted(byte[] bytes) {
        if (!this.isShowing() || mStopped) {
            return;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // The first 4 bytes, little-endian, hold the status code of the confirming student.
        int statusCodeCompletedSession = byteBuffer.getInt();

        Log.d("<<HH>>", String.format("Student Recv Completed: %d--size:%d", statusCodeCompletedSession, mSendingStudentIds.size()));

        // NOTE: Once found, no point to continue searching
        for (int i = 0; i < mSendingStudentIds.size(); i++) {
            // The Integer is unboxed, so this compares by value. An id that is not pending leaves
            // the list unchanged.
            if (mSendingStudentIds.get(i) == statusCodeCompletedSession) {
                Log.d("<<HH>>", String.format("mSending--remove: %d", statusCodeCompletedSession));
                mSendingStudentIds.remove(i);
                break;
            }
        }

        Log.d("<<HH>>", String.format("mSendingStudentIps's size: %d", mSendingStudentIds.size()));

        // When the last confirmation arrives, the dialog switches to the summary.
        if (mSendingStudentIds.isEmpty()) {
            Log.d("<<HH>>", "dismissMe2 in slotRecvCompleted");

            finishSending();
        }
    }
}
