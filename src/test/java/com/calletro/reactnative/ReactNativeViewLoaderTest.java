/*
 * Tests loading a React Native root view through the default plugin. It covers bundle download and
 * caching in the files directory, initial props, cancelling an earlier load, lifecycle wiring to
 * the activity, error reporting, and building packages from plugin configurations. PlatformServer
 * serves the bundle at PATH and counts requests, and tearDown resets it so failures and counts do
 * not carry into the next test. root, props and load are static so BridgesTest can reuse them.
 */
package com.calletro.reactnative;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.*;

import com.calletro.identityservice.UUIDUtil;
import com.calletro.plugin_manager.*;
import com.calletro.plugin_manager.reactnative.*;
import com.calletro.reactnative.utils.ReactNativePackagesUtils;
import com.calletro.util.AppData;
import com.dallero.TestState;
import com.facebook.react.*;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URLEncoder;
import java.util.*;

import standin.server.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class ReactNativeViewLoaderTest {
    static final String PATH = "/zapp/react-native-bundles/RNRoot/android/index.android.bundle";
    static final String URL = "https://files.platform.example" + PATH;

    /**
     * Records listener callbacks for TestState.waitFor to poll. The fields are volatile so that
     * writes from a loader thread are visible to the polling test thread.
     */
    static class Rec implements ReactNativeBasePlugin.ReactViewLoaderListener {
        volatile boolean started;
        /**
         * A counter, not a flag, so a test can check that a load was cancelled exactly once.
         */
        volatile int canceled;
        volatile ReactNativeViewController view;
        volatile Exception error;
        public void onLoadStart() { started = true; }
        public void onLoadFinished(ReactNativeViewController c) { view = c; }
        public void onLoadCanceled() { canceled++; }
        public void onError(Exception e) { error = e; }
    }

    PlatformServer server = PlatformServer.start();
    ActivityController<Activity> activity;
    Rec rec = new Rec();

    @Before
    public void setUp() {
        TestState.fresh();
        activity = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        server.reset();
    }

    static ReactNativeBasePlugin root() {
        return ReactNativePluginManager.getReactNativeDefaultPlugin();
    }

    static ReactNativePluginProps.Builder props(Activity a, Rec rec) {
        return new ReactNativePluginProps.Builder(a).setModuleName("RNRoot").setBundleURL(URL).setListener(rec);
    }

    /** Loads through the default React Native plugin, as the launcher does. */
    static ReactInstanceManager load(ReactNativePluginProps.Builder props, Rec rec) {
        root().loadReactNativeView(props.build());
        // Waiting on both fields confirms that the start callback ran as well as the finish
        // callback.
        TestState.waitFor(() -> rec.view != null && rec.started);
        return ((ReactRootView) rec.view.getView()).getReactInstanceManager();
    }

    @Test
    public void loadsScreenWithDownloadedBundle() throws Exception {
        // Localization strings set before loading appear later in the "localization" prop.
        AppData.setLocalizationStrings(new HashMap<>(Map.of("hello", "Hi")));
        File bundle = new File(activity.get().getFilesDir(), URLEncoder.encode(URL, "UTF-8") + ".js");
        assertEquals(bundle.getPath(), load(props(activity.get(), rec).setExtraProps("{\"x\":1}"), rec).getJSBundleFile());
        assertEquals(1, server.requestCount(PATH));
        assertTrue(bundle.exists());
        ReactRootView view = (ReactRootView) rec.view.getView();
        assertEquals("RNRoot", view.getJSModuleName());
        Bundle p = view.getAppProperties();
        assertEquals("1", new JSONObject(p.getString("settings")).get("server_type"));
        // The "\\A" delimiter makes Scanner return the whole asset as one token, so the "styles"
        // prop must equal the full file.
        assertEquals(new Scanner(activity.get().getAssets().open("styles.json")).useDelimiter("\\A").next(), p.getString("styles"));
        assertEquals("Hi", new JSONObject(p.getString("localization")).get("hello"));
        assertEquals(UUIDUtil.getUUID(), p.getString("uuid"));
        assertEquals("{\"x\":1}", p.getString("extra_props"));
    }

    @Test
    public void secondLoadUsesCachedBundleCancelsFirstAndShowsDevOptions() {
        ReactInstanceManager first = load(props(activity.get(), rec), rec);
        root().showDevOptions();
        // Dev options go to the current instance only. The first instance shows no dialog, and
        // after the second load the second instance shows one.
        assertEquals(0, first.getDevOptionsDialogShownCount());
        Rec dev = new Rec();
        ReactInstanceManager second = load(props(activity.get(), dev).setShouldLoadLocalBundle(true), dev);
        // The second load makes no second request, and with the local bundle flag it has no JS
        // bundle file.
        assertEquals(1, server.requestCount(PATH));
        assertNull(second.getJSBundleFile());
        root().showDevOptions();
        assertEquals(1, second.getDevOptionsDialogShownCount());
        // Starting the second load cancels the first load's listener once.
        assertEquals(1, rec.canceled);
        root().destroyReactView();
        // The second destroy does not report another cancellation.
        root().destroyReactView();
        assertEquals(1, dev.canceled);
    }

    @Test
    public void instanceFollowsActivityLifecycleAndLetsGoOfItOnDestroy() {
        // The application's private list of lifecycle callbacks is read so the test can check that
        // the loader removes what it registers.
        List<?> callbacks = ReflectionHelpers.getField(activity.get().getApplication(), "mActivityLifecycleCallbacks");
        int registered = callbacks.size();
        ReactInstanceManager manager = load(props(activity.get(), rec), rec);
        assertSame(activity.get(), manager.getCurrentReactContext().getCurrentActivity());
        // Pausing moves the instance to BEFORE_RESUME and resuming to RESUMED. Destroying clears
        // the current activity and brings the callback count back to its value before loading.
        activity.pause();
        assertEquals(LifecycleState.BEFORE_RESUME, manager.getLifecycleState());
        activity.resume();
        assertEquals(LifecycleState.RESUMED, manager.getLifecycleState());
        activity.pause().stop().destroy();
        assertNull(manager.getCurrentReactContext().getCurrentActivity());
        assertEquals(registered, callbacks.size());
    }

    @Test
    public void reportsErrorWhenBundleCannotBeFetched() {
        server.failPath(PATH);
        // A failed bundle fetch is reported through onError, and no view is ever delivered.
        root().loadReactNativeView(props(activity.get(), rec).build());
        TestState.waitFor(() -> rec.error != null);
        assertNull(rec.view);
        Rec none = new Rec();
        // A null activity is reported through onError before the assertion runs, which shows the
        // error arrives during load.
        new ReactNativeViewLoader.Builder(null).setListener(none).build().load();
        assertEquals("Activity must be set", none.error.getMessage());
    }

    @Test
    public void addsPluginNamedPackages() {
        String orientation = APReactNativeOrientationBridgePackage.class.getName(), main = MainReactPackage.class.getName();
        PluginManager manager = PluginManager.getInstance();
        // The root plugin lists a real package, a missing class and a class that is not a package.
        // chromecast is marked as a React Native plugin with the orientation package and
        // MainReactPackage. playback_reporter is not, so its entry is ignored.
        manager.getPlugin("react_native_default").reactPackages = List.of(orientation, "no.such.Package", "java.lang.String");
        Plugin other = manager.getPlugin("chromecast");
        other.isRNPlugin = true;
        other.reactPackages = List.of(orientation, main);
        manager.getPlugin("playback_reporter").reactPackages = List.of("not.Rn");
        List<ReactPackage> packages = load(props(activity.get(), rec), rec).getPackages();
        assertEquals(5, packages.size());
        // The last of the five packages is the orientation package.
        assertTrue(packages.get(4) instanceof APReactNativeOrientationBridgePackage);

        ReactNativePackagesUtils utils = new ReactNativePackagesUtils();
        utils.inject(manager);
        // Names are collected from React Native plugins in plugin order with duplicates removed.
        // The orientation package appears once although two plugins list it, and "not.Rn" from the
        // non-React Native plugin is left out.
        assertEquals(List.of(orientation, "no.such.Package", "java.lang.String", main), utils.getAllReactNativePackageNames());
        // Only classes that can be loaded as packages are instantiated, so MainReactPackage comes
        // right after the orientation package, with the missing class and String skipped.
        assertTrue(utils.getPackagesFromPluginConfiguration().get(1) instanceof MainReactPackage);
    }
}
