/*
 * A static facade that forwards each log call to one replaceable IAPLogger, initially a
 * DefaultLogger that writes to android.util.Log. The field is volatile, so a logger set on one
 * thread is seen by calls on other threads. setLogger rejects null and reports that through the
 * current logger.
 */
package com.calletro.util;

import android.util.Log;

import com.calletro.util.logging.IAPLogger;

public class APLogger {

    private static volatile IAPLogger logger = new DefaultLogger();

    public static IAPLogger getLogger() {
        return logger;
    }

    public static void setLogger(IAPLogger newLogger) {
        if (newLogger == null) {
            APLogger.error("APLogger", "Trying to set null logger implementation");
            return;
        }

        logger = newLogger;
    }

    public static void verbose(String tag, String msg) {
        getLogger().verbose(tag, msg);
    }

    public static void debug(String tag, String msg) {
        getLogger().debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        getLogger().info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        getLogger().warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        getLogger().error(tag, msg);
    }

    public static void error(String tag, String msg, Exception e) {
        // The Exception is passed to the IAPLogger overload that takes a Throwable.
        getLogger().error(tag, msg, e);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        // Wraps the Throwable in a new Exception, which resolves to the Exception overload above.
        // The logger receives the wrapper, whose cause is the original.
        APLogger.error(tag, msg, new Exception(throwable));
    }

    /**
     * Maps each level to the matching android.util.Log method, with tag and message passed through
     * unchanged.
     */
    private static class DefaultLogger implements IAPLogger {

        @Override
        public void verbose(String tag, String msg) {
            Log.v(tag, msg);
        }

        @Override
        public void debug(String tag, String msg) {
            Log.d(tag, msg);
        }

        @Override
        public void info(String tag, String msg) {
            Log.i(tag, msg);
        }

        @Override
        public void warn(String tag, String msg) {
            Log.w(tag, msg);
        }

        @Override
        public void error(String tag, String msg) {
            Log.e(tag, msg);
        }

        @Override
        public void error(String tag, String msg, Throwable throwable) {
            Log.e(tag, msg, throwable);
        }
    }
}
