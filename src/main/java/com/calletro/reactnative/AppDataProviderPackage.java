package com.calletro.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the data providers JavaScript reads: local storage ("LocalStorage"), session storage
 * ("SessionStorage") and the plugin configurations ("ZappPlugin").
 * JavaScript reaches each module by its getName(). No views.
 */
public class AppDataProviderPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call creates new bridges bound to reactContext. JavaScript finds them by name, so
        // the three names must stay distinct.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new ReactNativeLocalStorageBridge(reactContext));
        modules.add(new ReactNativeSessionStorageBridge(reactContext));
        modules.add(new ReactNativePluginBridge(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }
}
