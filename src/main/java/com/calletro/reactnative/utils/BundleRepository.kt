/*
 * Downloads React Native bundles over the network and caches them as files in the app's files
 * directory. Each bundle URL is URL-encoded into a file name ending in .js, which
 * mapToLocalFilePath joins to filesDir. Saving and the existence check both use this mapping, so
 * the two must stay in step. fetchReactNativeBundle is the one download-and-save path; the other
 * fetch methods wrap it in coroutines and report through success and error callbacks.
 */
package com.calletro.reactnative.utils

import android.content.Context
import android.util.Log
import com.calletro.di.module.RemoteModule
import com.calletro.plugin_manager.Plugin
import com.calletro.plugin_manager.PluginManager
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class BundleRepository(var context: Context) {

    /**
     * The content service is built once per repository from RemoteModule's Retrofit instance and
     * is used for every download.
     */
    var service: ContentService = RemoteModule(context).run {
        provideContentService(provideRetrofit())
    }

    fun fetchAllReactNativeBundles() {
        // This is fire-and-forget: types are fetched one after another in a single coroutine, and
        // failures are only logged inside fetchReactNativeBundle.
        GlobalScope.launch {
            Plugin.Type.values().forEach { type ->
                fetchReactNativeBundlesByType(type)
            }
        }
    }

    /**
     * A null name is interpolated as the text "null".
     */
    fun mapToLocalFilePath(filename: String?): String =
        "${context.filesDir.path}/$filename"

    fun isReactNativeBundleSaved(bundleURL: String?): Boolean =
        File(mapToLocalFilePath(mapToFileName(bundleURL))).exists()

    /**
     * Runs the download on the IO dispatcher and returns the Job; the callbacks are invoked from
     * that background coroutine, not the main thread.
     */
    fun fetchReactNativeBundlePathAsync(
        bundleURL: String,
        success: (path: String) -> Unit,
        error: (exception: Exception) -> Unit
    ) = GlobalScope.launch(Dispatchers.IO) {
        fetchReactNativeBundlePath(
            bundleURL,
            success,
            error
        )
    }

    /**
     * Always downloads, even when a cached file exists; on success it reports the path derived
     * from the URL, not the value returned by the download.
     */
    suspend fun fetchReactNativeBundlePath(
        bundleURL: String,
        success: (path: String) -> Unit,
        error: (exception: Exception) -> Unit
    ) {
        val fetchBundle = GlobalScope.async { fetchReactNativeBundle(bundleURL) }
        when (fetchBundle.await()) {
            null -> error(Exception("Could not download the bundle from $bundleURL"))
            else -> success(mapToLocalFilePath(mapToFileName(bundleURL)))
        }
    }

    fun getExistingReactNativeBundlePathAsync(
        bundleURL: String,
        success: (path: String) -> Unit,
        error: (exception: Exception) -> Unit
    ) = GlobalScope.launch(Dispatchers.IO) {
        getExistingReactNativeBundlePath(
            bundleURL,
            success,
            error
        )
    }

    /**
     * Returns the cached path without network access when the file exists, and otherwise downloads
     * the bundle the same way fetchReactNativeBundlePath does.
     */
    suspend fun getExistingReactNativeBundlePath(
        bundleURL: String,
        success: (path: String) -> Unit,
        error: (exception: Exception) -> Unit
    ) {
        when {
            isReactNativeBundleSaved(bundleURL) -> success(mapToLocalFilePath(mapToFileName(bundleURL)))
            else -> {
                val fetchBundle = GlobalScope.async { fetchReactNativeBundle(bundleURL) }
                when (fetchBundle.await()) {
                    null -> error(Exception("Could not download the bundle from $bundleURL"))
                    else -> success(mapToLocalFilePath(mapToFileName(bundleURL)))
                }
            }
        }
    }

    // Resumes with the saved file name, or null when downloading or saving fails
    suspend fun fetchReactNativeBundle(bundleURL: String) = suspendCoroutine<String?> { cont ->
        mapToFileName(bundleURL)?.run {
            GlobalScope.launch {
                try {
                    // The file is written before the continuation resumes, so a non-null result
                    // means the bundle is already on disk.
                    saveBundle(this@run, service.getStringContent(bundleURL))
                    cont.resume(this@run)
                } catch (e: Exception) {
                    Log.e(this.javaClass.simpleName, "Fetching ${bundleURL} has failed sue to: ${e.localizedMessage}")
                    cont.resume(null)
                }
            }
        }
    }

    @Throws(IOException::class)
    fun saveBundle(filename: String, stringToWrite: String) {
        // Any existing file with the same name is overwritten; use closes the writer even if write
        // throws.
        val file = File(mapToLocalFilePath(filename))
        file
            .bufferedWriter()
            .use { out -> out.write(stringToWrite) }
    }

    /**
     * Downloads run one at a time because each fetchReactNativeBundle suspends until it finishes;
     * a type with no entry in pluginsMap is skipped.
     */
    suspend fun fetchReactNativeBundlesByType(type: Plugin.Type) =
        PluginManager
            .getInstance().pluginsMap.get(type)
            ?.filter { plugin ->
                plugin.isRNPlugin && plugin.reactBundleUrl != null
            }?.forEach { plugin -> fetchReactNativeBundle(plugin.reactBundleUrl)
            }

    fun mapToFileName(bundleURL: String?): String? =
        bundleURL?.run {
            val encoded = URLEncoder.encode(this, "UTF-8")
            if (encoded.contains(".js")) encoded else "$encoded.js"
        }
}

/**
 * Builds a Volley GET request for the receiver URL; the success lambda receives the response body
 * as its receiver and the error lambda the Volley error. The request still has to be added to a
 * queue before it runs.
 */
fun String.request(success: String.() -> Unit, error: Exception.() -> Unit) : StringRequest {
    return StringRequest(this, Response.Listener {
        success(it)
    }, Response.ErrorListener {
        error.invoke(it)
    })
}
