/*
 * Builds the Bundle of initial properties handed to a React Native view. It holds the app settings
 * serialized to JSON, the text of the styles.json asset, the package name, the URL scheme prefix,
 * the localization strings as JSON, device and version values, a UUID, the RTL flag and a
 * caller-supplied extra-properties string. The one-argument getBundle passes "{}" as the extra
 * properties. Both helpers catch their errors and log them, so a failing key or an unreadable
 * asset leaves a gap instead of failing the whole bundle.
 */
package com.calletro.reactnative.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.calletro.identityservice.UUIDUtil;
import com.calletro.util.AppContext;
import com.calletro.util.AppData;
import com.calletro.util.OSUtil;
import com.facebook.common.internal.ByteStreams;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class InitialProperties {

    public static Bundle getBundle(Context context) {
        return getBundle(context, "{}");
    }

    /**
     * Each call puts every key except localization, which is added only when the strings map is
     * non-null. extraProperties is stored as given, without parsing.
     */
    public static Bundle getBundle(Context context, String extraProperties) {
        final Bundle props = new Bundle();
        // Settings
        Properties settings = AppData.getProperties();
        String json = propertiesToJson(settings);
        props.putString("settings", json);

        // Styles
        props.putString("styles", readAsset(context, "styles.json"));
        props.putString("BundleIdentifier", context.getPackageName());
        props.putString("urlScheme", AppData.getProperty("url_scheme_prefix"));

        // Localization
        HashMap<String, String> localizationStrings = AppData.getLocalizationStrings();
        if (localizationStrings != null) {
            JSONObject obj = new JSONObject(localizationStrings);
            props.putString("localization", obj.toString());
        }
        props.putBoolean("is_tablet", OSUtil.isTablet());
        props.putInt("app_version_code", OSUtil.getAppVersionCode(AppContext.get()));
        props.putString("uuid", UUIDUtil.getUUID());
        props.putString("extra_props", extraProperties);

        // RTL
        props.putBoolean("isRTL", AppData.isRTL());
        return props;
    }

    private static String propertiesToJson(Properties settings) {
        JSONObject obj = new JSONObject();
        // propertyNames also includes defaults, but settings.get reads only the main table, so a
        // key that exists only as a default is left out of the JSON.
        for (Enumeration<?> e = settings.propertyNames(); e.hasMoreElements(); ) {
            String key = (String) e.nextElement();
            try {
                // A key whose put throws JSONException is logged and skipped, and the remaining
                // keys are still written.
                obj.put(key, settings.get(key));
            } catch (JSONException e1) {
                Log.e("InitialProperties", "Error parsing property named: " + key);
            }
        }
        return obj.toString();
    }

    private static String readAsset(Context context, String fileName) {
        String contents = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            contents = new String(ByteStreams.toByteArray(is));
            is.close();
        } catch (Exception e) {
            Log.e("InitialProperties", "Error parsing resource file: " + fileName);
        }
        return contents;
    }

}
