package com.calletro.plugin_manager.dependencyplugin.base.interfaces

/**
 * A plugin that takes part in sender/receiver links; senders and receivers of the same
 * dependencyType are linked.
 */
interface DependencyPlugin {
    /**
     * Types are compared with == (equals), so they must match exactly, including case.
     */
    val dependencyType: String
}
