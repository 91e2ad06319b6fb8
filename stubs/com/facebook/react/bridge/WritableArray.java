// Stand-in for React Native (com.facebook.react.bridge.WritableArray): an array Java fills for
// JavaScript. The real React Native runtime is not served and its JS engine and renderer cannot
// run on the JVM.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushNull();

    void pushBoolean(boolean value);

    void pushDouble(double value);

    void pushInt(int value);

    void pushString(String value);

    void pushMap(ReadableMap value);

    void pushArray(ReadableArray value);
}
