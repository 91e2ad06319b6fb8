package com.calletro.plugin_manager.reactnative;

import com.calletro.plugin_manager.PluginManager;
import com.calletro.plugin_manager.PluginManager.InitiatedPlugin;
import com.calletro.util.StringUtil;

import java.util.List;

public class ReactNativePluginManager {

	protected static final String TAG = ReactNativePluginManager.class.getName();
	
	/**
	 * get default data react native loader default plugin
	 * @return the react native loader default plugin
	 */
	public static ReactNativeBasePlugin getReactNativeDefaultPlugin() {
		return getReactNativePlugin("ReactNativeDefault");
	}

	/**
     * gets react native plugin by name
     * @param pluginName react native plugin name
     * @return react native plugin
     */
	public static ReactNativeBasePlugin getReactNativePlugin(String pluginName) {
		// Name match ignores case; if several match, the last one whose instance is a
		// ReactNativeBasePlugin wins.
		ReactNativeBasePlugin plugin = null;		
		
		if(StringUtil.isNotEmpty(pluginName)) {
			List<InitiatedPlugin> initiatedPlugins = PluginManager.getInstance().getAllInitiatedPlugins();
			for (InitiatedPlugin initiatedPlugin : initiatedPlugins) {
				// A plugin whose name is null throws here.
				if(initiatedPlugin.plugin.name.equalsIgnoreCase(pluginName)) {
					if(initiatedPlugin.instance instanceof ReactNativeBasePlugin) {
						plugin = (ReactNativeBasePlugin)initiatedPlugin.instance;
						plugin.setPlugin(initiatedPlugin.plugin);
					}
				}
			}
		} else {
			// An empty name falls back to the plugin named "ReactNativeDefault", which may itself
			// be null.
			plugin = getReactNativeDefaultPlugin();
		}
		
		return plugin;
	}

	/**
     * gets react native plugin by identifier
     * @param pluginIdentifier react native plugin identifier
     * @return react native plugin
     */
	public static ReactNativeBasePlugin getReactNativePluginById(String pluginIdentifier) {
		ReactNativeBasePlugin plugin = null;
		
		// Same as lookup by name but on identifier; a null identifier on a plugin simply fails to
		// match.
		if(StringUtil.isNotEmpty(pluginIdentifier)) {
			List<InitiatedPlugin> initiatedPlugins = PluginManager.getInstance().getAllInitiatedPlugins();
			for (InitiatedPlugin initiatedPlugin : initiatedPlugins) {
				if(pluginIdentifier.equalsIgnoreCase(initiatedPlugin.plugin.identifier)) {
					if(initiatedPlugin.instance instanceof ReactNativeBasePlugin) {
						plugin = (ReactNativeBasePlugin)initiatedPlugin.instance;
						plugin.setPlugin(initiatedPlugin.plugin);
					}
				}
			}
		} else {
			// Empty identifier falls back to the default plugin.
			plugin = getReactNativeDefaultPlugin();
		}
		
		return plugin;
	}
}
