package com.calletro.plugin_manager;

import java.util.Map;

/**
 * A plugin that takes its configuration_json as a map. PluginManager hands it over before the
 * plugin handles a scheme, when the plugin is not a GenericPluginI.
 */
public interface PluginI {
    /**
     * A raw Map holding whatever configuration_json contains.
     */
    void setPluginConfigurationParams(Map params);
}
