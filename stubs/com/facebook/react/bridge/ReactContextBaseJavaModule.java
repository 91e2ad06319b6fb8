// Stand-in for React Native (com.facebook.react.bridge.ReactContextBaseJavaModule): base of the
// native modules, created with the ReactApplicationContext they belong to. The real React Native
// runtime is not served and its JS engine and renderer cannot run on the JVM.
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {

    /**
     * The context is ignored, unlike React Native, which keeps it.
     */
    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    }
}
