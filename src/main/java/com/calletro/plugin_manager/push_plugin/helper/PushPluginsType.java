package com.calletro.plugin_manager.push_plugin.helper;

/**
 * The kinds of push provider plugins. PushManager picks providers by these values, and
 * getProvider matches a type by its name.
 */
public enum PushPluginsType {
    /**
     * Renaming a constant changes the name getProvider matches.
     */
    FIREBASE,
    URBAN_AIRSHIP,
    ONE_SIGNAL
}
