/*
 * Player-side receiver: it observes player callbacks and carries a dependency type tag.
 */
package com.calletro.plugin_manager.dependencyplugin.playerplugin

import com.calletro.player_protocol.api.QBPlayerObserverProtocol
import com.calletro.plugin_manager.dependencyplugin.base.interfaces.ReceiverPlugin
import com.calletro.plugin_manager.dependencyplugin.base.interfaces.SenderPlugin

interface PlayerReceiverPlugin : QBPlayerObserverProtocol, ReceiverPlugin {

    /**
     * This is the same string that PlayerSenderPlugin returns.
     */
    override val dependencyType: String
        get() = "PLAYER"

    override fun receiveEvent(eventName: String, sender: SenderPlugin) {
        //Default empty implementation
    }
}
