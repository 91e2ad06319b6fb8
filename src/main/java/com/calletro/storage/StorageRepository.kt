package com.calletro.storage

/**
 * Persistent string key/value storage, kept per namespace.
 */
interface StorageRepository {

    /**
     * value is nullable here, unlike in the map overload.
     */
    fun set(key: String, value: String?, namespace: String)

    fun get(key: String, namespace: String): String?

    fun set(pairs: Map<String, String>, namespace: String)
}
