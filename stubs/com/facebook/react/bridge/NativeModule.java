// Stand-in for React Native (com.facebook.react.bridge.NativeModule): a Java module JavaScript
// reaches by its name. The real React Native runtime is not served and its JS engine and renderer
// cannot run on the JVM.
package com.facebook.react.bridge;

public interface NativeModule {
    /**
     * The name JavaScript looks this module up by.
     */
    String getName();
}
