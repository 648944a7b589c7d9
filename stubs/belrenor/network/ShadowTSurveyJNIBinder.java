package belrenor.network;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the instant-poll libraries libTestNet and libSurvey behind
 * belrenor.network.TSurveyJNIBinder's JNIJTC and JNIJCT methods. It keeps the poll the Java side
 * starts; stop reports FORCE_STUDENT_STOP, then SURVEY_EXIT. A student's poll choice is played through
 * {@link #studentSubmit}.
 */
@Implements(className = "belrenor.network.TSurveyJNIBinder")
public class ShadowTSurveyJNIBinder {
    private static byte[] survey;
    private static int surveyId;
    private static boolean running;

    @Resetter
    public static void reset() {
        survey = null;
        surveyId = 0;
        running = false;
    }

    private static void notify(SurveyEvent event, byte[] data) {
        NativeCalls.call(ShadowTeacherJNIBinder.module("mTSurveyJNIBinder"), "JNICTJNativeNotify", event.ordinal(), data);
    }

    @Implementation
    protected static boolean JNIJTCProcessSurveyStart(int type, byte[] buff, int userIndex, boolean newSurvey) {
        survey = buff;
        surveyId = userIndex;
        running = true;
        return true;
    }

    @Implementation
    protected static void JNIJCTProcessSurveyNew() {
        survey = null;
    }

    @Implementation
    protected static void JNIJCTProcessSurveyStop() {
        if (running) {
            running = false;
            notify(SurveyEvent.NEV_FORCE_STUDENT_STOP, new byte[0]);
            notify(SurveyEvent.NEV_SURVEY_EXIT, new byte[0]);
        }
    }

    // ---- play a student ----

    public static boolean isRunning() {
        return running;
    }

    /** The poll the Java side sent (its whole buffer). */
    public static byte[] survey() {
        return survey;
    }

    /** A student submits a choice (answer) with the count of choices the student made. */
    public static void studentSubmit(String studentName, int answer, int counts) {
        ByteBuffer b = NativeCalls.buffer(72);
        NativeCalls.putString(b, studentName, 64);
        b.putInt(answer).putInt(counts);
        notify(SurveyEvent.NEV_ONE_STUDENT_SUBMIT, b.array());
    }

    /** The poll is stopped on the students' side. */
    public static void forceStop() {
        notify(SurveyEvent.NEV_FORCE_STUDENT_STOP, new byte[0]);
    }
}
