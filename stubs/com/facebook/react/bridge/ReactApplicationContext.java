// Stand-in for React Native (com.facebook.react.bridge.ReactApplicationContext): the ReactContext
// over the application context that native modules are created with. The real React Native
// runtime is not served and its JS engine and renderer cannot run on the JVM.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
