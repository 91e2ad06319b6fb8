// Stand-in for React Native (com.facebook.react.bridge.ReactContext): the context of a React
// instance: its CatalystInstance (the native modules) and the activity it is hosted in. The real
// React Native runtime is not served and its JS engine and renderer cannot run on the JVM.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ReactContext extends ContextWrapper {

    private CatalystInstance catalystInstance;
    private Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public void initializeWithInstance(CatalystInstance catalystInstance) {
        this.catalystInstance = catalystInstance;
    }

    /**
     * The instance holding the native modules; null until the instance was created.
     */
    public CatalystInstance getCatalystInstance() {
        return catalystInstance;
    }

    /**
     * The activity the instance is hosted in; null before the first host resume and after the
     * host was destroyed.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public void onHostDestroy() {
        currentActivity = null;
    }
}
