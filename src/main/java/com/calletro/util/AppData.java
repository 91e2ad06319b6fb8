/*
 * Holds app-wide state in one lazily created singleton: a Properties table loaded from the
 * calletro.properties asset, localization strings, locale, store and a few runtime flags. Each
 * getInstance call retries restoring the singleton from JSON saved in preferences until one
 * restore succeeds. Setters that change persisted state mark the data dirty, and persistAppData
 * writes the whole current instance back as JSON on a background task only while dirty. The dirty
 * flag is shared with APDynamicConfiguration, so a change in either one causes a save.
 */
package com.calletro.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.calletro.BuildConfig;
import com.calletro.app.APDynamicConfiguration;
import com.calletro.app.CustomApplication;
import com.calletro.util.serialization.SerializationUtils;
import com.calletro.zapp.model.APAppMetaData;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Data class for information that should be saved between Activities
 */
public class AppData {

	/* Constants */
	private static final String TAG = AppData.class.getSimpleName();
	private static final String SEARCHABLE_ITEMS_KEY = "searchable items key";
	public static final String IS_APP_RUNNING = "is_app_running";
	private static final String APP_DATA_JSON = "AppDataJson";

	/**
	 * Each store the app can be built for, paired with its ZappStore counterpart, which
	 * getZappStore returns.
	 */
	public enum ApplicationStore {
		/* make sure to add them by orders*/
		android(ZappStore.google_play),
		amazon(ZappStore.amazon),
		samsung(ZappStore.samsung_store);
		ZappStore zappStore;

		ApplicationStore(ZappStore zappStore) {
			this.zappStore = zappStore;
		}

		public ZappStore getZappStore() {
			return zappStore;
		}
	}

	public enum ZappStore {
		google_play,
		amazon,
		samsung_store
	}

	/* Members */
	private static AppData _instance = null;
	private HashMap<String, String> appStrings;
	private Properties properties;
	private Locale locale = null;
	// player variable
	private boolean isPlayerRunning = false;
	// takeover event in process
	private boolean isTakeovereventInProcess = false;
	// live sync feature
	private boolean isSyncButtonActive = true;
	/**
	 * The initial store comes from the build configuration; setApplicationStore overrides it and
	 * marks the data dirty.
	 */
	private ApplicationStore applicationStore = BuildConfig.STORE;
	/**
	 * Reset in the constructor; its dirty flag is combined with this class's flag in isDirty.
	 */
	private APDynamicConfiguration dynamicConfiguration = APDynamicConfiguration.getInstance();
	private boolean accountLoadedSuccessfuly = false;
	public static HashSet<String> screensWithoutStatusBar = null;
	private static Map<String, Object> extensionMap;
	/**
	 * Starts out dirty so that the first persist call always writes. It is cleared after every
	 * persist attempt and after a successful recovery.
	 */
	private static boolean isDirty = true;
	/**
	 * Gates both persistAppData and recoverAppDataIfNeeded; nothing in this class changes it from
	 * true.
	 */
	private static boolean serializationEnabled = true;
	private transient boolean recovered = false;

	/**
	 * Runs only when no instance exists yet, and resets the shared dynamic configuration at that
	 * moment.
	 */
	private AppData() {
		dynamicConfiguration.reset();
	}

	/**
	 * Synchronized so two threads cannot both create the first instance. Recovery can swap
	 * _instance for a restored object, so the instance is read again after that call instead of
	 * being cached beforehand.
	 */
	public synchronized static AppData getInstance() {
		if (_instance == null) {
			_instance = new AppData();
		}

		_instance.recoverAppDataIfNeeded(AppContext.get());
		return _instance;
	}

	/**
	 * Resets the three runtime flags to their initial values and keeps properties, locale and
	 * strings. It does not mark the data dirty.
	 */
	public static void clearAccountData() {
		AppData appData = AppData.getInstance();
		appData.isPlayerRunning = false;
		appData.isTakeovereventInProcess = false;
		appData.isSyncButtonActive = true;
	}


	/**
	 * Although this is an instance method, it replaces the shared static map; getAPExtension
	 * returns null until this has been called.
	 */
	public void setExtensionMap(Map newExtensionMap) {
		AppData.extensionMap = newExtensionMap;
	}

	public static Object getAPExtension(String extensionKey) {
		return extensionMap != null ? extensionMap.get(extensionKey) : null;
	}


	public static void setAccountLoadedSuccessfully() {
		AppData appData = AppData.getInstance();
		appData.accountLoadedSuccessfuly = true;
	}

	public static boolean isAccountLoadedSuccessfully() {
		AppData appData = AppData.getInstance();
		return appData.accountLoadedSuccessfuly;
	}

	/**
	 * When no locale is held, parses the JSON saved under appLocale in preferences. The result is
	 * cached through the one-argument setLocale, which does not write it back.
	 */
	public static Locale getLocale() {
		Locale retLocale = getInstance().locale;

		if (retLocale == null) {
			String stringLocale = PreferenceUtil.getInstance().getStringPref(
					"appLocale", null);
			retLocale = SerializationUtils.fromJson(stringLocale, Locale.class);
			setLocale(retLocale);
		}

		return retLocale;
	}

