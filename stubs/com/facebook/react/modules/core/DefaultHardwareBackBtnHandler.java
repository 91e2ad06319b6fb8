// Stand-in for React Native (com.facebook.react.modules.core.DefaultHardwareBackBtnHandler): what
// handles the back button when JavaScript does not. The real React Native runtime is not served
// and its JS engine and renderer cannot run on the JVM.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
}
