/*
 * Player-side sender: a player protocol implementation that also acts as a dependency sender.
 */
package com.calletro.plugin_manager.dependencyplugin.playerplugin

import com.calletro.player_protocol.api.QBPlayerProtocol
import com.calletro.plugin_manager.dependencyplugin.base.interfaces.SenderPlugin

interface PlayerSenderPlugin : QBPlayerProtocol, SenderPlugin {
    /**
     * This is the same string that PlayerReceiverPlugin returns.
     */
    override val dependencyType: String
        get() = "PLAYER"
}
