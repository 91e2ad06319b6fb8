package com.calletro.plugin_manager.hook;

import java.util.Map;

/**
 * A plugin run at application start (require_startup_execution "true"); PluginManager hands it its
 * configuration when it builds the hook list.
 */
public interface ApplicationLoaderHookUpI {
    /**
     * The map has the same raw form PluginI receives.
     */
    void setPluginConfigurationParams(Map params);
}
