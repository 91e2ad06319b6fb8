// Stand-in for React Native (com.facebook.react.common.LifecycleState): where a React instance
// stands in its host activity's life. The real React Native runtime is not served and its JS
// engine and renderer cannot run on the JVM.
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
