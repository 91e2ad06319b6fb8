/*
 * Collects the package names declared by React Native plugins and turns them into ReactPackage
 * instances through PackagesExtractor. inject must be called first; until then the list of names
 * is empty.
 */
package com.calletro.reactnative.utils

import com.calletro.plugin_manager.PluginManager
import com.facebook.react.ReactPackage

class ReactNativePackagesUtils {
    private var pluginManagerInstance : PluginManager? = null

    fun inject(pluginManager: PluginManager) {
        this.pluginManagerInstance = pluginManager
    }

    fun getPackagesFromPluginConfiguration(): MutableList<ReactPackage> =
            PackagesExtractor().getReactPackagesForNames(getAllReactNativePackageNames())

    fun getAllReactNativePackageNames(): List<String> {
        val packageNames = mutableListOf<String>()

        // Names are de-duplicated in first-seen order across all plugin types, so a package
        // declared by several plugins appears only once.
        pluginManagerInstance?.let { pm ->
            pm.pluginsMap?.values
                    ?.filter { it.size > 0 }
                    ?.forEach { pluginList ->
                pluginList.filter { it.isRNPlugin }
                        .forEach { plugin ->
                    val names = plugin.reactPackages
                    for (name in names) {
                        if (!packageNames.contains(name)) {
                            packageNames.add(name)
                        }
                    }
                }
            }

        }
        return packageNames
    }
}
