package com.calletro.quickbrickplayerplugin.mobile;

import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

/**
 * The view manager of the default player view on phones and tablets: QuickBrick renders the player
 * under {@link #NAME} (the same name as on TV), and each view is the container the player is shown
 * in.
 */
public class QuickBrickDefaultPlayerManager extends ViewManager<FrameLayout> {

    public static final String NAME = "QuickBrickDefaultPlayer";

    private final ReactApplicationContext reactContext;

    public QuickBrickDefaultPlayerManager(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    public ReactApplicationContext getReactContext() {
        return reactContext;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext context) {
        return new FrameLayout(context);
    }
}
