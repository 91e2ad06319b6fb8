/*
 * Robolectric tests of the Cast options provider named in the app manifest and of the expanded
 * controls activity. Options are built as the Cast framework builds them: the provider class name
 * is read from the manifest metadata and the class is instantiated, so the result follows the
 * current chromecast plugin configuration. The test itself is the plugin's CastUiListener and
 * records start and stop callbacks as strings. State is reset before and after each test,
 * including the plugin's static instance and the cast button bindings.
 */
package com.calletro.chromecast;

import static org.junit.Assert.*;

import android.content.*;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.calletro.plugin_manager.PluginManager;
import com.dallero.R;
import com.dallero.TestState;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.*;
import com.google.android.gms.cast.framework.media.*;
import com.google.android.gms.common.images.WebImage;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class GoogleCastOptionsProviderTest implements ChromeCastPlugin.CastUiListener {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    public void onExpandedControlsStarted(String trigger) {
        events.add("started " + trigger);
    }

    public void onExpandedControlsStopped() {
        events.add("stopped");
    }

    @Before
    public void setUp() {
        TestState.fresh();
        // Clears the static instance so a plugin from an earlier test does not carry over.
        TestState.clear(ChromeCastPlugin.class, "instance");
        CastButtonFactory.reset();
    }

    @After
    public void tearDown() {
        TestState.fresh();
    }

    private CastOptions castOptions() throws Exception {
        String name = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString(
                "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
        // Instantiates the provider through its no-argument constructor.
        return ((OptionsProvider) Class.forName(name).newInstance()).getCastOptions(context);
    }

    private ChromeCastPlugin plugin() {
        return PluginManager.getInstance().getInitiatedPlugin("chromecast").getInstance();
    }

    @Test
    public void optionsFromConfiguredPlugin() throws Exception {
        // Called only so the configured plugin is initiated before the options are read.
        plugin();
        var options = castOptions();
        assertEquals("4F8B3483", options.getReceiverApplicationId());
        var media = options.getCastMediaOptions();
        String controls = GoogleCastExpandedControlsActivity.class.getName();
        assertEquals(controls, media.getExpandedControllerActivityClassName());
        var notification = media.getNotificationOptions();
        assertEquals(controls, notification.getTargetActivityClassName());
        String action = "com.google.android.gms.cast.framework.action.";
        // With these three actions, compat indices 1 and 2 select TOGGLE_PLAYBACK and STOP_CASTING
        // for the compact notification.
        assertEquals(List.of(action + "SKIP_NEXT", action + "TOGGLE_PLAYBACK", action + "STOP_CASTING"),
                notification.getActions());
        assertArrayEquals(new int[]{1, 2}, notification.getCompatActionIndices());
    }

    @Test
    public void defaultReceiverWithoutPluginOrId() throws Exception {
        // With no chromecast plugin initiated, the options fall back to this receiver id.
        assertEquals("CC1AD845", castOptions().getReceiverApplicationId());
        // A plugin whose configuration_json is empty still yields the same receiver id.
        PluginManager.getInstance().setRemotePluginConfiguration("[{\"plugin\":{\"identifier\":\"chromecast\","
                + "\"type\":\"general\",\"api\":{\"class_name\":\"" + ChromeCastPlugin.class.getName()
                + "\"}},\"configuration_json\":{}}]");
        plugin();
        assertEquals("CC1AD845", castOptions().getReceiverApplicationId());
    }

    @Test
    public void imagePickerRules() throws Exception {
        var picker = castOptions().getCastMediaOptions().getImagePicker();
        MediaMetadata metadata = new MediaMetadata();
        ImageHints second = new ImageHints(1, 0, 0);
        // Hint type 1 takes the second image when there are two and the first when there is only
        // one. Type 0 takes the first. Null or image-less metadata gives null.
        assertNull(picker.onPickImage(null, second));
        assertNull(picker.onPickImage(metadata, second));
        WebImage a = new WebImage(Uri.parse("a"));
        WebImage b = new WebImage(Uri.parse("b"));
        metadata.addImage(a);
        assertEquals(a, picker.onPickImage(metadata, second));
        metadata.addImage(b);
        assertEquals(a, picker.onPickImage(metadata, new ImageHints(0, 0, 0)));
        assertEquals(b, picker.onPickImage(metadata, second));
    }

    @Test
    public void expandedControlsBindCastButtonAndReport() {
        plugin().setCastUiListener(this);
        Intent intent = new Intent(context, GoogleCastExpandedControlsActivity.class)
                .putExtra(GoogleCastExpandedControlsActivity.EXTRA_TRIGGER, "Mini Controller");
        // Started with a trigger extra and then stopped, the activity records "started Mini
        // Controller" and then "stopped".
        Robolectric.buildActivity(GoogleCastExpandedControlsActivity.class, intent).setup().stop();
        // Setting the activity up binds its media route menu item as the cast button.
        assertEquals(R.id.media_route_menu_item, CastButtonFactory.getBoundMenuItems().get(0).getItemId());
        // Started without the extra, the activity reports its trigger as Notification.
        Robolectric.buildActivity(GoogleCastExpandedControlsActivity.class).setup();
        assertEquals(List.of("started Mini Controller", "stopped", "started Notification"), events);
    }
}
