/*
 * Launcher activity that runs two branches side by side: the preloader view on screen, and a chain
 * of data loads (plugin configurations, then localization strings, then a request for all React
 * Native bundles). Either branch may end first, so each sets its flag and calls loadRootScreen.
 * That method goes on only when both flags are set, and only once. A failure in the plugin or
 * localization step is reported and the chain still continues to the root screen. The loaded React
 * view is added to the root container on the UI thread.
 */
package com.dallero;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calletro.app.CustomApplication;
import com.calletro.loader.json.APPluginsLoader;
import com.calletro.model.APPreloadURLType;
import com.calletro.plugin_manager.Plugin;
import com.calletro.plugin_manager.PluginManager;
import com.calletro.plugin_manager.reactnative.ReactNativeBasePlugin;
import com.calletro.plugin_manager.reactnative.ReactNativePluginManager;
import com.calletro.plugin_manager.reactnative.ReactNativePluginProps;
import com.calletro.plugin_manager.reactnative.ReactNativeViewController;
import com.calletro.reactnative.utils.BundleRepository;
import com.calletro.util.AppData;
import com.calletro.util.GeneralExceptionHandler;
import com.calletro.util.OSUtil;
import com.calletro.util.asynctask.AsyncTaskListener;
import com.calletro.util.ui.ApplicationPreloader;
import com.calletro.util.ui.PreloaderListener;
import com.calletro.zapp.loader.LocalizationLoader;
import com.calletro.zapp.model.APAppMetaData;

import java.util.HashMap;

/**
 * Launcher: shows the preloader while the remote plugin configurations, the localization strings
 * and the React Native bundles load, then shows the root screen of the default React Native plugin.
 */
public class MainActivity extends Activity implements PreloaderListener, ReactNativeBasePlugin.ReactViewLoaderListener {

    private ApplicationPreloader preloader;
    /**
     * Set by onPreloaderFinish, or directly in onDataLoaded for an Image preloader. It is one of
     * the two conditions loadRootScreen waits for.
     */
    private boolean preloaderFinished;
    private boolean dataLoaded;
    /**
     * Non-null once loadRootScreen has begun loading, which stops any later call from loading the
     * root screen again.
     */
    private ReactNativeBasePlugin rootPlugin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preloader = findViewById(R.id.app_preloader);
        preloader.setListener(this);
        // The property holds an APPreloadURLType constant name, and None is used when the property
        // is absent. valueOf throws IllegalArgumentException for a name that matches no constant.
        preloader.setPreloadType(APPreloadURLType.valueOf(AppData.getProperty("preload_url_type", APPreloadURLType.None.name())));
        preloader.setPreloadUrl(AppData.getProperty("preload_url"));
        preloader.setExposureTime(AppData.getProperty("preload_exposure_time"));
        // The data loads start before the preloader loads its view, so their callbacks may come
        // before or after the preloader finishes.
        fetchPluginConfigurations();
        preloader.loadView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppData.persistAppData(this);
    }

    private void fetchPluginConfigurations() {
        new APPluginsLoader(this, new AsyncTaskListener<String>() {
            @Override
            public void onTaskComplete(String json) {
                PluginManager.getInstance().setRemotePluginConfiguration(json);
                loadLocalization();
            }

            @Override
            public void handleException(Exception e) {
                // On failure the error is reported and localization still loads, so one failed
                // step does not stop the chain.
                GeneralExceptionHandler.handleException(MainActivity.this, e);
                loadLocalization();
            }
        }).load();
    }

    private void loadLocalization() {
        // Identifies the app's files on the file host by bundle id, store, app version and locale
        // string for LocalizationLoader.
        APAppMetaData metaData = new APAppMetaData(OSUtil.getBundleId(), AppData.getApplicationStore().getZappStore(),
                OSUtil.getAppVersion(this), CustomApplication.getApplicationLocaleString());
        new LocalizationLoader(metaData).getLocalization().subscribe(strings -> {
            AppData.setLocalizationStrings(new HashMap<>(strings));
            onDataLoaded();
        }, error -> {
            // The error callback receives a Throwable. A non-Exception is wrapped so the handler,
            // which takes an Exception, can report it, and the data still counts as loaded.
            GeneralExceptionHandler.handleException(this, error instanceof Exception ? (Exception) error : new Exception(error));
            onDataLoaded();
        });
    }

    private void onDataLoaded() {
        new BundleRepository(this).fetchAllReactNativeBundles();
        dataLoaded = true;
        // The Image preloader never finishes by itself: it is the loading screen of the data loads.
        if (preloader.getPreloadType() == APPreloadURLType.Image) {
            preloader.setVisibility(View.GONE);
            preloaderFinished = true;
        }
        loadRootScreen();
    }

    private void loadRootScreen() {
        // Example: the preloader finishes first while dataLoaded is false, so this returns.
        // onDataLoaded later calls again with both flags set and rootPlugin null, and loading goes
        // on.
        if (!preloaderFinished || !dataLoaded || rootPlugin != null) {
            return;
        }
        rootPlugin = ReactNativePluginManager.getReactNativeDefaultPlugin();
        Plugin plugin = rootPlugin.getPlugin();
        // The plugin's own bundle URL wins. Without one, the URL for the default module name is
        // used.
        String bundleUrl = plugin.reactBundleUrl != null ? plugin.reactBundleUrl
                : ReactNativeBasePlugin.getBundleURL(ReactNativeBasePlugin.DEFAULT_CALLETRO_MODULE_NAME);
        rootPlugin.loadReactNativeView(new ReactNativePluginProps.Builder(this)
                .setModuleName(ReactNativeBasePlugin.DEFAULT_CALLETRO_MODULE_NAME)
                .setBundleURL(bundleUrl)
                .setListener(this)
                .build());
    }

    @Override
    public void onPreloaderStart() {
    }

    @Override
    public void onPreloaderFinish() {
        preloaderFinished = true;
        loadRootScreen();
    }

    @Override
    public void onIntroVideoFinished() {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFinished(ReactNativeViewController viewController) {
        // The listener may be called off the UI thread, so the view is attached through
        // runOnUiThread.
        runOnUiThread(() -> ((ViewGroup) findViewById(R.id.root_container)).addView(viewController.getView()));
    }

    @Override
    public void onLoadCanceled() {
    }

    @Override
    public void onError(Exception error) {
        runOnUiThread(() -> GeneralExceptionHandler.handleException(this, error));
    }
}
