/*
 * Tests PushManager against LocalPushProvider. That provider keeps its registration id, enabled
 * flag and tags in LocalStorage under its NAMESPACE, and stored reads those entries back. listener
 * records each tag registration as "ok [tags]" or "failed [tags]", so the whole sequence of
 * outcomes can be compared as one list. TestState.fresh resets the shared state before each test.
 */
package com.calletro.plugin_manager.push_plugin;

import static com.calletro.plugin_manager.push_plugin.helper.PushPluginsType.FIREBASE;
import static org.junit.Assert.*;

import android.content.Context;

import com.calletro.plugin_manager.push_plugin.helper.PushPluginsType;
import com.calletro.plugin_manager.push_plugin.listeners.PushTagRegistrationI;
import com.calletro.storage.LocalStorage;
import com.calletro.util.AppContext;
import com.dallero.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.plugins.LocalPushProvider;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {
    private final Context context = AppContext.get();
    private final List<String> results = new ArrayList<>();
    private final PushTagRegistrationI listener = new PushTagRegistrationI() {
        @Override
        public void pushRegistrationSucceeded(List<String> tags) {
            results.add("ok " + tags);
        }

        @Override
        public void pushRegistrationFailed(List<String> tags, Exception e) {
            results.add("failed " + tags);
        }
    };

    @Before
    public void setUp() {
        TestState.fresh();
    }

    private static String stored(String key) {
        return LocalStorage.INSTANCE.get(key, LocalPushProvider.NAMESPACE);
    }

    @Test
    public void configuredProviderRegistersAndKeepsTags() {
        // Providers are initialised from the plugin configuration first, so that registration
        // finds the provider and stores the id in its namespace.
        PushManager.initPushProviders(context);
        PushManager.registerPushProviders(context, "reg-1");
        assertEquals("reg-1", stored(LocalPushProvider.REGISTRATION_ID_KEY));
        // Only FIREBASE has a configured provider; ONE_SIGNAL has none and gives null.
        assertTrue(PushManager.getProvider("FIREBASE") instanceof LocalPushProvider);
        assertNull(PushManager.getProvider("ONE_SIGNAL"));

        PushManager.addTagToPlugins(context, FIREBASE, Arrays.asList("a", "b"), listener);
        PushManager.removeTagToPlugins(context, FIREBASE, Arrays.asList("a"), listener);
        // No provider of this type is configured, so this call produces no callback at all. That
        // is why the list holds three entries, not four.
        PushManager.addTagToPlugins(context, PushPluginsType.URBAN_AIRSHIP, Arrays.asList("c"), listener);
        // Tags are kept across calls: adding a and b, then removing a, leaves [b].
        PushManager.getPluginTagList(context, FIREBASE, tags -> results.add("loaded " + tags));
        assertEquals(Arrays.asList("ok [a, b]", "ok [b]", "loaded [b]"), results);
    }

    @Test
    public void enableFlagIsStoredAndReappliedAtInit() {
        // Push is enabled by default.
        assertTrue(PushManager.getPushEnabled());
        PushManager.setPushEnabled(context, false);
        assertFalse(PushManager.getPushEnabled());
        assertEquals("false", stored(LocalPushProvider.ENABLED_KEY));

        TestState.fresh();
        // The provider's own flag is set to true here, but init reapplies the stored disabled
        // state and overwrites it with false.
        LocalStorage.INSTANCE.set(LocalPushProvider.ENABLED_KEY, "true", LocalPushProvider.NAMESPACE);
        PushManager.initPushProviders(context);
        assertEquals("false", stored(LocalPushProvider.ENABLED_KEY));
        // A stored "yes" reads as disabled.
        LocalStorage.INSTANCE.set(PushManager.PUSH_NOTIFICATIONS_ENABLED_KEY, "yes");
        assertFalse(PushManager.getPushEnabled());
        // Clearing the stored value restores the enabled default, which init then writes to the
        // provider as "true".
        LocalStorage.INSTANCE.set(PushManager.PUSH_NOTIFICATIONS_ENABLED_KEY, null);
        PushManager.initPushProviders(context);
        assertEquals("true", stored(LocalPushProvider.ENABLED_KEY));
    }
}
