/*
 * Turns a string into the most specific value it parses as, trying Int, Double, Boolean, a
 * non-empty JSON array and then a non-empty JSON object, and otherwise returning the string
 * unchanged.
 */
package com.calletro.reactnative.utils

import android.util.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object StringMapper {
  fun getRealTypeFromString(value: String?): Any? {
    if (value.isNullOrEmpty()) return null

    // Int is tried before Double, so "42" yields 42 rather than 42.0.
    value.toIntOrNull()?.let {
      return it
    }
    value.toDoubleOrNull()?.let {
      return it
    }

    if (value.equals("true", true) || value.equals("false", true)) {
      return value.toBoolean()
    }

    try {
      JSONArray(value)
        .takeIf { it.length() > 0 }?.let { return it }
    } catch (e: JSONException) {
      Log.i("ReactNativePluginBridge", "Value $value is not a JSONArray")
    }


    try {
      // Empty JSON such as "{}" passes both checks and is returned as the plain string.
      JSONObject(value).takeIf { it.length() > 0 }?.let { return it }
    } catch (e: JSONException) {
      Log.i("ReactNativePluginBridge", "Value $value is not a JSONObject")
    }


    return value
  }
}
