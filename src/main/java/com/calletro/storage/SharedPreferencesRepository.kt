/*
 * Keeps string values in SharedPreferences, one file per namespace, with the file named by the MD5
 * of the namespace name. Namespace files are opened on first use and cached. A newly tagged file
 * stores its own name under a tag key and is recorded in a registry file that maps each namespace
 * to its file name. Construction first moves the legacy "zapp" file into these per-namespace
 * files, where each legacy entry holds a whole namespace as a JSON object, and then empties that
 * file.
 */
package com.calletro.storage

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.calletro.crypto.HashUtil
import com.calletro.util.APLogger
import com.google.gson.Gson
import com.google.gson.JsonObject

const val ZAPP_NAMESPACE = "zapp"

class SharedPreferencesRepository(val context: Context) : StorageRepository {

    /**
     * Cache of opened namespace files; getNamespace locks on this map while reading and filling
     * it.
     */
    private val namespaces = HashMap<String, SharedPreferences>()
    private val registry = context.getSharedPreferences(REGISTRY_NAME, Context.MODE_PRIVATE)

    init {
        migrate()
    }

    /**
     * apply() writes in the background, and a null value removes the key.
     */
    override fun set(key: String, value: String?, namespace: String) = getNamespace(namespace).edit().putString(key, value).apply()

    override fun get(key: String, namespace: String): String? = getNamespace(namespace).getString(key, null)

    override fun set(pairs: Map<String, String>, namespace: String) {
        val nativeNamespace = getNamespace(namespace)
        // All pairs go through one editor, so a single apply writes them together.
        nativeNamespace.edit()
            .run {
                pairs.forEach { (key, value) ->
                    putString(key, value)
                }

                apply()
            }
    }

    private fun getFileName(namespace: String): String {
        return HashUtil.md5(namespace)
    }

    private fun getNamespace(namespace: String) = synchronized(namespaces) {
        namespaces.getOrPut(namespace) {
            val fileName = getFileName(namespace)

            context.getSharedPreferences(
                fileName,
                Context.MODE_PRIVATE
            ).apply {
                // The tag check means the name and the registry entry are written only once for
                // each file, even across restarts.
                if (!contains(NAMESPACE_NAME_TAG)) {
                    edit().putString(NAMESPACE_NAME_TAG, namespace).apply()
                    registry.edit().putString(namespace, fileName).apply()
                }
            }
        }
    }

    // Moves JSON-encoded namespaces from the legacy "zapp" preferences into per-namespace files
    private fun migrate() {
        val legacyPreferences = context.getSharedPreferences(ZAPP_NAMESPACE, Context.MODE_PRIVATE)

        if (legacyPreferences.all.isEmpty()) {
            return
        }

        // Legacy entries whose value is not a String are skipped.
        legacyPreferences.all.forEach { (key, value) ->
            if (value is String) {
                try {
                    APLogger.debug(TAG, "Migrating namespace $key")

                    getNamespace(key).edit().apply {
                        // If parsing or reading any value throws, the catch below skips that
                        // namespace's final apply, so none of its keys are written, yet the legacy
                        // file is still cleared afterwards.
                        val parsed = Gson().fromJson(value, JsonObject::class.java)

                        parsed.entrySet().forEach {
                            putString(it.key, it.value.asString)
                        }
                    }.apply()
                } catch (e: Exception) {
                    APLogger.error(TAG, "Failed to migrate namespace $key", e)
                    e.printStackTrace()
                }
            }
        }


        legacyPreferences.edit().clear().apply()

        // deleteSharedPreferences exists only from API 24, so on older devices the emptied file
        // stays on disk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.deleteSharedPreferences(ZAPP_NAMESPACE)
        }
    }

    companion object {
        private const val NAMESPACE_NAME_TAG = ".namespace"
        private const val REGISTRY_NAME = "namespace_registry"
        private const val TAG = "SharedPreferencesRepository"
    }
}
