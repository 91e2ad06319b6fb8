package com.calletro.quickbrickplayerplugin;

import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

/**
 * The view manager of the default player view on TV: QuickBrick renders the player under
 * {@link #NAME}, and each view is the container the player is shown in. On TV the container takes
 * the remote's focus, so the player's controls can be reached with the D-pad.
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
        FrameLayout playerContainer = new FrameLayout(context);
        playerContainer.setFocusable(true);
        return playerContainer;
    }
}
