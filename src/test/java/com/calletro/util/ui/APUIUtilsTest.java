/*
 * Checks APUIUtils orientation rules, the single-bundle React Native flag, Hebrew locale handling,
 * and how APDynamicConfiguration's dirty flag decides whether AppData saves. Each test builds a
 * fresh activity, and tearDown removes single_bundle_version because AppData properties outlive a
 * single test. Phones default to portrait and switch with isPhoneLandscape; the sw600dp test shows
 * isTabletPortrait winning on a tablet.
 */
package com.calletro.util.ui;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static android.content.res.Configuration.ORIENTATION_PORTRAIT;
import static org.junit.Assert.*;

import android.app.Activity;

import com.calletro.app.APDynamicConfiguration;
import com.calletro.app.CustomApplication;
import com.calletro.util.AppData;
import com.calletro.util.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class APUIUtilsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        AppData.getProperties().remove("single_bundle_version");
    }

    /**
     * Applies the orientation, then checks both the requested ActivityInfo constant and the
     * Configuration constant that getActivityOrientation reports.
     */
    private void assertOrientation(int requested, int reported) {
        APUIUtils.setOrientation(activity);
        assertEquals(requested, activity.getRequestedOrientation());
        assertEquals(reported, APUIUtils.getActivityOrientation(activity));
    }

    @Test
    public void phoneIsPortraitUnlessPropertySaysLandscape() {
        assertOrientation(SCREEN_ORIENTATION_PORTRAIT, ORIENTATION_PORTRAIT);
        AppData.setBooleanProperty("isPhoneLandscape", true);
        assertOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE, ORIENTATION_LANDSCAPE);

        // Setting single_bundle_version is enough to make the app count as single-bundle React
        // Native.
        assertFalse(APUIUtils.isSingleBundleReactNative());
        AppData.setProperty("single_bundle_version", "2.1");
        assertTrue(APUIUtils.isSingleBundleReactNative());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletIsLandscapeUnlessPropertySaysPortrait() {
        // On a tablet the screen is landscape with isPhoneLandscape set; adding isTabletPortrait
        // then gives portrait, so that flag takes precedence.
        AppData.setBooleanProperty("isPhoneLandscape", true);
        assertOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE, ORIENTATION_LANDSCAPE);
        AppData.setBooleanProperty("isTabletPortrait", true);
        assertOrientation(SCREEN_ORIENTATION_PORTRAIT, ORIENTATION_PORTRAIT);
    }

    @Test
    public void hebrewLocaleIsReportedAsHeAndPersistedForAppData() {
        // The legacy iw code is reported as he, and persisting it lets AppData.getLocale fall back
        // to he once its in-memory locale is cleared.
        CustomApplication.setApplicationLocale(new Locale("iw"), true);
        assertEquals("he", CustomApplication.getApplicationLocaleString());
        AppData.setLocale(null);
        assertEquals(new Locale("he"), AppData.getLocale());
    }

    @Test
    public void dynamicConfigurationDirtyFlagAloneMakesAppDataSave() {
        // Runs AsyncTask work inline so each persistAppData call has written before the checks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Setting a property marks the dynamic configuration dirty, and a save clears the flag.
        AppData.setProperty("core.dirty", "1");
        assertTrue(APDynamicConfiguration.isDirty());
        AppData.persistAppData(activity);
        assertFalse(APDynamicConfiguration.isDirty());

        PreferenceUtil prefs = PreferenceUtil.getInstance();
        // With the stored JSON removed and the flag clear, a save writes nothing; setting the flag
        // alone makes the next save write again.
        prefs.setStringPref("AppDataJson", null);
        AppData.persistAppData(activity);
        assertNull(prefs.getStringPref("AppDataJson", null));
        APDynamicConfiguration.setDirty(true);
        AppData.persistAppData(activity);
        assertNotNull(prefs.getStringPref("AppDataJson", null));
    }
}
