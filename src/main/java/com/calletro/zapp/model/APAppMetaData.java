package com.calletro.zapp.model;

import com.calletro.util.AppData;

/**
 * What identifies the app's files on the platform's file host: bundle, store, version and
 * language, and the host itself.
 */
public class APAppMetaData {

    /**
     * Host name only, no scheme or slash. AppData.loadProperties replaces it with the s3_hostname
     * property when that is set.
     */
    private static String baseHost = "files.platform.example";

    private String bundle_identifier;
    /**
     * Values are kept as given, with no null or empty checks.
     */
    private AppData.ZappStore store;
    private String version;
    private String language;

    public APAppMetaData(String bundleIdentifier, AppData.ZappStore store, String version, String language) {
        this.bundle_identifier = bundleIdentifier;
        this.store = store;
        this.version = version;
        this.language = language;
    }

    /**
     * Static, so the new host applies to every instance, including ones created before this call.
     */
    public static void setHost(String host) {
        baseHost = host;
    }

    public static String getBaseHost() {
        return baseHost;
    }

    public String getBundle_identifier() {
        return bundle_identifier;
    }

    public AppData.ZappStore getStore() {
        return store;
    }

    public String getVersion() {
        return version;
    }

    public String getLanguage() {
        return language;
    }
}
