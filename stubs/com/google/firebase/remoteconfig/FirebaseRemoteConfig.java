// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig).
// There is no Firebase backend here: the values a fetch delivers come from a "server" a run sets
// with setServerValues, and failNextFetch makes the next fetch fail. A fetch completes on the
// main looper (posted, never inside fetch() itself); fetched values become current only through
// activateFetched.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;
    private static final Map<String, String> serverValues = new HashMap<>();
    private static boolean failNextFetch;
    private static boolean unavailable;
    private static int fetchCount;

    private final Map<String, String> activeValues = new HashMap<>();
    private Map<String, String> fetchedValues;
    private FirebaseRemoteConfigSettings configSettings;

    private FirebaseRemoteConfig() {
    }

    /**
     * The process-wide instance. Throws IllegalStateException while setUnavailable(true) is in
     * effect, as when Firebase has not been set up in the app.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (unavailable) {
            throw new IllegalStateException("Firebase is not available in this process");
        }
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.configSettings = settings;
    }

    /**
     * Starts a fetch of the server values. The returned task completes when the main looper runs
     * the posted fetch: successfully with a copy of the server values at that moment, or as a
     * failure when failNextFetch was called before this fetch started. The stand-in keeps no
     * cache, so every fetch reaches the server whatever the expiration.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        final Task<Void> task = new Task<>();
        final boolean fails;
        synchronized (FirebaseRemoteConfig.class) {
            fetchCount++;
            fails = failNextFetch;
            failNextFetch = false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!fails) {
                    synchronized (FirebaseRemoteConfig.class) {
                        fetchedValues = new HashMap<>(serverValues);
                    }
                }
                task.complete(!fails);
            }
        });
        return task;
    }

    /**
     * Makes the last fetched values the current ones. Returns false when there were no fetched
     * values waiting to be activated.
     */
    public boolean activateFetched() {
        if (fetchedValues == null) {
            return false;
        }
        activeValues.clear();
        activeValues.putAll(fetchedValues);
        fetchedValues = null;
        return true;
    }

    /**
     * The current keys starting with the prefix, sorted.
     */
    public Set<String> getKeysByPrefix(String prefix) {
        Set<String> keys = new TreeSet<>();
        for (String key : activeValues.keySet()) {
            if (prefix == null || key.startsWith(prefix)) {
                keys.add(key);
            }
        }
        return keys;
    }

    /**
     * The current value of the key, or "" when it has none.
     */
    public String getString(String key) {
        String value = activeValues.get(key);
        return value != null ? value : "";
    }

    // region Control of the stand-in (for runs and tests)

    /**
     * Replaces the values the server holds; fetches that complete afterwards deliver them.
     */
    public static synchronized void setServerValues(Map<String, String> values) {
        serverValues.clear();
        serverValues.putAll(values);
    }

    /**
     * Makes the next fetch that starts fail (once).
     */
    public static synchronized void failNextFetch() {
        failNextFetch = true;
    }

    /**
     * While true, getInstance throws IllegalStateException.
     */
    public static synchronized void setUnavailable(boolean isUnavailable) {
        unavailable = isUnavailable;
    }

    /**
     * How many fetches have started since the last reset.
     */
    public static synchronized int getFetchCount() {
        return fetchCount;
    }

    /**
     * Forgets the instance (with its fetched and current values), the server values, the pending
     * failure, the unavailable flag and the fetch count.
     */
    public static synchronized void reset() {
        instance = null;
        serverValues.clear();
        failNextFetch = false;
        unavailable = false;
        fetchCount = 0;
    }

    // endregion
}
