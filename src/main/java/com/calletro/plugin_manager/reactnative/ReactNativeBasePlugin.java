package com.calletro.plugin_manager.reactnative;

import com.calletro.plugin_manager.Plugin;
import com.calletro.util.StringUtil;
import com.calletro.zapp.model.APAppMetaData;

/**
 * Base for plugins that host React Native screens; getPlugin returns null until setPlugin is
 * called.
 */
public abstract class ReactNativeBasePlugin {
    public static final String DEFAULT_CALLETRO_MODULE_NAME = "RNRoot";
    private static final String DEFAULT_CALLETRO_BUNDLE_URL = "https://{{host}}/zapp/react-native-bundles/{{bundle_name}}/android/index.android.bundle";

    protected Plugin plugin;

	public void setPlugin(Plugin plugin) {
		this.plugin = plugin;
	}

	public Plugin getPlugin(){
		return this.plugin;
	}

    /**
     * loadReactNativeView loads react native view another activity
     *
     * @param reactNativePluginProps severable params needed to open react native view
     */
    public abstract void loadReactNativeView(ReactNativePluginProps reactNativePluginProps);

    /**
     * showDevOptions works only for react native apps with development support
     */
    public abstract void showDevOptions();

    /**
     * DestroyReactView is used when you no longer bundling react native screens
     */
    public abstract void destroyReactView();

    /**
     * generate default bundle url for react native screen
     *
     * @param bundleName name of bundle
     * @return default bundle url
     */
    public static String getBundleURL(String bundleName) {
		String url = null;
		if(StringUtil.isNotEmpty(bundleName)) {
			url = DEFAULT_CALLETRO_BUNDLE_URL
					.replace("{{bundle_name}}", bundleName)
					.replace("{{host}}", APAppMetaData.getBaseHost());
		}
		return url;
	}

    /***
     *
     * Used to notify that the react-native view is created.
     */
    public interface ReactViewLoaderListener {
        void onLoadStart();
        void onLoadFinished(ReactNativeViewController viewController);
        void onLoadCanceled();
        void onError(Exception error);
    }
}
