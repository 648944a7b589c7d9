/*
 * Java side of the native survey libraries. Static methods start, create and stop surveys through
 * native calls. Instance methods are called from native code to create and release repeating
 * timers, report spare time and deliver notifications. Timers are kept in a map keyed by timer id
 * and share one java.util.Timer, and notifications are decoded into SurveyEvent and passed on
 * through the public dispatchers.
 */
package belrenor.network;

import android.os.Handler;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Timer;

import belrenor.cloud.errors.EventDispatcher;

public class TSurveyJNIBinder
{
    private static int spareTime;

    /**
     * Both libraries load when the class initialises, before any native method is linked; if
     * either is missing, class initialisation fails.
     */
    static
    {
        System.loadLibrary("TestNet");
        System.loadLibrary("Survey");
    }

    private NetworkService service;

    public TSurveyJNIBinder(NetworkService networkService)
    {
        super();
    }

    public static void stopSurvey()
    {
        JNIJCTProcessSurveyStop();
    }

    public static void setSpareTime(int time)
    {
        spareTime = time;
    }

    public static void startSurvey(ByteBuffer buff, int userIdx, boolean isNewOne)
    {
        // Sends buff.array(), so the buffer must be array-backed, and the whole backing array goes
        // regardless of position or limit.
        JNIJTCProcessSurveyStart(10268, buff.array(), userIdx, isNewOne);
    }

    private static void createSurvey()
    {
        JNIJCTProcessSurveyNew();
    }

    private static native boolean JNIJTCProcessSurveyStart(int publicTypeInt, byte[] buff, int userIndex, boolean bNewSurvey);

    private static native void JNIJCTProcessSurveyNew();

    private static native void JNIJCTProcessSurveyStop();

    static native void JNIJTCMainTimeFeedback(int time);

    // 定时器
    private HashMap<Integer, SurveyTimerTask> timerTasks = new HashMap<Integer, SurveyTimerTask>();
    private Timer timer = new Timer();

    /**
     * A duplicate id returns false and schedules nothing; otherwise the task first runs after
     * delay ms and then repeats every dueTime ms.
     */
    public boolean JNICTJCreateTimer(int timerId, int delay, int dueTime)
    {
        SurveyTimerTask tt = timerTasks.get(timerId);

        if (tt != null)
        {
            return false;
        }

        tt = new SurveyTimerTask(this, timerId);
        timerTasks.put(timerId, tt);

        timer.schedule(tt, delay, dueTime);

        return true;
    }

    Handler handler = new Handler();

    /**
     * timeEvent is dispatched before spareTime is read, so the value returned is whatever the
     * static field holds after that dispatch.
     */
    public int JNICTJGetSpareTime()
    {
        timeEvent.dispatch();
        Log.d("java-hh", String.format("SpareTime: %d", spareTime));
        return spareTime;
    }

    public EventDispatcher studentSubmitEvent = new EventDispatcher(AnswerResult.class);
    public EventDispatcher forceStopEvent = new EventDispatcher();
    public EventDispatcher timeEvent = new EventDispatcher();
    public EventDispatcher exitEvent = new EventDispatcher();

    public void JNICTJNativeNotify(int notifidationEventId, byte[] data)
    {
        Log.d("belrenor-hh", "TSurveyJNIBinder, JNICTJNativeNotify() type:" + notifidationEventId);
        Log.d("belrenor-hh", "TSurveyJNIBinder, JNICTJNativeNotify() data len:" + data.length);
        ByteBuffer buffer = ByteBuffer.wrap(data);
        // The id indexes SurveyEvent.values() directly, so an id outside the enum's range throws
        // ArrayIndexOutOfBoundsException; events without a case are ignored.
        SurveyEvent type = SurveyEvent.values()[notifidationEventId];

        switch (type) {
            // 学生提交了一份答案
            case NEV_ONE_STUDENT_SUBMIT: {
                AnswerResult result = new AnswerResult();
                // The buffer keeps ByteBuffer's default big-endian order here.
                result.read(buffer);
                studentSubmitEvent.dispatch(result);
                break;
            }
            // 强制停止调查
            case NEV_FORCE_STUDENT_STOP:
                Log.d("java-hh", "NEV_FORCE_STUDENT_STOP");
                forceStopEvent.dispatch();
                break;

            case NEV_SURVEY_EXIT:
                exitEvent.dispatch();
                break;
        }
    }

    // 销毁定时器
    public void JNICTJReleaseTimer(int timerId)
    {
        // An unknown id does nothing; a known task is cancelled and the timer is purged of
        // cancelled tasks.
        SurveyTimerTask tt = timerTasks.remove(timerId);

        if (tt != null)
        {
            tt.cancel();
            timer.purge();
        }

        return;
    }

}
