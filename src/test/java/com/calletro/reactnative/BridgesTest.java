/*
 * Loads the root React Native screen with helpers from ReactNativeViewLoaderTest and reaches
 * native modules by the names JS uses. It checks the storage, plugin configuration, analytics and
 * orientation bridges. module loads the screen lazily once per test, so every module used in a
 * test comes from one catalyst instance. answer runs a promise-based bridge call and returns the
 * resolved value, or "rejected <code>" when the promise is rejected.
 */
package com.calletro.reactnative;

import static com.calletro.reactnative.ReactNativeViewLoaderTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.calletro.plugin_manager.PluginManager;
import com.calletro.storage.LocalStorage;
import com.dallero.TestState;
import com.facebook.react.bridge.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;
import java.util.function.Consumer;

import standin.plugins.LogAnalyticsAgent;

@RunWith(RobolectricTestRunner.class)
public class BridgesTest {
    Activity activity;
    CatalystInstance js;

    @Before
    public void setUp() {
        TestState.fresh();
        // The activity is fully set up so that orientation requests made by the bridge can be read
        // back from it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The native module JS reaches by this name on the root screen. */
    @SuppressWarnings("unchecked")
    <T> T module(String name) {
        if (js == null) {
            Rec rec = new Rec();
            // load blocks until the view has finished loading, so the catalyst instance exists by
            // the time the module is fetched.
            js = load(props(activity, rec), rec).getCurrentReactContext().getCatalystInstance();
        }
        return (T) js.getNativeModule(name);
    }

    static Object answer(Consumer<Promise> call) {
        PromiseImpl p = new PromiseImpl();
        call.accept(p);
        // Folding a rejection into a string lets a single assertEquals cover both resolved and
        // rejected calls.
        return p.isRejected() ? "rejected " + p.getRejectCode() : p.getValue();
    }

    @Test
    public void jsReachesBridgesByName() throws Exception {
        ReactNativeLocalStorageBridge local = module("LocalStorage");
        // A null namespace writes to the default LocalStorage namespace, so "k" reads back as "v"
        // both natively and through an empty namespace from JS. "ns" is a separate namespace.
        local.setItem("k", "v", null);
        local.setItem("k", "n", "ns");
        assertEquals("v", LocalStorage.INSTANCE.get("k"));
        assertEquals("v", answer(p -> local.getItem("k", "", p)));
        assertEquals("n", answer(p -> local.getItem("k", "ns", p)));
        ReactNativeSessionStorageBridge session = module("SessionStorage");
        session.setItem("s", "1", null);
        // Session storage follows the same rule. getAllItems returns a JSON string: the default
        // namespace also holds other entries, so only "s" is checked, while "bridge_ns" holds just
        // {"s":"2"}.
        session.setItem("s", "2", "bridge_ns");
        assertEquals("1", answer(p -> session.getItem("s", "", p)));
        assertEquals("2", answer(p -> session.getItem("s", "bridge_ns", p)));
        assertEquals("1", new JSONObject((String) answer(p -> session.getAllItems(null, p))).get("s"));
        assertEquals("{\"s\":\"2\"}", answer(p -> session.getAllItems("bridge_ns", p)));
        ReactNativePluginBridge zapp = module("ZappPlugin");
        assertEquals(Map.of("screen_title", "Home"), ((ReadableMap) answer(p -> zapp.getConfiguration("react_native_default", p))).toHashMap());

        WritableMap attributes = new WritableNativeMap();
        attributes.putString("screen", "home");
        ((AnalyticsBridge) module("AnalyticsBridge")).postEvent("Bridge Event", attributes);
        LogAnalyticsAgent agent = PluginManager.getInstance().getInitiatedPlugin("log_analytics").getInstance();
        assertTrue(agent.getReceivedEvents().stream().anyMatch(e -> e.name.equals("Bridge Event") && "home".equals(e.properties.get("screen"))));

        APReactNativeOrientationBridge orientation = module("APReactNativeOrientationBridge");
        // "landscape" requests SENSOR_LANDSCAPE. "all" requests FULL_SENSOR, and after the unknown
        // "sideways" the requested orientation is still FULL_SENSOR.
        orientation.setAllowedOrientations("landscape");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        orientation.setAllowedOrientations("all");
        orientation.setAllowedOrientations("sideways");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, activity.getRequestedOrientation());
    }

    @Test
    public void zappPluginTypesValuesAndRejectsMissingOrEmpty() {
        // The configuration values are strings. The bridge converts them to typed values: "3" to
        // 3, "1.5" to 1.5, "true" to true and "[1,2]" to a list, while the title stays a string.
        PluginManager.getInstance().getPlugin("react_native_default").configuration
                .putAll(Map.of("count", "3", "ratio", "1.5", "on", "true", "tabs", "[1,2]"));
        ReactNativePluginBridge zapp = module("ZappPlugin");
        assertEquals(Map.of("screen_title", "Home", "count", 3, "ratio", 1.5, "on", true, "tabs", List.of(1, 2)),
                ((ReadableMap) answer(p -> zapp.getConfiguration("react_native_default", p))).toHashMap());
        // local_push exists as a plugin but is rejected with the same 404 as an unknown id.
        assertEquals("rejected 404", answer(p -> zapp.getConfiguration("local_push", p)));
        assertEquals("rejected 404", answer(p -> zapp.getConfiguration("missing", p)));
    }
}
