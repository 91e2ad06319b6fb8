/*
 * Copies a ReadableArray's elements into a new List<T> using unchecked casts.
 */
package com.calletro.reactnative.utils

import com.facebook.react.bridge.ReadableArray

fun <T> ReadableArray.toList():List<T> {
    val result = ArrayList<T>()

    this.toArrayList().forEach {
        result.add(it as T)
    }

    return result
}
