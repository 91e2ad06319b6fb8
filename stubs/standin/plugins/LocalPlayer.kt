// Stand-in for a player plugin (outside code that PluginManager creates by class name from the
// PLAYER entries of plugin_configurations.json). It plays nothing: whoever drives it tells it
// when it is created, how far the item got, when the item finished and when it is dismissed, and
// it reports each of these to PlayerDependencyPluginManager as a real player sender would.
package standin.plugins

import com.calletro.player_protocol.api.PlayerEventCompletionListener
import com.calletro.plugin_manager.dependencyplugin.playerplugin.PlayerDependencyPluginManager
import com.calletro.plugin_manager.dependencyplugin.playerplugin.PlayerSenderPlugin

class LocalPlayer : PlayerSenderPlugin {

    /**
     * What the completion of the last finished item reported; null until one was reported.
     */
    @Volatile
    var itemFinishCompleted: Boolean? = null
        private set

    fun create() {
        itemFinishCompleted = null
        PlayerDependencyPluginManager.playerDidCreate(this)
    }

    fun progress(currentTime: Long, duration: Long) {
        PlayerDependencyPluginManager.playerProgressUpdate(this, currentTime, duration)
    }

    fun finish() {
        itemFinishCompleted = null
        PlayerDependencyPluginManager.playerDidFinishPlayItem(this, object : PlayerEventCompletionListener {
            override fun onFinish(completed: Boolean) {
                itemFinishCompleted = completed
            }
        })
    }

    fun dismiss() {
        PlayerDependencyPluginManager.playerDidDismiss(this)
    }
}
