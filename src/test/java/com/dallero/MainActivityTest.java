/*
 * Launches MainActivity against the test server and checks what a first launch loads: the React
 * Native root screen, the bundle download, the remote plugin configuration and the localization
 * strings. A second launch in the same test, with the bundle path failing, must still show the
 * root screen and strings. Each test starts from TestState.fresh().
 */
package com.dallero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calletro.plugin_manager.PluginManager;
import com.calletro.session.SessionStorage;
import com.calletro.util.AppData;
import com.calletro.util.PreferenceUtil;
import com.calletro.util.StringUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String BUNDLE = "/zapp/react-native-bundles/RNRoot/android/index.android.bundle";

    @Before
    public void setUp() {
        TestState.fresh();
    }

    @Test
    public void firstLaunchDownloadsTheBundleAndASecondLaunchReusesIt() {
        PlatformServer server = PlatformServer.start();
        ActivityController<MainActivity> first = AppLauncher.launch();

        ViewGroup root = first.get().findViewById(R.id.root_container);
        // The root view's TextView shows the module name, a newline and the bundle file. The text
        // therefore checks both the module and that the bundle file ends in
        // index.android.bundle.js.
        String screen = ((TextView) AppLauncher.rootScreen(root).getChildAt(0)).getText().toString();
        assertTrue(screen, screen.startsWith("RNRoot\n") && screen.endsWith("index.android.bundle.js"));
        assertTrue(server.requestCount(BUNDLE) >= 1);
        // The remote configuration replaced the static one, the localization strings arrived.
        assertEquals("Home (remote)", SessionStorage.INSTANCE.get("screen_title", "react_native_default"));
        assertEquals("Home (remote)", PluginManager.getInstance().getPlugin("react_native_default").configuration.get("screen_title"));
        assertEquals("You are offline", StringUtil.getTextFromKey("no_connection"));

        first.pause().stop();
        // Waits until the stopped app has written AppDataJson, so the stored data exists before
        // the activity is destroyed and relaunched. No fresh() runs in between.
        TestState.waitFor(() -> StringUtil.isNotEmpty(PreferenceUtil.getInstance().getStringPref("AppDataJson", null)));
        first.destroy();

        // With the bundle request failing, the second launch has to show the root screen without
        // downloading the bundle again.
        server.failPath(BUNDLE);
        ActivityController<MainActivity> second = AppLauncher.launch();
        assertTrue(AppLauncher.rootScreen((ViewGroup) second.get().findViewById(R.id.root_container)) != null);
        assertEquals("You are offline", AppData.getLocalizationStrings().get("no_connection"));
    }

    @Test
    public void theImagePreloaderEndsOnceTheDataHasLoaded() {
        AppData.setProperty("preload_url_type", "Image");
        MainActivity activity = AppLauncher.launch().get();
        // launch() already waited for the root screen, so by then the Image preloader is expected
        // to be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.app_preloader).getVisibility());
    }
}
