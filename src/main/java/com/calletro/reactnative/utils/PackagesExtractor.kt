package com.calletro.reactnative.utils

import com.calletro.util.APLogger
import com.facebook.react.ReactPackage

/**
 * Turns the ReactPackage class names of the plugin configurations into package instances.
 */
class PackagesExtractor {

    /**
     * Creates each named ReactPackage through its no-arg constructor, in the order given. A name
     * that fails (no such class, no public no-arg constructor, not a ReactPackage) is logged and
     * skipped.
     */
    fun getReactPackagesForNames(packageNames: List<String>): MutableList<ReactPackage> {
        val packages = mutableListOf<ReactPackage>()
        for (name in packageNames) {
            try {
                // Class.forName also initializes the class. A wrong type throws
                // ClassCastException, and an inaccessible constructor throws
                // IllegalAccessException.
                packages.add(Class.forName(name).getDeclaredConstructor().newInstance() as ReactPackage)
            } catch (e: Exception) {
                APLogger.error(TAG, "Could not create the React package $name", e)
            }
        }
        return packages
    }

    companion object {
        const val TAG = "PackagesExtractor"
    }
}
