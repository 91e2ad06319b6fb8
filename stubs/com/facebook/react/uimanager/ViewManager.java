// Stand-in for React Native (com.facebook.react.uimanager.ViewManager): makes the native views
// JavaScript renders under the manager's name. The real React Native runtime is not served and its
// JS engine and renderer cannot run on the JVM, so nothing here lays views out.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View> {

    /**
     * The component name JavaScript renders these views under.
     */
    public abstract String getName();
}
