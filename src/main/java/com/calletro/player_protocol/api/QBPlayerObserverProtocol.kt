package com.calletro.player_protocol.api

import com.calletro.plugin_manager.dependencyplugin.playerplugin.PlayerSenderPlugin

/**
 * Callbacks about a player's life: created, progress of the current item, item finished and
 * dismissed. completion.onFinish tells the player it may go on after the item.
 */
interface QBPlayerObserverProtocol {
    fun playerDidCreate(player: PlayerSenderPlugin)

    fun playerProgressUpdate(player: PlayerSenderPlugin, currentTime: Long, duration: Long)

    /**
     * Implementations must call completion.onFinish, or the player is never told it may go on.
     */
    fun playerDidFinishPlayItem(player: PlayerSenderPlugin, completion: PlayerEventCompletionListener)

    fun playerDidDismiss(player: PlayerSenderPlugin)
}
