// Stand-in for React Native (com.facebook.react.bridge.ReadableArray): an array of values handed
// between Java and JavaScript. The real React Native runtime is not served and its JS engine and
// renderer cannot run on the JVM.
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
    /**
     * The elements in plain Java form: nested maps as HashMaps and nested arrays as ArrayLists.
     */
    ArrayList<Object> toArrayList();
}
