package com.calletro.plugin_manager.dependencyplugin.base.manager

import com.calletro.plugin_manager.PluginManager
import com.calletro.plugin_manager.dependencyplugin.base.interfaces.ReceiverPlugin
import com.calletro.plugin_manager.dependencyplugin.base.interfaces.SenderPlugin
import java.util.concurrent.ConcurrentHashMap

/**
 * Links each sender with the configured receiver plugins of its dependencyType. The receivers are
 * the plugin instances PluginManager holds, so every sender shares the same receiver instances.
 */
abstract class DependencyPluginManager {

    /**
     * Keyed by sender, using its equals and hashCode. ConcurrentHashMap accepts no null values.
     */
    private val receiverPlugins = ConcurrentHashMap<SenderPlugin, List<ReceiverPlugin>>()

    /**
     * Looks up the receivers among all initiated plugins and links them with the sender,
     * replacing an earlier link of the same sender.
     */
    fun initDependentPlugin(sender: SenderPlugin) {
        // This is a snapshot: receivers initiated after this call are missing until
        // initDependentPlugin runs again for the sender.
        val receivers = PluginManager.getInstance().allInitiatedPlugins
                .mapNotNull { it.instance as? ReceiverPlugin }
                .filter { it !== sender && it.dependencyType == sender.dependencyType }
        receiverPlugins[sender] = receivers
    }

    /**
     * Null when the sender was never linked or was removed.
     */
    fun getReceiverPlugins(sender: SenderPlugin): List<ReceiverPlugin>? = receiverPlugins[sender]

    fun removeReceiverPlugins(sender: SenderPlugin) {
        receiverPlugins.remove(sender)
    }
}
