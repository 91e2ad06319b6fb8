package com.calletro.plugin_manager;

import android.content.Context;

import java.util.Map;

/**
 * A plugin that can be launched by a plugin scheme. Returns true when it handled the scheme.
 */
public interface PluginSchemeI {
    /**
     * Parameter values arrive only as strings, so numbers and flags are parsed here.
     */
    boolean handlePluginScheme(Context context, Map<String, String> params);
}
