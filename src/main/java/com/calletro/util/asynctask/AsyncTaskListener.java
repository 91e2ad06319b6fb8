package com.calletro.util.asynctask;

/**
 * Receives the result or the failure of a background task.
 */
public interface AsyncTaskListener<T> {

    /**
     * Receives the task's result.
     */
    void onTaskComplete(T result);

    /**
     * The failure path; MainActivity moves on to its next load step from here too.
     */
    void handleException(Exception e);
}
