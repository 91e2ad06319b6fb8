package com.calletro.quickbrickplayerplugin.mobile;

import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

/**
 * The view manager of the default player view on phones and tablets: QuickBrick renders the player under
 * {@link #NAME}.
 */
public class QuickBrickDefaultPlayerManager extends ViewManager<FrameLayout> {

    /**
     * The TV class uses the same name, so JavaScript refers to the player alike on TV and phones.
     */
    public static final String NAME = "QuickBrickDefaultPlayer";

    /**
     * The context is not kept.
     */
    public QuickBrickDefaultPlayerManager(ReactApplicationContext reactContext) {
    }

    @Override
    public String getName() {
        return NAME;
    }
}