	public static void setLocale(Locale locale) {
		setLocale(locale, false);
	}

	/**
	 * Only a true shouldPersist writes the locale to preferences; changing the locale does not set
	 * the dirty flag.
	 */
	public static void setLocale(Locale locale, boolean shouldPersist) {
		AppData appData = getInstance();

		appData.locale = locale;

		if (shouldPersist) {
			String stringLocale = SerializationUtils.toJson(locale);
			PreferenceUtil.getInstance().setStringPref("appLocale", stringLocale);
		}
	}


	public static String getCrossDomainAccountId() {
		return AppData.getProperty("crossDomainAccountsId");
	}

	public static void setIsSyncButtonActive(boolean isActive) {
		AppData appData = AppData.getInstance();
		appData.isSyncButtonActive = isActive;
	}

	public static boolean isSyncButtonActive() {
		AppData appData = AppData.getInstance();
		return appData.isSyncButtonActive;
	}

	public static void setTakeovereventInProcess(boolean isInProcess) {
		AppData appData = AppData.getInstance();
		appData.isTakeovereventInProcess = isInProcess;
	}

	public static boolean isTakeovereventInProcess() {
		AppData appData = AppData.getInstance();
		return appData.isTakeovereventInProcess;
	}

	/**
	 * Stored as the text "true" or "false", which getBooleanProperty parses back.
	 */
	public static void setBooleanProperty(String key, boolean value) {
		String booleanAsString = String.valueOf(value);
		AppData.getInstance().properties.setProperty(key, booleanAsString);
		setDirty(true);
	}

	/**
	 * Empty values read as false. Other text is trimmed and parsed case-insensitively, so " TRUE "
	 * gives true and "yes" gives false.
	 */
	public static boolean getBooleanProperty(String key) {
		boolean retVal = false;
		String boolAsStr = getProperty(key);
		if (!StringUtil.isEmpty(boolAsStr)) {
			retVal = Boolean.parseBoolean(boolAsStr.trim());
		}
		return retVal;
	}

	/**
	 * Any failure returns defaultVal, e.g. a missing key (Integer.valueOf(null) throws
	 * NumberFormatException), "12a" or " 12", which is not trimmed; "12" returns 12.
	 */
	public static int getIntegerProperty(String key, int defaultVal) {
		try {
			return Integer.valueOf(getProperty(key));
		} catch (Exception e) {
			return defaultVal;
		}
	}

	/**
	 * Function for getting values from string array (will split if using ";" to seperate values)
	 *
	 * @param key - The property key
	 * @return String[], empty array if can't find the key or the value is blank
	 */
	public static String[] getArrayProperty(String key) {
		String[] retVal = new String[0];
		String propertyVal = getProperty(key);

		if (!StringUtil.isEmpty(propertyVal)) {
			// "a;b;;c" gives [a, b, , c]; split drops trailing empty pieces, so "a;" gives [a].
			retVal = propertyVal.split(";");
		}

		return retVal;
	}

	public static String getProperty(String key) {
		return AppData.getInstance().properties.getProperty(key);
	}

	/**
	 * An empty stored value is treated like a missing one and replaced by defaultVal.
	 */
	public static String getProperty(String key, String defaultVal) {
		String retVal = getProperty(key);

		if (StringUtil.isEmpty(retVal)) {
			retVal = defaultVal;
		}

		return retVal;
	}

	/**
	 * Returns the live Properties object, so changes made through it bypass the dirty flag.
	 */
	public static Properties getProperties() {
		return AppData.getInstance().properties;
	}

	/**
	 * Each write marks the data dirty so the next persistAppData call saves it.
	 */
	public static void setProperty(String key, String value) {
		AppData.getInstance().properties.setProperty(key, value);
		setDirty(true);
	}

	public static void setAppRunning() {
		setBooleanProperty(IS_APP_RUNNING, true);
	}

	public static boolean isAppRunning() {
		boolean retVal = false;

		// The null check short-circuits before getBooleanProperty, which dereferences properties.
		if (getInstance().properties != null && getBooleanProperty(IS_APP_RUNNING)) {
			retVal = true;
		}

		return retVal;
	}

	/**
	 * On first load the parsed table becomes the properties object. Later loads copy each key in
	 * through setProperty, so asset values override existing ones while keys not in the asset
	 * remain. A missing or unreadable asset is only logged.
	 */
	public static void loadProperties(Context context) {

		try {
			Properties properties = new Properties();

			try (InputStream in = context.getAssets().open("calletro.properties")) {
				properties.load(in);
			}

			if (getInstance().properties == null) {
				getInstance().properties = properties;
			} else {
				Enumeration e = properties.propertyNames();
				while (e.hasMoreElements()) {
					String key = (String) e.nextElement();
					AppData.setProperty(key, properties.getProperty(key));
				}
			}


			// An s3_hostname entry, from the asset or set earlier, is passed to
			// APAppMetaData.setHost when non-empty.
			String s3HostNameOverride = getInstance().properties.getProperty("s3_hostname");

			if (!TextUtils.isEmpty(s3HostNameOverride)) {
				APLogger.debug(TAG, "s3_hostname key is defined as " + s3HostNameOverride);
				APAppMetaData.setHost(s3HostNameOverride);
			}

			setDirty(true);
		} catch (IOException e) {
			APLogger.error(TAG, "Missing properties file");
		}
	}

