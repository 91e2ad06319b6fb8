// Stand-in for React Native (com.facebook.react.ReactPackage): a set of native modules and view
// managers registered with a React instance. The real React Native runtime is not served and its
// JS engine and renderer cannot run on the JVM.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);

    List<ViewManager> createViewManagers(ReactApplicationContext reactContext);
}
