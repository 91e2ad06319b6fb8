/*
 * Loads Firebase Remote Config once and turns keys that start with a caller's prefix into a map
 * from resource name to integer. Callers queue a callback in pendingCallbacks. The first caller
 * while nothing is cached starts a fetch, and later callers wait on it. A successful fetch is
 * cached and served from then on, while an exception turns remote config off for good. None of
 * this state is guarded by locks.
 */
package com.calletro.firebase;

import android.util.Log;

import com.calletro.util.APLogger;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class FirebaseUtil
{
    public static String TAG = FirebaseUtil.class.getSimpleName();
    /**
     * Shared queue of callers awaiting a result; every notify call runs it in order and then
     * empties it.
     */
    private static ArrayList<ConfigCallback> pendingCallbacks = new ArrayList<>();
    /**
     * Once an exception clears this flag, every later request fails immediately without fetching.
     */
    private static boolean useRemoteConfig = true;
    private static FirebaseRemoteConfig cachedConfig = null;

    public interface FirebasePropertiesListener {
        void onFirebasePropertiesLoadingSuccess(HashMap<String, Integer> resListMap);
        void onFirebasePropertiesLoadingFailure();
    }

    private interface ConfigCallback {
        void onSuccess(FirebaseRemoteConfig config);
        void onFailure();
    }

    static void handleFailure() {
        notifyFailure();
    }

    /**
     * The listener gets either the parsed map or a failure, through requestConfig.
     */
    public static void getFirebaseProperties(final String prefix, final FirebasePropertiesListener listener) {

        requestConfig(new ConfigCallback() {
            @Override
            public void onSuccess(FirebaseRemoteConfig config) {
                HashMap<String, Integer> map = parseDimensions(prefix, config);
                listener.onFirebasePropertiesLoadingSuccess(map);
            }

            @Override
            public void onFailure() {
                listener.onFirebasePropertiesLoadingFailure();
            }
        });
    }

    private static void requestConfig(ConfigCallback callback) {
        if (!useRemoteConfig) {
            // Queued before notifyFailure, which fails every callback then pending, not just this
            // one.
            pendingCallbacks.add(callback);
            notifyFailure();
            return;
        }

        if (cachedConfig != null) {
            // This request is answered at once from the cache, along with any callbacks still
            // queued.
            pendingCallbacks.add(callback);
            notifySuccess(cachedConfig);
            return;
        } else {
            try {
                // An empty queue means no fetch is running, so only the first of several
                // concurrent requests starts one and the rest wait on its result.
                boolean shouldFetchConfig = pendingCallbacks.isEmpty();
                pendingCallbacks.add(callback);
                if (shouldFetchConfig) {
                    final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                    FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                            .build();
                    remoteConfig.setConfigSettings(configSettings);
                    // A cache expiration of 0 fetches fresh values on every request.
                    remoteConfig.fetch(0).addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                            // Only when the task is successful is the config activated and cached.
                            // Otherwise the cache stays null and the next request fetches again.
                            if (task.isSuccessful()) {
                                remoteConfig.activateFetched();
                                cachedConfig = remoteConfig;
                                notifySuccess(cachedConfig);
                            } else {
                                handleFailure();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Any exception from setting up or starting the fetch disables remote config and
                // fails all queued callbacks.
                Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
                useRemoteConfig = false;
                notifyFailure();
            }
        }
    }

    /**
     * Each key's text after the prefix must parse as an int, which becomes the value, and the
     * key's config string becomes the map key. For example, with prefix "dim_", a key "dim_3"
     * whose value is "icon" yields icon mapped to 3. A non-numeric suffix is logged and skipped,
     * and a repeated resource name keeps the last key read.
     */
    private static HashMap<String, Integer> parseDimensions(String prefix, FirebaseRemoteConfig config) {
        HashMap<String, Integer> map = new HashMap<>();

        Set<String> keys = config.getKeysByPrefix(prefix);
        for (String key : keys) {
            try {
                // replace removes every occurrence of the prefix, not only the leading one.
                int intPart = Integer.parseInt(key.replace(prefix, ""));
                String resourceName = config.getString(key);
                map.put(resourceName, intPart);

            } catch (NumberFormatException numEx) {
                APLogger.error(TAG, "failed to parse dimension from key " + key);
            }
        }

        return map;
    }

    private static void notifySuccess(FirebaseRemoteConfig config) {
        for (ConfigCallback callback: pendingCallbacks) {
            callback.onSuccess(config);
        }
        // Clearing after the loop lets the next request see an empty queue and start a fresh fetch
        // if nothing is cached.
        pendingCallbacks.clear();
    }

    private static void notifyFailure() {
        for (ConfigCallback callback: pendingCallbacks) {
            callback.onFailure();
        }
        pendingCallbacks.clear();
    }
}
