/*
 * Exposes a key-value store to React Native JavaScript as the module "LocalStorage", forwarding
 * reads and writes to LocalStorage. Each call uses the overload without a namespace when the
 * namespace is empty, and the namespaced overload otherwise.
 */
package com.calletro.reactnative

import com.calletro.storage.LocalStorage
import com.calletro.util.StringUtil
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ReactNativeLocalStorageBridge(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    /**
     * The stored value is resolved through the promise exactly as LocalStorage.get returns it.
     */
    @ReactMethod
    fun getItem(key: String, namespace: String?, result: Promise) {
        if (StringUtil.isEmpty(namespace)) {
            result.resolve(LocalStorage.get(key))
        } else {
            result.resolve(LocalStorage.get(key, namespace!!))
        }
    }

    /**
     * Writes return nothing to JavaScript, so the caller cannot observe when the write completes
     * or whether it failed.
     */
    @ReactMethod
    fun setItem(key: String, value: String, namespace: String?) {
        if (StringUtil.isEmpty(namespace)) {
            LocalStorage.set(key, value)
        } else {
            LocalStorage.set(key, value, namespace!!)
        }
    }

    override fun getName(): String {
        return "LocalStorage"
    }
}
