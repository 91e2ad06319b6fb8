/*
 * Keeps one random device UUID in shared preferences under the key UUID, and also copies it into
 * session storage when it is created. Reads come only from preferences, so a value placed in
 * session storage alone is not seen by getUUID.
 */
package com.calletro.identityservice;

import android.content.Context;

import com.calletro.session.SessionStorage;
import com.calletro.util.APLogger;
import com.calletro.util.PreferenceUtil;
import com.calletro.util.StringUtil;

import java.util.UUID;

public class UUIDUtil {
    /**
     * The context is not used; the result is true only when a stored value exists and is
     * non-empty.
     */
    public static boolean hasUUID(Context context) {
        return !StringUtil.isEmpty(getUUID());
    }

    public static String getUUID(Context context) {
        return getUUID();
    }

    public static String getUUID() {
        String uuidStr = PreferenceUtil.getInstance().getStringPref(getPrefKey(), null);
        APLogger.debug(UUIDUtil.class.getSimpleName(), "UUID:: " + uuidStr);
        return uuidStr;
    }

    @Deprecated
    public static void setUUID(Context context, String value) {
        setUUID();
    }

    public static void setUUID() {
        String value = UUID.randomUUID().toString();
        APLogger.debug(UUIDUtil.class.getSimpleName(), "set UUID:: " + value);
        // The same value is written under both "uuid" and "UUID" in session storage, then
        // persisted.
        SessionStorage.INSTANCE.set("uuid", value);
        SessionStorage.INSTANCE.set(getPrefKey(), value);
        PreferenceUtil.getInstance().setStringPref(getPrefKey(), value);
    }

    private static String getPrefKey() {
        return "UUID";
    }
}
