/*
 * Static wrappers over android.util.Log that pass a tag and message through, turning a null
 * message into the text "null" with String.valueOf. The varargs error and print methods take the
 * tag from the first argument, or "Logger" when none are given, and join the rest with single
 * spaces.
 */
package lib.log.debug.util;

import android.util.Log;

/** The app's one logger, on android.util.Log. */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    /** First element is the tag, the rest the message. */
    public static void error(Object... args) {
        Log.e(tagOf(args), messageOf(args));
    }

    public static void print(Object... args) {
        Log.d(tagOf(args), messageOf(args));
    }

    private static String tagOf(Object[] args) {
        return args == null || args.length == 0 ? "Logger" : String.valueOf(args[0]);
    }

    private static String messageOf(Object[] args) {
        StringBuilder sb = new StringBuilder();
        // Starting at index 1 keeps the tag out of the message, so a single argument gives an
        // empty message.
        for (int i = 1; args != null && i < args.length; i++) {
            if (i > 1) {
                sb.append(' ');
            }
            sb.append(args[i]);
        }
        return sb.toString();
    }
}
