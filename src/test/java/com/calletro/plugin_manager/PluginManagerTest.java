/*
 * Covers PluginManager against the configuration that TestState.fresh sets up. Tests include
 * intersecting the static list with a remote list, lookups by type and identifier, the JSON
 * Parser, scheme routing, startup hooks and React Native plugin lookup. entry builds one plugin
 * element as JSON, and api builds the api fragment that goes inside it. PluginManager is a
 * singleton shared across tests, so each test depends on fresh resetting it first.
 */
package com.calletro.plugin_manager;

import static org.junit.Assert.*;

import android.content.Context;

import com.calletro.chromecast.ChromeCastPlugin;
import com.calletro.plugin_manager.Plugin.Type;
import com.calletro.plugin_manager.hook.ApplicationLoaderHookUpI;
import com.calletro.plugin_manager.reactnative.ReactNativeBasePlugin;
import com.calletro.plugin_manager.reactnative.ReactNativePluginManager;
import com.calletro.reactnative.plugins.APReactNativeAdapter;
import com.calletro.session.SessionStorage;
import com.calletro.util.AppContext;
import com.calletro.util.AppData;
import com.dallero.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

import standin.plugins.LocalPlayer;
import standin.plugins.LocalPushProvider;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {
    private PluginManager pm;

    /** A plugin (outside code) handling schemes, run at start. */
    public static class SchemePlugin implements PluginI, PluginSchemeI, ApplicationLoaderHookUpI {
        Map config;
        Map<String, String> params;

        @Override
        public void setPluginConfigurationParams(Map params) {
            config = params;
        }

        @Override
        public boolean handlePluginScheme(Context context, Map<String, String> params) {
            this.params = params;
            return Boolean.parseBoolean((String) config.get("answer"));
        }
    }

    @Before
    public void setUp() {
        TestState.fresh();
        pm = PluginManager.getInstance();
    }

    private static String entry(String id, String type, String api, String config) {
        // For example, entry("a", "general", "", "") gives
        // {"plugin":{"identifier":"a","name":"Na","type":"general"},"configuration_json":{}}.
        return "{\"plugin\":{\"identifier\":\"" + id + "\",\"name\":\"N" + id + "\",\"type\":\"" + type + "\"" + api
                + "},\"configuration_json\":{" + config + "}}";
    }

    private static String api(String cls) {
        // The fragment starts with a comma because entry appends it directly after the type field.
        return ",\"api\":{\"class_name\":\"" + cls + "\"}";
    }

    @Test
    public void staticListIsIntersectedWithTheStoredRemoteListAndPublished() {
        assertEquals("Home", pm.getPlugin("react_native_default").configuration.get("screen_title"));
        assertEquals("Home", SessionStorage.INSTANCE.get("screen_title", "react_native_default"));

        // After this, the static react_native_default plugin carries the remote title and is
        // published again to session storage. remote_only is dropped because it is not in the
        // static list, and chromecast is dropped because it is not in the remote list.
        pm.setRemotePluginConfiguration("[" + entry("react_native_default", "general", api("x.Y"), "\"screen_title\":\"R\"")
                + "," + entry("remote_only", "general", api("x.Y"), "") + "]");
        assertEquals("R", pm.getPlugin("react_native_default").configuration.get("screen_title"));
        assertEquals("R", SessionStorage.INSTANCE.get("screen_title", "react_native_default"));
        assertNull(pm.getPlugin("remote_only"));
        assertNull(pm.getPlugin("chromecast"));

        // With this flag set, the empty remote list leaves the title at "R". The flag is removed
        // in finally so it cannot carry into later tests even if the call throws.
        AppData.setProperty("avoidRemotePluginConfigurationsFetching", "true");
        try {
            pm.setRemotePluginConfiguration("[]");
        } finally {
            AppData.getProperties().remove("avoidRemotePluginConfigurationsFetching");
        }
        assertEquals("R", pm.getPlugin("react_native_default").configuration.get("screen_title"));
    }

    @Test
    public void lookupsByTypeAndIdShareOneInstance() {
        // The lookup by type PLAYER and the lookup by id local_player return the same object, so
        // instances are created once and shared.
        Object player = pm.getInitiatedPlugin(Type.PLAYER).instance;
        assertTrue(player instanceof LocalPlayer);
        assertSame(player, pm.getInitiatedPlugin("local_player").instance);
        // No plugin has the id "missing", so the lookup falls back to the PUSH type.
        assertTrue(pm.getInitiatedPluginByIdOrType("missing", Type.PUSH).instance instanceof LocalPushProvider);
        // A lookup by type and name finds chromecast under GENERAL, but the same name under PLAYER
        // gives null, so both the type and the name must match.
        assertEquals("chromecast", pm.getPlugin(Type.GENERAL, "ChromeCast").identifier);
        assertNull(pm.getPlugin(Type.PLAYER, "chromecast"));
        ChromeCastPlugin cast = pm.getInitiatedPlugin("chromecast").getInstance();
        assertEquals("4F8B3483", cast.getReceiverApplicationId());
    }

    @Test
    public void parserSkipsBadElementsAndMapsTypesAndBundleUrls() {
        // The array has nine elements, and only the first four are kept. The others are dropped
        // for an unknown type, a missing api, a missing plugin object, a bare number, or a missing
        // type.
        List<Plugin> plugins = new Parser().parsePlugins("[" + entry("m", "menu", api("x.M"), "\"k\":1")
                + "," + entry("n", "nav_item", ",\"react_bundle_url\":\"u1\",\"api\":{}", "")
                + "," + entry("c", "cell_builder", ",\"react_bundle_url\":{\"android\":\"u2\"},\"api\":{}", "")
                + "," + entry("u", "ui_component", ",\"api\":{}", "")
                + "," + entry("bad_type", "bogus", api("x.B"), "")
                + "," + entry("no_api", "general", "", "")
                + ",{\"configuration_json\":{}},42,{\"plugin\":{\"identifier\":\"no_type\",\"api\":{}}}]");
        assertEquals(4, plugins.size());
        // "menu" maps to ROOT_ACTIVITY_MANAGER, and the numeric configuration value 1 comes back
        // as the string "1".
        assertEquals(Type.ROOT_ACTIVITY_MANAGER, plugins.get(0).type);
        assertEquals("1", plugins.get(0).configuration.get("k"));
        // Both nav_item and cell_builder map to REACT_NATIVE. react_bundle_url may be a plain
        // string or an object, in which case its "android" entry is used.
        assertEquals(Type.REACT_NATIVE, plugins.get(1).type);
        assertEquals("u1", plugins.get(1).reactBundleUrl);
        assertEquals(Type.REACT_NATIVE, plugins.get(2).type);
        assertEquals("u2", plugins.get(2).reactBundleUrl);
        // A ui_component with an empty api gets APReactNativeAdapter as its class name and an
        // empty package list.
        assertEquals(Type.UI_COMPONENT, plugins.get(3).type);
        assertEquals(APReactNativeAdapter.class.getName(), plugins.get(3).className);
        assertEquals(Collections.emptyList(), plugins.get(3).reactPackages);
        // A JSON object instead of an array yields an empty list rather than an exception.
        assertTrue(new Parser().parsePlugins("{}").isEmpty());
    }

    @Test
    public void pluginSchemesByIdThenByTypeAndStartupHooks() {
        String cls = SchemePlugin.class.getName(), hook = "\",\"require_startup_execution\":\"true";
        // s1 is an article plugin that answers true. s2 is a general plugin that answers false and
        // is flagged for startup. cc is ChromeCastPlugin, also flagged. gone names a class that
        // does not exist.
        pm.setPlugins(new Parser().parsePlugins("[" + entry("s1", "article", api(cls), "\"answer\":\"true\"")
                + "," + entry("s2", "general", api(cls + hook), "\"answer\":\"false\"")
                + "," + entry("cc", "general", api(ChromeCastPlugin.class.getName() + hook), "")
                + "," + entry("gone", "general", api("no.such.Plugin"), "") + "]"));
        Context context = AppContext.get();
        Map<String, String> params = Collections.singletonMap("screen", "a");
        // With no id, the ARTICLE type selects s1, which receives the very same params map.
        assertTrue(pm.handlePluginScheme(context, Type.ARTICLE, null, params));
        assertSame(params, ((SchemePlugin) pm.getInitiatedPlugin("s1").instance).params);
        // An id takes precedence over the type: s2 is used although its type is general, and its
        // false answer is returned.
        assertFalse(pm.handlePluginScheme(context, Type.ARTICLE, "s2", params));
        SchemePlugin s2 = pm.getInitiatedPlugin("s2").getInstance();
        assertSame(params, s2.params);
        // Neither cc nor the unloadable gone yields true, and with neither type nor id the result
        // is false.
        assertFalse(pm.handlePluginScheme(context, Type.ARTICLE, "cc", params));
        assertFalse(pm.handlePluginScheme(context, null, "gone", params));
        assertFalse(pm.handlePluginScheme(context, null, null, params));

        // Only s2 is returned although cc is also flagged for startup. s2 comes back with its
        // configuration set again after it was cleared here.
        s2.config = null;
        assertEquals(Arrays.asList(s2), pm.getHookPluginList());
        assertEquals("false", s2.config.get("answer"));
    }

    @Test
    public void reactNativePluginsByNameAndId() {
        // The id lookup ignores case. An empty name or a null id falls back to the default plugin.
        // Chromecast and local_player give null.
        ReactNativeBasePlugin byName = ReactNativePluginManager.getReactNativePlugin("reactnativedefault");
        assertTrue(byName instanceof APReactNativeAdapter);
        assertSame(pm.getPlugin("react_native_default"), byName.getPlugin());
        assertSame(byName, ReactNativePluginManager.getReactNativePluginById("REACT_NATIVE_DEFAULT"));
        assertSame(byName, ReactNativePluginManager.getReactNativePlugin(""));
        assertSame(byName, ReactNativePluginManager.getReactNativePluginById(null));
        assertNull(ReactNativePluginManager.getReactNativePlugin("Chromecast"));
        assertNull(ReactNativePluginManager.getReactNativePluginById("local_player"));
    }
}
