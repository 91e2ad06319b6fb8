/*
 * Turns a JSON array of plugin descriptors into Plugin models. parsePlugins reads the array as raw
 * elements and then handles each element alone. Each element is bound to the nested JsonPlugin
 * shape and then converted by getConvertedPlugin, which maps the type string through
 * parseJsonPluginType and flattens the nested fields. An element that fails either step is logged
 * and skipped, so one bad entry never drops the rest. A failure on the array itself yields an
 * empty list.
 */
package com.calletro.plugin_manager;

import com.calletro.util.APLogger;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Parser {
    private static final String LOG_TAG = "PluginManagerParser";

    /**
     * Returns the plugins that converted, in input order. An element that cannot be bound or
     * converted is left out.
     */
    public List<Plugin> parsePlugins(String pluginsJson) {
        List<Plugin> plugins = new ArrayList<>();
        try {
            Gson gson = new Gson();
            List<JsonElement> jsonPluginList = gson.fromJson(pluginsJson, new TypeToken<ArrayList<JsonElement>>() {
            }.getType());
            for (JsonElement jsonElemPlugin : jsonPluginList) {
                // Starts as the raw element so that a failure before the name is known still logs
                // the JSON that failed.
                Object currentId = jsonElemPlugin;
                JsonPlugin plugin;
                try {
                    plugin = gson.fromJson(jsonElemPlugin, JsonPlugin.class);
                    // A missing "plugin" object makes this throw NullPointerException. That lands
                    // in the catch below and the element is skipped.
                    currentId = plugin.plugin.name;
                } catch (Exception e) {
                    APLogger.error(LOG_TAG, "Failed to deserialize plugin from json. " + currentId, e);
                    continue;
                }
                try {
                    // Any exception from conversion, such as an unknown or null type, a missing
                    // "api" object or a non-string bundle URL, skips only this element.
                    plugins.add(getConvertedPlugin(plugin));
                } catch (Exception e) {
                    APLogger.error(LOG_TAG, "Error parsing plugin '" + currentId + "' from plugin json :" + e.getMessage() + ", will continue to next element", e);
                }
            }
        } catch (Exception e) {
            // Reached when the input is not a JSON array. It is also reached for null input,
            // because Gson returns null for it and the loop then throws. Nothing has been added
            // yet, so the list is empty.
            APLogger.error(LOG_TAG, "Error parsing plugins list json, abort with empty list");
        }
        return plugins;
    }

    /**
     * Copies the nested JSON fields into a flat Plugin. Throws when "api" is absent or the type is
     * not recognised.
     */
    private Plugin getConvertedPlugin(JsonPlugin plugin) throws Exception {
        Plugin res = new Plugin();
        res.className = plugin.plugin.api.class_name;
        // Kept as the raw string. PluginManager later reads it with Boolean.parseBoolean.
        res.isRequireStartupExecution = plugin.plugin.api.require_startup_execution;
        // The type must be resolved before the class-name fallback below, because that fallback
        // depends on it.
        res.type = parseJsonPluginType(plugin.plugin.type);
        // A UI component with no class name of its own is served by a shared React Native adapter
        // class.
        if (res.className == null && res.type == Plugin.Type.UI_COMPONENT) {
            res.className = "com.calletro.reactnative.plugins.APReactNativeAdapter";
        }
        res.identifier = plugin.plugin.identifier;
        res.configuration = plugin.configuration_json;
        res.name = plugin.plugin.name;
        res.isRNPlugin = plugin.plugin.isRNPlugin;
        res.screen = plugin.plugin.screen;

        if (plugin.plugin.reactBundleUrl != null) {
            // The bundle URL may be a plain string or a per-platform object. Other JSON kinds,
            // such as a number or an array, leave it null.
            if (plugin.plugin.reactBundleUrl instanceof String) {
                res.reactBundleUrl = (String) plugin.plugin.reactBundleUrl;
            } else if (plugin.plugin.reactBundleUrl instanceof LinkedTreeMap) { //LinkedTreeMap because the json generics are converted to java's Linked tree map
                // Gson stores a JSON object in an Object field as a LinkedTreeMap. Only its
                // "android" entry is used, and a non-string value there throws ClassCastException.
                res.reactBundleUrl = (String) ((LinkedTreeMap<?, ?>) plugin.plugin.reactBundleUrl).get("android");
            }
        }

        String[] reactPackages = plugin.plugin.api.reactPackages;
        if (reactPackages != null) {
            // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add to
            // or remove from it.
            res.reactPackages = Arrays.asList(reactPackages);
        } else {
            // Always non-null, so callers may iterate without a null check.
            res.reactPackages = new ArrayList<>();
        }

        return res;
    }

    /**
     * Matching is exact and case-sensitive, so "Player" is rejected. A null type makes the switch
     * throw NullPointerException.
     */
    private Plugin.Type parseJsonPluginType(String pluginType) throws Exception {
        switch (pluginType) {
            case JsonPluginTypes.PLAYER_TYPE:
                return Plugin.Type.PLAYER;
            case JsonPluginTypes.ANALYTICS:
                return Plugin.Type.ANALYTICS;
            case JsonPluginTypes.NAVIGATION:
                return Plugin.Type.NAVIGATION;
            case JsonPluginTypes.PUSH:
                return Plugin.Type.PUSH;
            case JsonPluginTypes.BROADCASTER_SELECTOR:
                return Plugin.Type.BROADCASTER_SELECTOR;
            case JsonPluginTypes.AUTH:
                return Plugin.Type.AUTH;
            case JsonPluginTypes.UI_COMPONENT:
                return Plugin.Type.UI_COMPONENT;
            case JsonPluginTypes.MENU_TYPE:
                // The JSON "menu" type maps to ROOT_ACTIVITY_MANAGER, not to a menu-named
                // constant.
                return Plugin.Type.ROOT_ACTIVITY_MANAGER;
            case JsonPluginTypes.ADVERTISEMENT:
                return Plugin.Type.ADVERTISEMENT;
            case JsonPluginTypes.LOGIN:
                return Plugin.Type.LOGIN;
            case JsonPluginTypes.DATA_SOURCE_PROVIDER:
                return Plugin.Type.DATA_SOURCE_PROVIDER;
            case JsonPluginTypes.ERROR_MONITORING:
                return Plugin.Type.ERROR_MONITORING;
            case JsonPluginTypes.PHOTO_GALLERY:
                return Plugin.Type.PHOTO_GALLERY;
            case JsonPluginTypes.AUDIO:
                return Plugin.Type.AUDIO;
            case JsonPluginTypes.ARTICLE:
                return Plugin.Type.ARTICLE;
            case JsonPluginTypes.GENERAL:
                return Plugin.Type.GENERAL;
            case JsonPluginTypes.NAV_BAR:
                return Plugin.Type.NAV_BAR;
            default:
                // Types with no case of their own but listed in sReactPluginTypes, such as
                // "cell_builder", all become REACT_NATIVE.
                if (sReactPluginTypes.contains(pluginType)) {
                    return Plugin.Type.REACT_NATIVE;
                }
                throw new Exception("Bad plugin type: " + pluginType);
        }
    }

    /**
     * Interface fields are implicitly static final constants, which is what lets them serve as
     * case labels above.
     */
    private interface JsonPluginTypes {
        String PLAYER_TYPE = "player";
        String MENU_TYPE = "menu";
        String ANALYTICS = "analytics";
        String NAVIGATION = "navigation";
        String PUSH = "push_provider";
        String BROADCASTER_SELECTOR = "broadcaster_selector";
        String AUTH = "auth_provider";
        String UI_COMPONENT = "ui_component";
        String ADVERTISEMENT = "advertisement";
        String LOGIN = "login";
        String DATA_SOURCE_PROVIDER = "data_source_provider";
        String ERROR_MONITORING = "error_monitoring";

        String PHOTO_GALLERY = "photo_gallery";
        String AUDIO = "audio";
        String ARTICLE = "article";
        String GENERAL = "general";
        String NAV_BAR = "nav_bar";
    }

    private static class JsonPlugin {
        public JsonInnerPlugin plugin;
        /**
         * Becomes Plugin.configuration as is. It stays null when the key is absent.
         */
        public Map<String, String> configuration_json;
        public List<String> ui_frameworks;

        public static class JsonInnerPlugin {
            public String identifier;
            public String name;
            @SerializedName("screen")
            public boolean screen;
            @SerializedName("react_native")
            public boolean isRNPlugin;
            @SerializedName("react_bundle_url")
            public Object reactBundleUrl;
            public String type;
            public JsonApi api;

            public static class JsonApi {
                public String class_name;
                public String require_startup_execution;
                @SerializedName("react_packages")
                public String[] reactPackages;
            }
        }

    }

    /**
     * Extra JSON type strings that all resolve to Plugin.Type.REACT_NATIVE.
     */
    private static final List<String> sReactPluginTypes = Arrays.asList("nav_item", "cell_builder");
}
