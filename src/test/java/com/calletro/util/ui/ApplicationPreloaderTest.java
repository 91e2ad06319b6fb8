/*
 * Checks ApplicationPreloader across its preload types (None, Web, Image, Video) and its intro
 * video, with the test class itself as the PreloaderListener so every callback is recorded as a
 * word in events. setUp inflates the real activity layout, takes the preloader view from it, and
 * sets the listener and preload URL before any test calls loadView. Web tests drive the installed
 * WebViewClient directly to simulate page finish, errors and close clicks, while video tests fire
 * the shadow video view's listeners. A preloader counts as closed when the recorded events match
 * and the view is GONE.
 */
package com.calletro.util.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.*;
import android.webkit.WebViewClient;

import androidx.lifecycle.*;

import com.calletro.model.APPreloadURLType;
import com.calletro.plugin_manager.PluginManager;
import com.dallero.R;
import com.dallero.TestState;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

import java.util.*;

import standin.plugins.LogAnalyticsAgent;

@RunWith(RobolectricTestRunner.class)
public class ApplicationPreloaderTest implements PreloaderListener {
    /**
     * Listener callbacks in the order they arrived.
     */
    private final List<String> events = new ArrayList<>();
    private ApplicationPreloader preloader;

    public void onPreloaderStart() {
        events.add("start");
    }

    public void onPreloaderFinish() {
        events.add("finish");
    }

    public void onIntroVideoFinished() {
        events.add("intro");
    }

    @Before
    public void setUp() {
        TestState.fresh();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_main);
        preloader = activity.findViewById(R.id.app_preloader);
        preloader.setListener(this);
        preloader.setPreloadUrl("https://files.platform.example/preload");
    }

    private void load(APPreloadURLType type) {
        preloader.setPreloadType(type);
        preloader.loadView();
    }

    /**
     * Sets the exposure time, loads the Web type, and returns the client the preloader installed
     * on its web view so the tests can fire page events.
     */
    private WebViewClient loadWeb(String exposureTime) {
        preloader.setExposureTime(exposureTime);
        load(APPreloadURLType.Web);
        return shadowOf(preloader.webView).getWebViewClient();
    }

    private void assertClosed(String... expected) {
        assertEquals(List.of(expected), events);
        assertEquals(View.GONE, preloader.getVisibility());
    }

    @Test
    public void noneStartsAndFinishesAtOnce() {
        load(APPreloadURLType.None);
        assertClosed("start", "finish");
    }

    @Test
    public void webPageFinishedLogsShowsCloseAndTimerCloses() throws Exception {
        // With exposure time 0, finishing the page logs an analytics event, shows the close button
        // and starts a timer that later closes the preloader.
        loadWeb("0").onPageFinished(preloader.webView, "x");
        LogAnalyticsAgent agent = PluginManager.getInstance().getInitiatedPlugin("log_analytics").getInstance();
        assertTrue(agent.getReceivedEvents().toString().contains("logEvent Application Preload Viewed"));
        // The default locale puts the close button on the right; the Hebrew test expects the left
        // one.
        assertEquals(R.id.btn_close_right, preloader.closeButton.getId());
        assertEquals(View.VISIBLE, preloader.closeButton.getVisibility());
        // The timer closes asynchronously, hence the wait for the second event.
        TestState.waitFor(() -> events.size() >= 2);
        assertClosed("start", "finish");
    }

    @Test
    public void webErrorClosesAndTheFinishedPageStartsNothing() {
        WebViewClient client = loadWeb("");
        // An error before the page finishes closes with only finish, and the later page-finished
        // call does not send start.
        client.onReceivedError(preloader.webView, -2, "offline", "x");
        client.onPageFinished(preloader.webView, "x");
        assertClosed("finish");
    }

    @Test
    @Config(qualifiers = "he")
    public void hebrewCloseButtonLeftFinishesOnClick() {
        loadWeb("").onPageFinished(preloader.webView, "x");
        assertEquals(R.id.btn_close_left, preloader.closeButton.getId());
        preloader.closeButton.performClick();
        assertClosed("start", "finish");
    }

    @Test
    public void imageRunsLoadingAnimation() {
        load(APPreloadURLType.Image);
        // The Image type shows an AnimationDrawable that is already running.
        assertTrue(((AnimationDrawable) preloader.imageView.getDrawable()).isRunning());
    }

    @Test
    public void videoPreparedThenCompletionCloses() {
        load(APPreloadURLType.Video);
        var video = shadowOf(preloader.videoView);
        assertEquals(View.VISIBLE, preloader.loadingIndicator.getVisibility());
        // Preparing the video hides the loading indicator without finishing, and only completion
        // closes.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, preloader.loadingIndicator.getVisibility());
        assertEquals(List.of("start"), events);
        video.getOnCompletionListener().onCompletion(null);
        assertClosed("start", "finish");
    }

    @Test
    public void introThatCannotPlayFinishesIntro() {
        // The registry needs its owner and the owner lambda must return the registry, so the
        // one-element array lets the lambda refer to a registry created after it.
        LifecycleRegistry[] lifecycle = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> lifecycle[0];
        lifecycle[0] = new LifecycleRegistry(owner);
        preloader.showIntro(Uri.parse("file:///missing.mp4"), owner);
        var holder = shadowOf(preloader.videoView).getFakeSurfaceHolder();
        // Creating the surface lets the intro try to play the missing file; the failure is
        // reported through onIntroVideoFinished.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        assertEquals(List.of("intro"), events);
    }
}
