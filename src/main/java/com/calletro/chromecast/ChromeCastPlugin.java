package com.calletro.chromecast;

import com.calletro.app.APProperties;
import com.calletro.plugin_manager.GenericPluginI;
import com.calletro.plugin_manager.Plugin;
import com.calletro.util.StringUtil;

import java.util.Map;

/**
 * The Chromecast plugin. PluginManager creates it from the plugin configuration and hands it its
 * plugin model; the last instance created is the one getInstance returns. Its configuration names
 * the Cast receiver application, and the app can set a listener told when the expanded cast
 * controls are shown and hidden.
 */
public class ChromeCastPlugin implements GenericPluginI {

    /**
     * Not synchronized; every constructor call overwrites it.
     */
    private static ChromeCastPlugin instance;

    private Plugin pluginModel;
    /**
     * Null until the app sets one, so callers of getCastUiListener must check for null.
     */
    private CastUiListener castUiListener;

    public interface CastUiListener {
        /**
         * @param trigger what opened the expanded controls, e.g. "Notification"
         */
        void onExpandedControlsStarted(String trigger);

        void onExpandedControlsStopped();
    }

    public ChromeCastPlugin() {
        // Published before setPluginModel runs, so getInstance can return a plugin whose receiver
        // id is still null.
        instance = this;
    }

    /**
     * The plugin PluginManager created, or null when none was created.
     */
    public static ChromeCastPlugin getInstance() {
        return instance;
    }

    @Override
    public void setPluginModel(Plugin plugin) {
        this.pluginModel = plugin;
    }

    /**
     * The configured receiver application id, or null when the configuration has none (or an empty
     * one).
     */
    public String getReceiverApplicationId() {
        // A missing model or configuration gives null, not an exception.
        Map<String, String> configuration = pluginModel != null ? pluginModel.configuration : null;
        String receiverApplicationId = configuration != null ? configuration.get(APProperties.CHROMECAST_APP_ID) : null;
        return StringUtil.isEmpty(receiverApplicationId) ? null : receiverApplicationId;
    }

    public CastUiListener getCastUiListener() {
        return castUiListener;
    }

    public void setCastUiListener(CastUiListener castUiListener) {
        this.castUiListener = castUiListener;
    }
}
