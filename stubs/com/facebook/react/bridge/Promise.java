// Stand-in for React Native (com.facebook.react.bridge.Promise): how a native module answers an
// asynchronous JavaScript call. PromiseImpl is the implementation a run hands in in place of
// JavaScript. The real React Native runtime is not served and its JS engine and renderer cannot
// run on the JVM.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