	/**
	 * Does nothing unless serialization is on and either this class or APDynamicConfiguration is
	 * dirty. The dirty flags are cleared in finally even when serializing fails, so a failed save
	 * is not repeated until something marks the data dirty again.
	 */
	public static void persistAppData(Context context) {
		if (serializationEnabled && isDirty()) {
			new AsyncTask<Void, Void, Void>(){
				@Override
				protected Void doInBackground(Void... params) {
					try {
						// Goes through getInstance, so it serializes whichever instance is current
						// when the task runs.
						String appDataJson = SerializationUtils.toJson(AppData.getInstance());
						PreferenceUtil.getInstance().setStringPref(APP_DATA_JSON, appDataJson);
					} catch (Throwable t) {
						APLogger.error(TAG, "Failed to persist AppData");
						t.printStackTrace();
					} finally {
						AppData.setDirty(false);
					}

					return null;
				}

			}.execute();
		}
	}

	/**
	 * Restores the persisted AppData once, if serialization is enabled.
	 */
    public void recoverAppDataIfNeeded(Context context) {
        // recovered is set only after a successful restore, so when no JSON is saved or parsing
        // fails, each later getInstance call tries again.
        if (serializationEnabled && !recovered) {
            try {
                if (AppContext.get() == null) {
                    AppContext.set(context);
                }

                String dataJson = PreferenceUtil.getInstance().getStringPref(APP_DATA_JSON, "");
                if (!TextUtils.isEmpty(dataJson)) {
                    AppData appData = SerializationUtils.fromJson(dataJson, AppData.class);

                    if (appData != null) {
                        // The restored object replaces the singleton; the instance this method was
                        // called on, with its default field values, is dropped.
                        _instance = appData;
                        if (_instance.locale != null) {
                            // A restored locale is applied to the application before account data
                            // is initialized.
                            CustomApplication.setApplicationLocale(_instance.locale, true);
                        }
                        _instance.initAccountData();

                        /* InitAppData has been finished*/
                        _instance.recovered = true;
                        // Clears the dirty flag so the state just restored is not written
                        // straight back.
                        AppData.setDirty(false);
                    } else {
                        APLogger.error(TAG, "AppData serialization is null");
                    }
                }
            } catch (Throwable t) {
                // Any failure, including a parse error, is logged and leaves the current instance
                // in place.
                APLogger.error(TAG, "Failed to recover AppData");
                t.printStackTrace();
            }
        }
    }

    public static ApplicationStore getApplicationStore() {
        AppData appData = getInstance();
        return appData.applicationStore;
    }

    public static void setApplicationStore(ApplicationStore applicationStore) {
        getInstance().applicationStore = applicationStore;
        setDirty(true);
    }

    /**
     * True when either this class or APDynamicConfiguration has pending changes.
     */
    private static boolean isDirty() {
        return isDirty || APDynamicConfiguration.isDirty();
    }

    /**
     * Writes both flags together, so clearing here also clears APDynamicConfiguration's flag.
     */
    private static void setDirty(boolean shouldSave) {
        isDirty = shouldSave;
        APDynamicConfiguration.setDirty(shouldSave);
    }

    public static boolean isRTL() {
        return getBooleanProperty("isRtl");
    }

    public static String getGCMRegistrationId() {
        return PreferenceUtil.getInstance().getStringPref("gcmRegistrationId", null);
    }

    public static void setGCMRegistrationId(String registrationId) {
        PreferenceUtil.getInstance().setStringPref("gcmRegistrationId", registrationId);
    }

    public static void setLocalizationStrings(HashMap<String, String> appStrings) {
        getInstance().appStrings = appStrings;
        setDirty(true);
    }

    public static HashMap<String, String> getLocalizationStrings() {
        return getInstance().appStrings;
    }

    public static boolean isZappPipesEnabled() {
        return getBooleanProperty("zappPipesEnabled");
    }

    public static boolean isUiBuilderNavBarApiUsed() {
        return getBooleanProperty("ui_builder_navigation_bar_api");
    }

    public static boolean isUiBuilderRootApiEnabled() {
        return getBooleanProperty("ui_builder_root_api");
    }

    public static boolean isUIBuilder() {
        return getBooleanProperty("isUIBuilder");
    }

    public static boolean isLoadingSequenceCached() {
        return getBooleanProperty(getLoadingSequenceCachedKey());
    }

    public static void setLoadingSequenceCached(boolean cached) {
        setBooleanProperty(getLoadingSequenceCachedKey(), cached);
    }

    /**
     * The key includes the app version code, so a new version starts with the flag unset; version
     * code 42 gives loadingSequenceCached42.
     */
    private static String getLoadingSequenceCachedKey() {
        return "loadingSequenceCached" + OSUtil.getAppVersionCode(AppContext.get());
    }

    private void initAccountData() {
    }
}
