/*
 * Every lifecycle callback here runs the same isTargetActivity check before forwarding, so one
 * delegate hears about a single activity among all the app's activities. ReactNativeViewLoader
 * registers these filters with the Application and removes them from inside their delegates.
 */
package com.calletro.reactnative;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Forwards lifecycle callbacks to the delegate only for the given activity.
 */
public class ActivityCallbacksFilter implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak, so a filter that the Application keeps registered does not keep the activity alive;
     * once the activity is collected, nothing is forwarded.
     */
    private WeakReference<Activity> activityRef;
    private Application.ActivityLifecycleCallbacks delegate;

    public ActivityCallbacksFilter(Activity activity, Application.ActivityLifecycleCallbacks delegate) {
        activityRef = new WeakReference<>(activity);
        this.delegate = delegate;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (isTargetActivity(activity)) {
            delegate.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (isTargetActivity(activity)) {
            delegate.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isTargetActivity(activity)) {
            delegate.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (isTargetActivity(activity)) {
            delegate.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (isTargetActivity(activity)) {
            delegate.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (isTargetActivity(activity)) {
            delegate.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (isTargetActivity(activity)) {
            delegate.onActivityDestroyed(activity);
        }
    }

    private boolean isTargetActivity(Activity activity) {
        // Uses reference equality, not equals. A null delegate also blocks forwarding, so the
        // callbacks never dereference it, and after the referent is cleared, get() returns null
        // and no non-null activity matches.
        return activity == activityRef.get() && delegate != null;
    }
}
