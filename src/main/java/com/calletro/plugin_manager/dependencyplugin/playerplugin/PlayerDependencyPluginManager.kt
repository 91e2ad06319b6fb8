/*
 * Passes a player's lifecycle and progress callbacks on to the receiver plugins that the base
 * manager returns for that player. Each callback looks up the receivers, keeps only player
 * receivers, and calls the matching method on each one in list order. On creation, the player is
 * set up in the base manager before anyone is notified. On dismissal, receivers are notified
 * before they are removed.
 */
package com.calletro.plugin_manager.dependencyplugin.playerplugin

import com.calletro.player_protocol.api.PlayerEventCompletionListener
import com.calletro.player_protocol.api.QBPlayerObserverProtocol
import com.calletro.plugin_manager.dependencyplugin.base.manager.DependencyPluginManager

object PlayerDependencyPluginManager : DependencyPluginManager(), QBPlayerObserverProtocol {

    override fun playerDidFinishPlayItem(
        player: PlayerSenderPlugin,
        completion: PlayerEventCompletionListener
    ) {
        // Receivers of other types are dropped. A list holding only non-player receivers becomes
        // empty, so it reaches the immediate finish below.
        val receiverPlugins = getReceiverPlugins(player)?.filterIsInstance<PlayerReceiverPlugin>()

        // Every receiver gets the same completion listener, and completing it is left to them.
        receiverPlugins?.forEach { plugin ->
            triggerPlayerDidFinishPlayItem(player, plugin, completion)
        }

        // Nobody to wait for, so the item is finished right away
        if (receiverPlugins == null || receiverPlugins.isEmpty()) {
            completion.onFinish(true)
        }
    }

    override fun playerDidCreate(player: PlayerSenderPlugin) {
        // This runs before the lookup, so whatever the base manager sets up for this player exists
        // when receivers are notified.
        initDependentPlugin(player)

        triggerDependentPlugins(player, ::triggerPlayerDidCreate)
    }

    override fun playerDidDismiss(player: PlayerSenderPlugin) {
        triggerDependentPlugins(player, ::triggerPlayerDidDismiss)

        // This comes after the dismiss notification, so the lookup there happens before the
        // player's receivers are removed.
        removeReceiverPlugins(player)
    }

    override fun playerProgressUpdate(
        player: PlayerSenderPlugin,
        currentTime: Long,
        duration: Long
    ) {
        triggerDependentPlugins(player) { _, dependentPlugin ->
            dependentPlugin.playerProgressUpdate(player, currentTime, duration)
        }
    }

    /**
     * A null lookup result means no calls at all. Otherwise the listener runs once for each player
     * receiver, in list order.
     */
    private fun triggerDependentPlugins(plugin: PlayerSenderPlugin, listener: (PlayerSenderPlugin, PlayerReceiverPlugin) -> Unit) {
        val receiverPlugins = getReceiverPlugins(plugin)?.filterIsInstance<PlayerReceiverPlugin>()

        if (receiverPlugins != null) {
            for (dependentPlugin in receiverPlugins) {
                listener(plugin, dependentPlugin)
            }
        }
    }

    private fun triggerPlayerDidFinishPlayItem(
        plugin: PlayerSenderPlugin,
        dependentPlugin: PlayerReceiverPlugin,
        listener: PlayerEventCompletionListener
    ) = dependentPlugin.playerDidFinishPlayItem(plugin, listener)

    private fun triggerPlayerDidCreate(plugin: PlayerSenderPlugin, dependentPlugin: PlayerReceiverPlugin) =
            dependentPlugin.playerDidCreate(plugin)

    private fun triggerPlayerDidDismiss(plugin: PlayerSenderPlugin, dependentPlugin: PlayerReceiverPlugin) =
            dependentPlugin.playerDidDismiss(plugin)
}
