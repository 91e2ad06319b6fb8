// Stand-in for React Native (com.facebook.react.bridge.ReadableMap): a map of values handed between
// Java and JavaScript. The real React Native runtime is not served and its JS engine and renderer
// cannot run on the JVM.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    /**
     * The entries in plain Java form: nested maps as HashMaps and nested arrays as ArrayLists.
     */
    HashMap<String, Object> toHashMap();
}
