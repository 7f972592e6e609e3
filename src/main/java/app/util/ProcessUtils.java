/*
 * Helpers for a child Process that accept null. isFinished treats null as finished and otherwise
 * calls exitValue, which throws while the process still runs; destroy ignores null.
 */
package app.util;

public class ProcessUtils {
    public static boolean isFinished(Process process) {
        if (process == null) {
            return true;
        }
        try {
            process.exitValue();
            return true;
        } catch (IllegalThreadStateException e) {
            return false;
        }
    }

    public static void destroy(Process process) {
        if (process != null) {
            process.destroy();
        }
    }
}
