package com.calletro.util.logging;

/**
 * The logger behind APLogger; a replacement is set with APLogger.setLogger.
 */
public interface IAPLogger {

    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    /**
     * Like error(tag, msg), with the throwable logged alongside.
     */
    void error(String tag, String msg, Throwable throwable);
}
