package com.calletro.plugin_manager.reactnative;

import android.view.View;

/**
 * A loaded React Native screen, handed to hosting code through
 * ReactNativeBasePlugin.ReactViewLoaderListener.onLoadFinished.
 */
public interface ReactNativeViewController {

    /**
     * The root view of the screen, for the host to add to its layout.
     */
    View getView();

    /**
     * Unmounts the screen from its root view.
     */
    void destroyView();

    /**
     * Shows the React Native developer options; does nothing without developer support.
     */
    void showDevOptions();
}
