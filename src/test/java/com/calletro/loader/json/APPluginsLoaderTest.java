/*
 * Runs APPluginsLoader against the local PlatformServer. A fetched plugin configuration replaces
 * the static one in PluginManager, and a server error leaves the static configuration in place.
 * TestState.fresh resets shared state before each test. load then blocks until the listener has
 * stored either the JSON or the exception.
 */
package com.calletro.loader.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.calletro.plugin_manager.PluginManager;
import com.calletro.util.AppContext;
import com.calletro.util.asynctask.AsyncTaskListener;
import com.dallero.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import standin.server.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class APPluginsLoaderTest {
    private static final String PATH = "/zapp/accounts/dallero-account/apps/com.dallero/google_play/1.0.3"
            + "/plugin_configurations/plugin_configurations.json";
    /**
     * Null means the loader has not finished yet; load polls for that. Otherwise it holds the JSON
     * string on success or the exception on failure.
     */
    private Object result;

    @Before
    public void setUp() {
        TestState.fresh();
    }

    // Loads as MainActivity does: the JSON goes to PluginManager, a failure is kept.
    private void load() throws InterruptedException {
        new APPluginsLoader(AppContext.get(), new AsyncTaskListener<String>() {
            public void onTaskComplete(String json) {
                PluginManager.getInstance().setRemotePluginConfiguration(json);
                result = json;
            }

            public void handleException(Exception e) {
                result = e;
            }
        }).load();
        // Returns only after one of the two listener callbacks has run, so the assertions that
        // follow see its effect.
        TestState.waitFor(() -> result != null);
    }

    private static String title() {
        return PluginManager.getInstance().getPlugin("react_native_default").configuration.get("screen_title");
    }

    @Test
    public void remoteConfigurationReplacesTheStaticOne() throws Exception {
        assertEquals("Home", title());
        load();
        // Exactly one request to the plugin configuration path shows that the loader fetched once.
        assertEquals(1, PlatformServer.start().requestCount(PATH));
        assertEquals("Home (remote)", title());
    }

    @Test
    public void serverErrorGoesToHandleException() throws Exception {
        PlatformServer.start().failPath(PATH);
        load();
        // Passing result as the message makes a failing assertion show what actually came back.
        assertTrue(String.valueOf(result), result instanceof IOException);
        assertEquals("Home", title());
    }
}
