package com.calletro.util.AnalyticsStorage;

import android.content.Context;

import com.calletro.identityservice.UUIDUtil;
import com.calletro.util.AppContext;
import com.calletro.util.OSUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The default properties every analytics event carries, read from the app's data on each call.
 */
public class AnalyticsStorage {

    /**
     * A value that is null (e.g. no uuid yet) is left out.
     */
    public Map<String, String> getDefaultMapProperties() throws JSONException {
        // Rebuilt on each call, so a uuid created later shows up next time.
        JSONObject defaults = getDefaultProperties();
        // A HashMap, so key order is not kept.
        Map<String, String> properties = new HashMap<>();
        Iterator<String> keys = defaults.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // getString turns any stored value into text. All values put here are already strings.
            properties.put(key, defaults.getString(key));
        }
        return properties;
    }

    private JSONObject getDefaultProperties() throws JSONException {
        // AppContext.set must have run first. Otherwise getAppVersion gets null and throws
        // NullPointerException.
        Context context = AppContext.get();
        JSONObject defaults = new JSONObject();
        defaults.put("app_version", OSUtil.getAppVersion(context));
        defaults.put("bundle_id", OSUtil.getBundleId());
        defaults.put("device_model", OSUtil.getDeviceModel());
        // Stored as text, e.g. 30 becomes "30".
        defaults.put("os_version", String.valueOf(OSUtil.getAPIVersion()));
        defaults.put("uuid", UUIDUtil.getUUID());
        return defaults;
    }
}
