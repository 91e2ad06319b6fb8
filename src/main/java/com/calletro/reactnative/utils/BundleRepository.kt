package com.calletro.reactnative.utils

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * Builds a Volley GET request for this URL string; it is not queued, so the caller must add it to
 * a request queue.
 */
fun String.request(success: String.() -> Unit, error: Exception.() -> Unit) : StringRequest {
    return StringRequest(this, Response.Listener {
        success(it)
    }, Response.ErrorListener {
        error.invoke(it)
    })
}
