// Stand-in for React Native (com.facebook.react.bridge.CatalystInstance): the running React
// instance, holding the native modules of every package by the name JavaScript reaches them by.
// Here there is no JavaScript engine, so a run plays the JS side by looking a module up with
// getNativeModule(name) and calling its @ReactMethod methods. The real React Native runtime is not
// served and its JS engine and renderer cannot run on the JVM.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CatalystInstance {

    private final Map<String, NativeModule> modulesByName = new LinkedHashMap<>();

    public CatalystInstance(List<NativeModule> nativeModules) {
        for (NativeModule module : nativeModules) {
            // A repeated name replaces the earlier module, whereas React Native throws.
            modulesByName.put(module.getName(), module);
        }
    }

    /**
     * The native module JavaScript reaches under this name, or null when no package registered one.
     */
    public NativeModule getNativeModule(String moduleName) {
        return modulesByName.get(moduleName);
    }
}
