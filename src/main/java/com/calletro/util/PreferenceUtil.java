/*
 * Typed get and set wrappers around the default SharedPreferences, reached through one eagerly
 * built instance. Each call looks up the preferences from whatever AppContext.get() returns at
 * that moment.
 */
package com.calletro.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Typed access to the default shared preferences of the application context.
 */
public class PreferenceUtil {

    /**
     * Created when the class loads. The private constructor keeps it the only instance.
     */
    private static final PreferenceUtil instance = new PreferenceUtil();

    private PreferenceUtil() {
    }

    public static PreferenceUtil getInstance() {
        return instance;
    }

    /**
     * Read on every call, so a new application context set in AppContext is followed.
     */
    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.get());
    }

    public String getStringPref(String key, String defaultValue) {
        // Returns the default when the key is absent. A key stored with another type makes
        // SharedPreferences throw ClassCastException.
        return getPreferences().getString(key, defaultValue);
    }

    public void setStringPref(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the value.
        getPreferences().edit().putString(key, value).apply();
    }

    public int getIntPref(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public void setIntPref(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public boolean getBooleanPref(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public void setBooleanPref(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
