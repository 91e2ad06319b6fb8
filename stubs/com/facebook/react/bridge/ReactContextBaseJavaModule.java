// Stand-in for React Native (com.facebook.react.bridge.ReactContextBaseJavaModule): base of the
// native modules that keep the ReactApplicationContext they were created with. The real React
// Native runtime is not served and its JS engine and renderer cannot run on the JVM.
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {

    private final ReactApplicationContext reactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactApplicationContext = reactContext;
    }

    public final ReactApplicationContext getReactApplicationContext() {
        return reactApplicationContext;
    }
}
