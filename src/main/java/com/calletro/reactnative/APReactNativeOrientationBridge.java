package com.calletro.reactnative;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.lang.ref.WeakReference;

public class APReactNativeOrientationBridge extends ReactContextBaseJavaModule {

    /**
     * Weak, so this module does not keep the React context alive.
     */
    private WeakReference<ReactContext> reactContextWeakReference;

    /*
     *
     * Module constructor
     *
     */
    public APReactNativeOrientationBridge(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContextWeakReference = new WeakReference<>(reactContext);
    }

    /**
     * Switches orientations between landscape and portrait.
     *
     * @param orientationMode Orientation mode specified.
     */
    @ReactMethod
    public void setAllowedOrientations(String orientationMode) {
        // Without a current activity, or once the context is collected, there is nothing to set.
        ReactContext reactContext = reactContextWeakReference.get();
        Activity activity = reactContext != null ? reactContext.getCurrentActivity() : null;
        if (activity == null) {
            return;
        }

        int orientation;

        // Null is mapped to "" so switch does not throw; unknown values keep the activity's
        // current requested orientation.
        switch (orientationMode != null? orientationMode:""){
            case "portrait":
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case "landscape":
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                break;
            case "all":
                orientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
                break;
            default:
                orientation = activity.getRequestedOrientation();
                break;
        }

        activity.setRequestedOrientation(orientation);
    }

    /**
     * @return module name.
     */
    @Override
    public String getName() {
        return "APReactNativeOrientationBridge";
    }
}
