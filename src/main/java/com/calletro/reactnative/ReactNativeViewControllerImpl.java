/*
 * Gives callers the React root view and its instance manager through the ReactNativeViewController
 * interface; ReactNativeViewLoader creates one for each view it builds.
 */
package com.calletro.reactnative;

import android.view.View;

import com.calletro.plugin_manager.reactnative.ReactNativeViewController;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

class ReactNativeViewControllerImpl implements ReactNativeViewController {
    private final ReactInstanceManager instanceManager;
    private final ReactRootView rootView;

    ReactNativeViewControllerImpl(ReactInstanceManager instanceManager, ReactRootView rootView) {
        this.instanceManager = instanceManager;
        this.rootView = rootView;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void destroyView() {
        // Only unmounts the React application; the instance manager stays alive until the loader's
        // callbacks call onHostDestroy.
        rootView.unmountReactApplication();
    }

    @Override
    public void showDevOptions() {
        instanceManager.showDevOptionsDialog();
    }
}
