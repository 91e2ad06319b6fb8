/*
 * Receiving plugins get named events together with the plugin that sent them.
 */
package com.calletro.plugin_manager.dependencyplugin.base.interfaces

interface ReceiverPlugin : DependencyPlugin {
    fun receiveEvent(eventName: String, sender: SenderPlugin)
}
