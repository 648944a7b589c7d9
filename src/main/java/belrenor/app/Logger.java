/*
 * Writes Android log lines whose tag or text names the code that called the logger. Each level
 * method checks its static enable flag, takes a fixed stack frame from getCallerOfCaller and turns
 * it into a caller label with formatCaller. It then logs under that label as the tag. When setTag
 * has stored customTag, it logs under customTag instead and puts the label at the start of the
 * message. All switches are static fields set in the static initializer, so the settings are
 * process-wide.
 */
package belrenor.app;

import android.text.TextUtils;
import android.util.Log;

public final class Logger {

    /**
     * Level codes 1 to 4 run verbose, debug, info, warn. Only the value 3 has an effect, in
     * logLeveled.
     */
    private static int levelVerbose;
    private static int levelDebug;
    private static int levelWarn;
    private static String tagPrefix;
    private static boolean debugEnabled;
    private static boolean errorEnabled;
    private static boolean infoEnabled;
    private static boolean verboseEnabled;
    private static boolean warnEnabled;
    private static boolean wtfEnabled;
    private static boolean stackTraceEnabled;
    private static boolean logToFile;
    private static boolean printEnabled;
    private static boolean silentMode;
    /**
     * When non-null, every level method uses this as the tag and moves the caller label into the
     * message text. setTag(null) restores per-caller tags.
     */
    private static String customTag;
    private static int levelInfo;

    static {
        levelVerbose = 1;
        levelDebug = 2;
        levelInfo = 3;
        levelWarn = 4;
        tagPrefix = "";
        debugEnabled = true;
        errorEnabled = true;
        infoEnabled = true;
        verboseEnabled = true;
        warnEnabled = true;
        wtfEnabled = true;
        stackTraceEnabled = false;
        logToFile = false;
        printEnabled = true;
        silentMode = false;
        customTag = null;
    }

    private Logger() {
    }

    private static String formatCaller(StackTraceElement frame) {
        String className = frame.getClassName();
        // lastIndexOf returns -1 for an unqualified name, which makes start 0. Nested classes keep
        // their $ suffix.
        int start = className.lastIndexOf(".") + 1;
        String msg = String.format("[%s.%s(L:%d)]", new Object[]{
                className.substring(start), frame.getMethodName(), Integer.valueOf(frame.getLineNumber())});
        // The prefix and colon are added only when tagPrefix is non-empty, and it starts as an
        // empty string.
        if (!TextUtils.isEmpty(tagPrefix))
            msg = (new StringBuilder(String.valueOf(tagPrefix))).append(":").append(msg).toString();

        return msg;
    }

    private static void doNothing() {
    }


    public static void debug(String s) {
        if (debugEnabled) {
            String caller = formatCaller(getCallerOfCaller());
            // Both branches log the same text. They differ only in whether the caller label is the
            // tag or part of the message.
            if (customTag != null)
                Log.d(customTag, (new StringBuilder(String.valueOf(caller))).append(" ").append(s).toString());
            else
                Log.d(caller, s);
        }
    }

    private static void logLeveled(int level, String s) {
        boolean print = false;

        // Only level 3 produces output, only while printEnabled is set, and it goes out at debug
        // priority. Every other level is ignored.
        switch (level) {
            case 3:
                if (printEnabled)
                    print = true;

                break;

            default:
                break;
        }

        if (print) {
            String msg = formatCaller(getCallerOfCaller());
            if (customTag != null)
                Log.d(customTag, (new StringBuilder(String.valueOf(msg))).append(" ").append(s).toString());
            else
                Log.d(msg, s);
        }
    }

    private static void debugFormat(String fmt, Object... args) {
        // Unlike debug, this ignores debugEnabled and customTag and always uses the caller label
        // as the tag. String.format throws if fmt does not match args.
        String caller = formatCaller(getCallerOfCaller());
        String message = String.format(fmt, args);
        Log.d(caller, message);
    }

    /**
     * Passing the throwable to Log.d appends its stack trace to the entry.
     */
    private static void debugWithThrowable(String s, Throwable throwable) {
        if (debugEnabled) {
            String caller = formatCaller(getCallerOfCaller());
            if (customTag != null)
                Log.d(customTag, (new StringBuilder(String.valueOf(caller))).append(" ").append(s).toString(), throwable);
            else
                Log.d(caller, s, throwable);
        }
    }

    private static StackTraceElement getCallerFrame() {
        Thread thread = Thread.currentThread();
        StackTraceElement trace[] = thread.getStackTrace();
        // Index 3 is one frame nearer the top than getCallerOfCaller's index 4. Called from a
        // level method, it names that level method rather than the code that called it.
        return trace[3];
    }

