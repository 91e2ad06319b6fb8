/*
 * Holds one plugin's parsed description and can create an instance of the class it names through
 * reflection. The nested Type enum carries a string value per constant, which toString returns.
 * fromStr looks a constant up by that value without regard to case.
 */
package com.calletro.plugin_manager;

import com.calletro.util.APLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Plugin {
    private final String TAG = Plugin.class.getSimpleName();
    public String className;
    public Type type;
    public String identifier;
    /**
     * Starts as an empty map, but Parser overwrites it with the JSON value, which may be null.
     */
    public Map<String, String> configuration = new HashMap<>();
    public String isRequireStartupExecution;
    public String name;
    public boolean screen;
    public boolean isRNPlugin;
    public String reactBundleUrl;
    public List<String> reactPackages;

    @SuppressWarnings("unused")
    public enum Type {
        UNDEFINED("UNDEFINED"),
        ERROR_MONITORING("error_monitoring"),
        ROOT_ACTIVITY_MANAGER("ROOT_ACTIVITY_MANAGER"),
        NAV_BAR("nav_bar"),
        PLAYER("PLAYER"),
        ANALYTICS("ANALYTICS"),
        NAVIGATION("NAVIGATION"),
        PUSH("PUSH"),
        BROADCASTER_SELECTOR("BROADCASTER_SELECTOR"),
        LOGIN("LOGIN"),
        GENERAL("GENERAL"),
        UI_COMPONENT("UI_COMPONENT"),
        AUTH("AUTH_PROVIDER"),
        ADVERTISEMENT("ADVERTISEMENT"),
        DATA_SOURCE_PROVIDER("DATA_SOURCE_PROVIDER"),
        ARTICLE("ARTICLE"),
        AUDIO("AUDIO"),
        PHOTO_GALLERY("PHOTO_GALLERY"),
        CELL_STYLE_FAMILY("CELL_STYLE_FAMILY"),
        REACT_NATIVE("REACT_NATIVE");

        private String value;
        /**
         * Filled by the static block below, which runs after every constant has been constructed.
         */
        private static Map<String, Type> map = new HashMap<>();

        private Type(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }

        public static Type fromStr(String value) {
            // A null argument throws NullPointerException. An unknown value returns null.
            return map.get(value.toUpperCase());
        }

        static {
            for (Type type : Type.values()) {
                map.put(type.value.toUpperCase(), type);
            }
        }
    }

    /**
     * Builds a new object on every call through the class's public no-argument constructor. A
     * missing class or a failed construction is logged and returns null, as does a null class
     * name.
     */
    public Object createNewInstance() {
        if (className == null) {
            return null;
        }
        Object instance = null;
        try {
            instance = Class.forName(className).newInstance();
        } catch (Exception e) {
            APLogger.error(TAG, "Failed to create a new plugin instance  of type " + type + ", name: " + name + ", id: " + identifier + ", class name: " + className, e);
        }
        return instance;
    }
}
