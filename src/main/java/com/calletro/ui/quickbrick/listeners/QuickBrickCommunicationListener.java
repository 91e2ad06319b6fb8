/*
 * Callback that delivers a component type and its ReadableMap payload to a listener.
 */
package com.calletro.ui.quickbrick.listeners;

import com.facebook.react.bridge.ReadableMap;

public interface QuickBrickCommunicationListener {

    void quickBrickEvent(String quickBrickComponentType , ReadableMap map);
}
