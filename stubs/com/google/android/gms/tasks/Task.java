// Stand-in for the Google Play services Task (com.google.android.gms.tasks): the outcome of an
// asynchronous operation that completes once, as a success or a failure, and then tells its
// completion listeners.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {

    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;
    private boolean successful;

    /**
     * True when the task has completed successfully.
     */
    public boolean isSuccessful() {
        return complete && successful;
    }

    /**
     * Adds a completion listener. A listener added after completion is called at once, otherwise
     * it is called when the task completes.
     */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        if (complete) {
            // Called inline here; Play services posts completion listeners to the main thread
            // instead of calling them inside this call.
            listener.onComplete(this);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    /**
     * Completes the task, once, and calls the listeners in the order they were added.
     */
    public void complete(boolean successful) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.complete = true;
        this.successful = successful;
        List<OnCompleteListener<T>> toCall = new ArrayList<>(listeners);
        listeners.clear();
        for (OnCompleteListener<T> listener : toCall) {
            listener.onComplete(this);
        }
    }
}
