// Stand-in for the Google Play services Task (com.google.android.gms.tasks, obfuscated name "d"
// as the callers use it): the outcome of an asynchronous operation that completes once, as a
// success or a failure, and then tells its completion listeners.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class d<T> {

    private final List<a_2<T>> listeners = new ArrayList<>();
    private boolean complete;
    private boolean successful;

    /**
     * True when the task has completed successfully.
     */
    public boolean a() {
        return complete && successful;
    }

    /**
     * Adds a completion listener. A listener added after completion is called at once, otherwise
     * it is called when the task completes.
     */
    public d<T> a(a_2<T> listener) {
        if (complete) {
            listener.a(this);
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
        List<a_2<T>> toCall = new ArrayList<>(listeners);
        listeners.clear();
        for (a_2<T> listener : toCall) {
            listener.a(this);
        }
    }
}
