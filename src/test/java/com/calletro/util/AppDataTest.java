/*
 * Checks AppData's properties, locale and localization strings: how they are persisted as JSON in
 * the AppDataJson preference and read back, and how the typed getters treat bad values. setUp runs
 * AsyncTask work on the calling thread, so persistAppData has finished writing before the next
 * assertion. TestState.clear drops the _instance singleton to act like a new process, forcing the
 * next read to load from the saved preference.
 */
package com.calletro.util;

import static org.junit.Assert.*;

import android.content.Context;

import com.calletro.app.CustomApplication;
import com.dallero.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppDataTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static String stored() {
        return PreferenceUtil.getInstance().getStringPref("AppDataJson", null);
    }

    @Test
    public void settingsPersistAndComeBackInANewProcess() {
        AppData.setLocale(new Locale("de"));
        AppData.setProperty("core.ids", "a;b");
        AppData.setLocalizationStrings(new HashMap<>(Map.of("hello", "Hallo")));
        AppData.persistAppData(app);
        assertNotNull(stored());

        // Changed after the save, so this value should be lost once the singleton is cleared.
        AppData.setProperty("core.ids", "lost");
        TestState.clear(AppData.class, "_instance");
        // The saved a;b value comes back split on the semicolon into two entries.
        assertArrayEquals(new String[] {"a", "b"}, AppData.getArrayProperty("core.ids"));
        assertEquals(1, AppData.getIntegerProperty("server_type", 0));
        assertEquals("Hallo", StringUtil.getTextFromKey("hello"));
        assertEquals("de", CustomApplication.getApplicationLocaleString());

        AppData.getInstance().setExtensionMap(Map.of("player", "x"));
        assertEquals("x", AppData.getAPExtension("player"));
    }

    @Test
    public void typedReadsFallBackOnMissingEmptyOrMalformedValues() {
        // ' TRUE ' reads as true, so case and surrounding spaces are ignored; x1 is neither
        // boolean nor int, giving false and the supplied default.
        AppData.setProperty("core.t", " TRUE ");
        AppData.setProperty("core.n", "x1");
        AppData.setProperty("core.e", "");
        assertTrue(AppData.getBooleanProperty("core.t"));
        assertFalse(AppData.getBooleanProperty("core.n"));
        assertFalse(AppData.getBooleanProperty("core.none"));
        assertEquals(7, AppData.getIntegerProperty("core.n", 7));
        assertEquals(7, AppData.getIntegerProperty("core.none", 7));
        // An empty value gives an empty array, and getProperty treats empty like missing by
        // returning the default.
        assertEquals(0, AppData.getArrayProperty("core.e").length);
        assertEquals("d", AppData.getProperty("core.e", "d"));
        assertEquals("d", AppData.getProperty("core.none", "d"));
    }

    @Test
    public void persistedLocaleIsReadWhenNoneIsInMemory() {
        // The true flag persists the locale, so once the in-memory locale is cleared getLocale
        // falls back to the persisted one.
        AppData.setLocale(Locale.GERMANY, true);
        AppData.setLocale(null);
        assertEquals(Locale.GERMANY, AppData.getLocale());
    }

    @Test
    public void firstRunPersistsAChangeReadBeforeTheSave() {
        // Starts with no instance, as on a first run, and loads properties before changing one, to
        // check that the change is both readable and saved.
        TestState.clear(AppData.class, "_instance");
        AppData.loadProperties(app);
        AppData.setProperty("core.k", "v");
        assertEquals("v", AppData.getProperty("core.k"));
        AppData.persistAppData(app);
        assertNotNull(stored());
    }
}
