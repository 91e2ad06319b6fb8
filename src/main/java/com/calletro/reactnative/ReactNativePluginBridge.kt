/*
 * Lets JavaScript read a plugin's configuration as a React map, through the module named
 * "ZappPlugin". getConfiguration looks up the initiated plugin in PluginManager. It converts each
 * string value with StringMapper.getRealTypeFromString and writes it with
 * DataUtils.pushToReactMap, so the type the converter produces decides the type of the map entry.
 */
package com.calletro.reactnative

import com.calletro.plugin_manager.PluginManager
import com.calletro.reactnative.utils.DataUtils
import com.calletro.reactnative.utils.StringMapper
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableNativeMap

class ReactNativePluginBridge(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    @ReactMethod
    fun getConfiguration(pluginID: String, resultPromise: Promise) {
        val configuration = PluginManager.getInstance().getInitiatedPlugin(pluginID)?.plugin?.configuration
        // A missing plugin, a missing configuration and an empty configuration all reject with the
        // same code and message, so JavaScript cannot tell them apart.
        if (configuration != null && configuration.isNotEmpty()) {
            val res = WritableNativeMap()
            for ((key, value) in configuration) {
                // A converted value whose type pushToReactMap does not handle matches no branch
                // there, so that key is left out of the map.
                DataUtils.pushToReactMap(res, key, StringMapper.getRealTypeFromString(value))
            }
            resultPromise.resolve(res)
        } else {
            resultPromise.reject(ERROR_CODE, ERROR_MESSAGE)
        }
    }

    override fun getName(): String {
        return "ZappPlugin"
    }

    companion object {
        const val TAG = "ReactNativePluginBridge"
        const val ERROR_CODE = "404"
        const val ERROR_MESSAGE = "Plugin doesn't exist or configuration is empty"
    }
}
