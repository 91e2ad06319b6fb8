// Stand-in for the Google Play services task completion listener (com.google.android.gms.tasks,
// obfuscated name "a_2" as the callers use it): called once with the completed task.
package com.google.android.gms.tasks;

public interface a_2<T> {
    void a(d<T> task);
}
