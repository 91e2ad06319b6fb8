// Stand-in for the Google Play services task completion listener (com.google.android.gms.tasks):
// called once with the completed task.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
