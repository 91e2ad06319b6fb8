package com.calletro.plugin_manager;

/**
 * A plugin that takes its whole Plugin model; PluginManager sets it when the instance is created
 * and again before it handles a scheme.
 */
public interface GenericPluginI {
    /**
     * This may run more than once on one instance, so it must tolerate repeated calls.
     */
    void setPluginModel(Plugin plugin);
}
