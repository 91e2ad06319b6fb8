/*
 * Checks how FirebaseUtil.getFirebaseProperties queues requests, fetches once, caches the result
 * and reports failures, with the test class itself as the listener. Each callback is recorded in
 * order. setUp uses reflection to reset remote config and three static fields, so every test
 * starts with no cached map, remote config switched on and an empty callback queue. The fetch
 * result is delivered on the Robolectric main looper. A request made without idling that looper
 * therefore stays queued until a later request idles it.
 */
package com.calletro.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FirebaseUtilTest implements FirebaseUtil.FirebasePropertiesListener {
    /**
     * Holds each delivered map or the "failure" marker in arrival order, so one assertion checks
     * both the count and the sequence of callbacks.
     */
    private final List<Object> results = new ArrayList<>();

    public void onFirebasePropertiesLoadingSuccess(HashMap<String, Integer> map) {
        results.add(map);
    }

    public void onFirebasePropertiesLoadingFailure() {
        results.add("failure");
    }

    @Before
    public void setUp() throws Exception {
        FirebaseRemoteConfig.reset();
        set("cachedConfig", null);
        set("useRemoteConfig", true);
        set("pendingCallbacks", new ArrayList<>());
    }

    /**
     * Fields are looked up by name, so renaming any of the three static fields makes
     * getDeclaredField throw and every test fails in setUp.
     */
    private static void set(String name, Object value) throws Exception {
        Field f = FirebaseUtil.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private void request(boolean idle) {
        FirebaseUtil.getFirebaseProperties("dim_", this);
        if (idle) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void queuedCallbacksShareOneFetchThenCache() {
        // Only "dim_12" has both the requested prefix and a numeric suffix, so the expected map is
        // title→12. "dim_x" has no number after the prefix, and "other_3" lacks the prefix.
        FirebaseRemoteConfig.setServerValues(Map.of("dim_12", "title", "dim_x", "bad", "other_3", "z"));
        // This request is not idled, so its callback waits in the queue. The next request idles
        // the looper and both are answered from the same fetch.
        request(false);
        request(true);
        Map<String, Integer> dims = Map.of("title", 12);
        assertEquals(List.of(dims, dims), results);
        // Served from the cache without idling the looper, which is why the fetch count is still
        // 1.
        request(false);
        assertEquals(List.of(dims, dims, dims), results);
        assertEquals(1, FirebaseRemoteConfig.getFetchCount());
    }

    @Test
    public void failedFetchFailsQueuedThenRefetches() {
        FirebaseRemoteConfig.setServerValues(Map.of("dim_7", "logo"));
        // Only one fetch fails. Both queued requests get a failure, then the third request fetches
        // again (count 2) and succeeds.
        FirebaseRemoteConfig.failNextFetch();
        request(false);
        request(true);
        assertEquals(List.of("failure", "failure"), results);
        request(true);
        assertEquals(List.of("failure", "failure", Map.of("logo", 7)), results);
        assertEquals(2, FirebaseRemoteConfig.getFetchCount());
    }

    @Test
    public void unavailableFailsAtOnceAndStaysOff() {
        // While unavailable, the request fails with no looper idle and no fetch. It still fails
        // after availability returns, so the switch-off sticks.
        FirebaseRemoteConfig.setUnavailable(true);
        request(false);
        FirebaseRemoteConfig.setUnavailable(false);
        request(false);
        assertEquals(List.of("failure", "failure"), results);
        assertEquals(0, FirebaseRemoteConfig.getFetchCount());
    }
}
