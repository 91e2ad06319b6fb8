/*
 * Builder collects the values through chained setters, each returning the same builder, and
 * build() copies them into a new immutable ReactNativePluginProps through the private constructor.
 * A builder can be reused: each build() is a snapshot of its values at that moment, and later
 * setter calls leave props already built untouched. Optional values left unset read back as null,
 * shouldLoadLocalBundle as false and extraProps as "{}".
 */
package com.calletro.plugin_manager.reactnative;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;

/**
 * What a React Native plugin needs to load a screen (ReactNativeBasePlugin.loadReactNativeView).
 * Built with {@link Builder}: the activity is mandatory, the rest optional.
 */
public class ReactNativePluginProps {

    /**
     * Static so it can be created without a props instance, and the only way to get one, since the
     * props constructor is private.
     */
    public static class Builder {
        // Mandatory params
        private final Activity activity;

        // Optional params
        private String bundleURL;
        private String moduleName;
        // The JSON object text passed to the screen as its extra_props; "{}" when there are none,
        // as in InitialProperties.getBundle(Context).
        private String extraProps = "{}";
        private ReactNativeBasePlugin.ReactViewLoaderListener listener;
        /**
         * Optional callback for React instance events, passed through unchanged; null when never
         * set.
         */
        private ReactInstanceManager.ReactInstanceEventListener reactInstanceEventListener;
        private boolean shouldLoadLocalBundle = false;

        public Builder(Activity activity) {
            // The activity is not checked for null here or in build().
            this.activity = activity;
        }

        public Builder setBundleURL(String bundleURL) {
            this.bundleURL = bundleURL;
            return this;
        }

        public Builder setModuleName(String moduleName) {
            this.moduleName = moduleName;
            return this;
        }

        public Builder setExtraProps(String extraProps) {
            // Replaces the "{}" default; passing null leaves the props with null extra props
            // rather than the default.
            this.extraProps = extraProps;
            return this;
        }

        public Builder setListener(ReactNativeBasePlugin.ReactViewLoaderListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setReactInstanceEventListener(ReactInstanceManager.ReactInstanceEventListener listener) {
            this.reactInstanceEventListener = listener;
            return this;
        }

        /**
         * True loads the bundle the development packager serves (developer support on) instead of
         * the downloaded one.
         */
        public Builder setShouldLoadLocalBundle(boolean shouldLoadLocalBundle) {
            this.shouldLoadLocalBundle = shouldLoadLocalBundle;
            return this;
        }

        public ReactNativePluginProps build() {
            return new ReactNativePluginProps(this);
        }
    }

    private final Activity activity;
    private final String bundleURL;
    private final String moduleName;
    private final String extraProps;
    private final ReactNativeBasePlugin.ReactViewLoaderListener listener;
    private final ReactInstanceManager.ReactInstanceEventListener reactInstanceEventListener;
    /**
     * Final fields with getters only, so a built props never changes.
     */
    private final boolean shouldLoadLocalBundle;

    /**
     * Field-by-field copy of the builder; the props keep no reference to the builder itself.
     */
    private ReactNativePluginProps(Builder builder) {
        this.activity = builder.activity;
        this.bundleURL = builder.bundleURL;
        this.moduleName = builder.moduleName;
        this.extraProps = builder.extraProps;
        this.listener = builder.listener;
        this.reactInstanceEventListener = builder.reactInstanceEventListener;
        this.shouldLoadLocalBundle = builder.shouldLoadLocalBundle;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getBundleURL() {
        return bundleURL;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getExtraProps() {
        return extraProps;
    }

    public ReactNativeBasePlugin.ReactViewLoaderListener getListener() {
        return listener;
    }

    public ReactInstanceManager.ReactInstanceEventListener getReactInstanceEventListener() {
        return reactInstanceEventListener;
    }

    public boolean shouldLoadLocalBundle() {
        return shouldLoadLocalBundle;
    }
}
