/*
 * Holds a process-wide key-value store that hands every call to the StorageRepository passed to
 * init; before init, reads return null and writes do nothing.
 */
package com.calletro.storage

/**
 * Namespace used whenever the caller passes none.
 */
val DEFAULT_NAMESPACE = "calletro.v2"

object LocalStorage {
    var storageRepository: StorageRepository? = null

    fun init(repository: StorageRepository) {
        storageRepository = repository
    }

    /**
     * JvmOverloads lets Java callers omit the namespace argument.
     */
    @JvmOverloads
    operator fun get(
            key: String,
            namespace: String = DEFAULT_NAMESPACE
    ): String? = storageRepository?.get(key, namespace)

    @JvmOverloads
    fun set(
            key: String,
            value: String?,
            namespace: String = DEFAULT_NAMESPACE
    ) = storageRepository?.set(key, value, namespace)

    @JvmOverloads
    fun set(
            pairs: Map<String, String>,
            namespace: String = DEFAULT_NAMESPACE
    ) = storageRepository?.set(pairs, namespace)
}
