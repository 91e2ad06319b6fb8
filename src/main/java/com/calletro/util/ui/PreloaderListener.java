package com.calletro.util.ui;

/**
 * Told by ApplicationPreloader when its content starts and ends, and when the intro video ends.
 */
public interface PreloaderListener {

    void onPreloaderStart();

    void onPreloaderFinish();

    /**
     * Separate from onPreloaderFinish, which is the only call MainActivity waits for.
     */
    void onIntroVideoFinished();
}
