/*
 * Checks that the configured local player forwards lifecycle callbacks to the playback_reporter
 * plugin, and that finishing still completes when no receiver is configured. Both tests go through
 * the shared PluginManager after TestState.fresh.
 */
package com.calletro.plugin_manager.dependencyplugin.playerplugin;

import static org.junit.Assert.*;

import com.calletro.plugin_manager.Plugin;
import com.calletro.plugin_manager.PluginManager;
import com.dallero.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import standin.plugins.LocalPlayer;
import standin.plugins.PlaybackReporter;

@RunWith(RobolectricTestRunner.class)
public class PlayerDependencyPluginManagerTest {
    private PluginManager pm;

    @Before
    public void setUp() {
        TestState.fresh();
        pm = PluginManager.getInstance();
    }

    @Test
    public void configuredPlayerFansOutToItsReceiver() {
        LocalPlayer player = pm.getInitiatedPlugin(Plugin.Type.PLAYER).getInstance();
        PlaybackReporter reporter = pm.getInitiatedPlugin("playback_reporter").getInstance();
        // Progress reported before create and after dismiss is not forwarded. Only the 5/100
        // update made between them reaches the reporter.
        player.progress(1, 100);
        player.create();
        player.progress(5, 100);
        player.finish();
        // Finish is marked complete after the receivers have handled the finish callback.
        assertEquals(Boolean.TRUE, player.getItemFinishCompleted());
        player.dismiss();
        player.progress(6, 100);
        assertEquals(Arrays.asList("playerDidCreate", "playerProgressUpdate 5/100", "playerDidFinishPlayItem",
                "playerDidDismiss"), reporter.getReceivedCallbacks());
    }

    @Test
    public void finishWithoutReceiversCompletesAtOnce() {
        // Leaving only local_player in the plugin list removes the reporter, so finish has no
        // receiver and completes at once. A second finish after dismiss still reports TRUE.
        pm.setPlugins(Collections.singletonList(pm.getPlugin("local_player")));
        LocalPlayer player = pm.getInitiatedPlugin(Plugin.Type.PLAYER).getInstance();
        player.create();
        player.finish();
        assertEquals(Boolean.TRUE, player.getItemFinishCompleted());
        player.dismiss();
        player.finish();
        assertEquals(Boolean.TRUE, player.getItemFinishCompleted());
    }
}
