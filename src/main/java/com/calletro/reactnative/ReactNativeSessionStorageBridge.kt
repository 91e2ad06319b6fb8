/*
 * Exposes session-scoped key-value storage to JavaScript as the module "SessionStorage". It
 * mirrors the local storage bridge and adds getAllItems. Reads resolve a promise, while writes
 * return nothing to the caller.
 */
package com.calletro.reactnative

import com.calletro.session.SessionStorage
import com.calletro.util.StringUtil
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ReactNativeSessionStorageBridge(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    @ReactMethod
    fun getAllItems(namespace: String?, result: Promise) {
        // Unlike getItem, this passes the namespace through unchanged, including null or empty, so
        // SessionStorage.getAll decides what those values mean.
        result.resolve(SessionStorage.getAll(namespace))
    }

    @ReactMethod
    fun getItem(key: String, namespace: String?, result: Promise) {
        // An empty namespace selects the overload that takes no namespace.
        if (StringUtil.isEmpty(namespace)) {
            result.resolve(SessionStorage.get(key))
        } else {
            result.resolve(SessionStorage.get(key, namespace!!))
        }
    }

    @ReactMethod
    fun setItem(key: String, value: String, namespace: String?) {
        if (StringUtil.isEmpty(namespace)) {
            SessionStorage.set(key, value)
        } else {
            SessionStorage.set(key, value, namespace!!)
        }
    }

    override fun getName(): String {
        return "SessionStorage"
    }
}
