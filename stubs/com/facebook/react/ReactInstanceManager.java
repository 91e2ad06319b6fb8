// Stand-in for React Native (com.facebook.react.ReactInstanceManager): one React instance. It keeps
// the builder's settings and packages; the first root view started with it creates its
// ReactApplicationContext with the native modules of every package and tells the instance event
// listeners. Host resume/pause/destroy keep the current activity and the lifecycle state, and hand
// the activity on to its context. Developer support has no packager to talk to here, so the dev
// options dialog is only counted. The real React Native runtime is not served and its JS engine
// and renderer cannot run on the JVM.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactInstanceManager {

    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final Application application;
    private final List<ReactPackage> packages;
    private final boolean useDeveloperSupport;
    private final String bundleAssetName;
    private final String jsBundleFile;
    private final List<ReactInstanceEventListener> instanceEventListeners = new ArrayList<>();

    private LifecycleState lifecycleState;
    private Activity currentActivity;
    private ReactContext currentReactContext;
    private int devOptionsDialogShownCount;

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    ReactInstanceManager(ReactInstanceManagerBuilder builder) {
        application = builder.application;
        packages = new ArrayList<>(builder.packages);
        useDeveloperSupport = builder.useDeveloperSupport;
        bundleAssetName = builder.bundleAssetName;
        jsBundleFile = builder.jsBundleFile;
        lifecycleState = builder.initialLifecycleState;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        instanceEventListeners.add(listener);
    }

    /**
     * Creates the instance's context the first time a root view is started with it (later root
     * views share it): a ReactApplicationContext holding the native modules of every package, in
     * package order, brought to the manager's lifecycle state; then the instance event listeners
     * are told.
     */
    void attachRootView(ReactRootView rootView) {
        // The context is built at once on the calling thread, unlike React Native, which creates
        // it on a background thread.
        if (currentReactContext != null) {
            return;
        }
        Context base = application != null ? application : rootView.getContext();
        ReactApplicationContext reactContext = new ReactApplicationContext(base);
        List<NativeModule> nativeModules = new ArrayList<>();
        for (ReactPackage reactPackage : packages) {
            nativeModules.addAll(reactPackage.createNativeModules(reactContext));
        }
        reactContext.initializeWithInstance(new CatalystInstance(nativeModules));
        currentReactContext = reactContext;
        moveContextToLifecycleState();

        for (ReactInstanceEventListener listener : new ArrayList<>(instanceEventListeners)) {
            listener.onReactContextInitialized(reactContext);
        }
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonHandler) {
        currentActivity = activity;
        lifecycleState = LifecycleState.RESUMED;
        moveContextToLifecycleState();
    }

    public void onHostPause(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_RESUME;
        moveContextToLifecycleState();
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
        }
        lifecycleState = LifecycleState.BEFORE_CREATE;
        moveContextToLifecycleState();
    }

    private void moveContextToLifecycleState() {
        if (currentReactContext == null) {
            return;
        }
        switch (lifecycleState) {
            case RESUMED:
            case BEFORE_RESUME:
                // Pausing hands the activity to the context's onHostResume again, unlike React
                // Native, which calls the context's onHostPause.
                currentReactContext.onHostResume(currentActivity);
                break;
            default:
                currentReactContext.onHostDestroy();
                break;
        }
    }

    /**
     * Acts only with developer support on; the dialog has no packager behind it here, so showing
     * it is counted (getDevOptionsDialogShownCount).
     */
    public void showDevOptionsDialog() {
        if (useDeveloperSupport) {
            devOptionsDialogShownCount++;
        }
    }

    public int getDevOptionsDialogShownCount() {
        return devOptionsDialogShownCount;
    }

    /**
     * The instance's context, null until a root view was started with this manager.
     */
    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    public List<ReactPackage> getPackages() {
        return Collections.unmodifiableList(packages);
    }

    public String getBundleAssetName() {
        return bundleAssetName;
    }

    public String getJSBundleFile() {
        return jsBundleFile;
    }
}
