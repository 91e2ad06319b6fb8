// Stand-in for a player receiver plugin (outside code that PluginManager creates by class name
// from plugin_configurations.json, e.g. a playback analytics or ads plugin that follows the
// player). It reports nowhere: it records each callback it got and, when an item finished,
// tells the player it may go on.
package standin.plugins

import com.calletro.player_protocol.api.PlayerEventCompletionListener
import com.calletro.plugin_manager.dependencyplugin.playerplugin.PlayerReceiverPlugin
import com.calletro.plugin_manager.dependencyplugin.playerplugin.PlayerSenderPlugin
import java.util.Collections

class PlaybackReporter : PlayerReceiverPlugin {

    private val callbacks = Collections.synchronizedList(mutableListOf<String>())

    /**
     * The callbacks got so far, in order: "playerDidCreate", "playerProgressUpdate <time>/<duration>",
     * "playerDidFinishPlayItem", "playerDidDismiss".
     */
    val receivedCallbacks: List<String>
        get() = synchronized(callbacks) { callbacks.toList() }

    override fun playerDidCreate(player: PlayerSenderPlugin) {
        callbacks.add("playerDidCreate")
    }

    override fun playerProgressUpdate(player: PlayerSenderPlugin, currentTime: Long, duration: Long) {
        callbacks.add("playerProgressUpdate $currentTime/$duration")
    }

    override fun playerDidFinishPlayItem(player: PlayerSenderPlugin, completion: PlayerEventCompletionListener) {
        callbacks.add("playerDidFinishPlayItem")
        completion.onFinish(true)
    }

    override fun playerDidDismiss(player: PlayerSenderPlugin) {
        callbacks.add("playerDidDismiss")
    }
}
