package com.calletro.session

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory key/value store for the running session, kept per namespace. Nothing is persisted.
 */
object SessionStorage {

    const val DEFAULT_NAMESPACE = "calletro.session"

    private val namespaces = ConcurrentHashMap<String, ConcurrentHashMap<String, String>>()

    /**
     * A null value removes the key.
     */
    @JvmOverloads
    fun set(key: String, value: String?, namespace: String = DEFAULT_NAMESPACE) {
        // On a ConcurrentMap, getOrPut never replaces an existing entry, so concurrent callers
        // share one namespace map.
        val entries = namespaces.getOrPut(namespace) { ConcurrentHashMap() }
        if (value == null) {
            // Removing a key leaves the namespace in place, even when it is empty.
            entries.remove(key)
        } else {
            entries[key] = value
        }
    }

    @JvmOverloads
    fun get(key: String, namespace: String = DEFAULT_NAMESPACE): String? = namespaces[namespace]?.get(key)

    /**
     * The namespace's entries as the text of a JSON object ("{}" when it has none). A null
     * namespace reads the default one.
     */
    fun getAll(namespace: String?): String {
        val json = JsonObject()
        // Iteration is weakly consistent, so a concurrent set may or may not appear in the result.
        namespaces[namespace ?: DEFAULT_NAMESPACE]?.forEach { (key, value) ->
            json.addProperty(key, value)
        }
        return json.toString()
    }
}
