/*
 * Converts org.json objects and arrays into React Native writable maps and arrays that can be
 * passed to JavaScript. The converters walk their input and hand each value to pushToReactMap or
 * pushToReactArray. Those two dispatch on the value's runtime type and recurse back into the
 * converters for nested JSONObject and JSONArray values.
 */
package com.calletro.reactnative.utils

import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap
import org.json.JSONArray
import org.json.JSONObject

class DataUtils {
    companion object {

        @JvmStatic
        fun jsonObjectToWritableMap(json: JSONObject): WritableMap {
            val map = WritableNativeMap()
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                pushToReactMap(map, key, json.get(key))
            }
            return map
        }

        @JvmStatic
        fun jsonArrayToWritableArray(json: JSONArray): WritableArray {
            val array = WritableNativeArray()
            // For an empty array the range is 0..-1, which contains no indices, so nothing is
            // pushed.
            for (i in 0..(json.length()-1)) {
                pushToReactArray(array, json.get(i))
            }
            return array
        }

        @JvmStatic
        fun pushToReactMap(map: WritableMap, key: String, value: Any?) {
            // A value of any type not listed, such as Long or Float, matches no branch, so the key
            // is left out of the map.
            when (value) {
                // JSONObject.NULL is how org.json represents a JSON null, so it becomes a React
                // null just like a Kotlin null.
                null, JSONObject.NULL -> map.putNull(key)
                is Double -> map.putDouble(key, value)
                is Int -> map.putInt(key, value)
                is Boolean -> map.putBoolean(key, value)
                is WritableMap -> map.putMap(key, value)
                is WritableArray -> map.putArray(key, value)
                is String -> map.putString(key, value)
                is JSONObject -> map.putMap(key, jsonObjectToWritableMap(value))
                is JSONArray -> map.putArray(key, jsonArrayToWritableArray(value))
            }
        }

        @JvmStatic
        fun pushToReactArray(array: WritableArray, value: Any?) {
            // Uses the same dispatch as pushToReactMap; unmatched types are dropped, which makes
            // the output array shorter than the input.
            when (value) {
                null, JSONObject.NULL -> array.pushNull()
                is Double -> array.pushDouble(value)
                is Int -> array.pushInt(value)
                is Boolean -> array.pushBoolean(value)
                is WritableMap -> array.pushMap(value)
                is WritableArray -> array.pushArray(value)
                is String -> array.pushString(value)
                is JSONObject -> array.pushMap(jsonObjectToWritableMap(value))
                is JSONArray -> array.pushArray(jsonArrayToWritableArray(value))
            }
        }
    }
}
