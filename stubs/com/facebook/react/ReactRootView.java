// Stand-in for React Native (com.facebook.react.ReactRootView): the view a React application is
// shown in. Starting it creates the instance's context and native modules (through the
// ReactInstanceManager); as no JavaScript can run here, the view then shows plainly, in a
// TextView, which module and which bundle file it was started with, so the screen tells that the
// root screen loaded. Unmounting removes that. The real React Native runtime is not served and its
// JS engine and renderer cannot run on the JVM.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ReactRootView extends FrameLayout {

    private ReactInstanceManager reactInstanceManager;
    private String jsModuleName;
    private Bundle appProperties;
    private TextView applicationView;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
                                      Bundle initialProperties) {
        this.reactInstanceManager = reactInstanceManager;
        this.jsModuleName = moduleName;
        this.appProperties = initialProperties;

        reactInstanceManager.attachRootView(this);

        String bundleFile = reactInstanceManager.getJSBundleFile() != null
                ? reactInstanceManager.getJSBundleFile() : reactInstanceManager.getBundleAssetName();
        applicationView = new TextView(getContext());
        applicationView.setText(moduleName + "\n" + bundleFile);
        addView(applicationView);
    }

    public void unmountReactApplication() {
        if (applicationView != null) {
            removeView(applicationView);
            applicationView = null;
        }
        reactInstanceManager = null;
    }

    /**
     * The manager the application was started with; null before the start and after unmounting.
     */
    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    public String getJSModuleName() {
        return jsModuleName;
    }

    public Bundle getAppProperties() {
        return appProperties;
    }
}