    /**
     * The index is fixed, so the frame returned depends on exact call depth. Putting a wrapper
     * between the logged code and a level method shifts the label to a different frame.
     */
    private static StackTraceElement getCallerOfCaller() {
        Thread thread = Thread.currentThread();
        StackTraceElement trace[] = thread.getStackTrace();
        return trace[4];
    }

    public static void error(String s) {
        if (errorEnabled) {
            String caller = formatCaller(getCallerOfCaller());
            if (customTag != null)
                Log.e(customTag, (new StringBuilder(String.valueOf(caller))).append(" ").append(s).toString());
            else
                Log.e(caller, s);
        }
    }

    private static void errorWithThrowable(String s, Throwable throwable) {
        if (errorEnabled) {
            String caller = formatCaller(getCallerOfCaller());
            if (customTag != null)
                Log.e(customTag, (new StringBuilder(String.valueOf(caller))).append(" ").append(s).toString(), throwable);
            else
                Log.e(caller, s, throwable);
        }
    }

    public static void setTag(String s) {
        customTag = s;
    }

    private static void info(String s) {
        if (infoEnabled) {
            String caller = formatCaller(getCallerOfCaller());
            if (customTag != null)
                Log.i(customTag, (new StringBuilder(String.valueOf(caller))).append(" ").append(s).toString());
            else
                Log.i(caller, s);
        }
    }

    private static void infoWithThrowable(String s, Throwable throwable) {
        if (infoEnabled) {
            String caller = formatCaller(getCallerOfCaller());
            if (customTag != null)
                Log.i(customTag, (new StringBuilder(String.valueOf(caller))).append(" ").append(s).toString(), throwable);
            else
                Log.i(caller, s, throwable);
        }
    }

    private static void verbose(String s) {
        if (verboseEnabled) {
            String caller = formatCaller(getCallerOfCaller());
            if (customTag != null)
                Log.v(customTag, (new StringBuilder(String.valueOf(caller))).append(" ").append(s).toString());
            else
                Log.v(caller, s);
        }
    }

    private static void verboseWithThrowable(String s, Throwable throwable) {
        if (verboseEnabled) {
            String caller = formatCaller(getCallerOfCaller());
            if (customTag != null)
                Log.v(customTag, (new StringBuilder(String.valueOf(caller))).append(" ").append(s).toString(), throwable);
            else
                Log.v(caller, s, throwable);
        }
    }

    private static void warn(String s) {
        if (warnEnabled) {
            String caller = formatCaller(getCallerOfCaller());
            if (customTag != null)
                Log.w(customTag, (new StringBuilder(String.valueOf(caller))).append(" ").append(s).toString());
            else
                Log.w(caller, s);
        }
    }

    /**
     * With customTag set, the caller label is computed but not logged; Log.w receives only the tag
     * and the throwable.
     */
    private static void warnThrowable(Throwable throwable) {
        if (warnEnabled) {
            String caller = formatCaller(getCallerOfCaller());
            if (customTag != null)
                Log.w(customTag, throwable);
            else
                Log.w(caller, throwable);
        }
    }

    private static void warnWithThrowable(String s, Throwable throwable) {
        if (warnEnabled) {
            String caller = formatCaller(getCallerOfCaller());
            if (customTag != null)
                Log.w(customTag, (new StringBuilder(String.valueOf(caller))).append(" ").append(s).toString(), throwable);
            else
                Log.w(caller, s, throwable);
        }
    }

    private static void wtf(String s) {
        if (wtfEnabled) {
            String caller = formatCaller(getCallerOfCaller());
            if (customTag != null)
                Log.wtf(customTag, (new StringBuilder(String.valueOf(caller))).append(" ").append(s).toString());
            else
                Log.wtf(caller, s);
        }
    }

    /**
     * As in warnThrowable, a custom tag drops the caller label from the entry.
     */
    private static void wtfThrowable(Throwable throwable) {
        if (wtfEnabled) {
            String caller = formatCaller(getCallerOfCaller());
            if (customTag != null)
                Log.wtf(customTag, throwable);
            else
                Log.wtf(caller, throwable);
        }
    }

    private static void wtfWithThrowable(String s, Throwable throwable) {
        if (wtfEnabled) {
            String caller = formatCaller(getCallerOfCaller());
            if (customTag != null)
                Log.wtf(customTag, (new StringBuilder(String.valueOf(caller))).append(" ").append(s).toString(), throwable);
            else
                Log.wtf(caller, s, throwable);
        }
    }
}
