/*
 * Gathers debug-mode helpers that read and write flags through PreferenceUtil and AppData.
 * getIsInDebugMode reads the app's BuildConfig.DEBUG by reflection, and both the crash-mail
 * handler and setCalletroMember depend on it. Server types are kept in two places: preferences
 * hold the chosen values, and AppData properties hold copies that getPropertiesServerData reads
 * back, with 1 as the fallback. Analytics event descriptions are built only when the member flag
 * is set in preferences. They are then either shown as a toast and copied to the clipboard, or
 * only logged.
 */
package com.calletro.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.calletro.analytics.AnalyticsAgentUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Util class responsible for all the data related to debug mode
 */
public class APDebugUtil {

	/*Constants*/
	public final static String SHOW_DEBUG_DIALOG = "show_debug_dialog";
	public final static String THIRD_PARTY_SERVER_KEY = "third_party_server_key";
	public final static String ENABLE_MAILING_EXCEPTIONS = "enable_mailing_exceptions";
	public final static String ENABLE_REACT_NATIVE_LOAD_LOCAL_BUNDLE = "enable_rn_local_bundle";

	/**
	 * Key read from AppData properties in OnApplicationLoaded; when it parses to true, the
	 * crash-mail handler is not installed.
	 */
	private static final String IGNORE_EXCEPTION_HANDLER = "ignore_exception_handler";
	private static final String IGNORE_MANIFEST_CHECKER = "ignore_manifest_checker";
	/**
	 * Preference key for the member flag that gates the clipboard toast and the analytics
	 * descriptions.
	 */
	private static final String CALLETRO_MEMBER = "calletro_member";
	public static final String LOCAL_DATASOURCE_URL = "local_datasource_url";

	private static final String TAG = APDebugUtil.class.getSimpleName();

	/**
	 * Builds the class name from OSUtil's package name and reads its public DEBUG field. Any
	 * failure, such as the class or field being absent, leaves the result false.
	 */
	public static boolean getIsInDebugMode(){
		boolean isDebug = false;

		try {
			Class<?> cls = Class.forName(OSUtil.getPackageName() + ".BuildConfig");
			Field field = cls.getField("DEBUG");
			// The null receiver works because BuildConfig.DEBUG is static.
			isDebug = field.getBoolean(null);
		}
		catch (Exception ex){
			/*In case of any exception (expecting the error of class wasn't found, which means there is no BuildConfig class, return false*/
		}
		return isDebug;
	}

	/**
	 * With a null map, reads both server types from preferences (default 1) into a new map.
	 * Otherwise it stores the given values into preferences. Either way, both values are then
	 * mirrored into AppData, so AppData ends up holding the same two numbers as preferences.
	 */
	public static void setServerProperties(HashMap<String,Integer> hashMap) {

		PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();

		if (hashMap == null) {
			hashMap = new HashMap<String,Integer>();
			hashMap.put("server_type", preferenceUtil.getIntPref(
					"server_type", 1));
			hashMap.put("stars_server_type",preferenceUtil.getIntPref(
					"stars_server_type", 1));
		} else{
			preferenceUtil.setIntPref("server_type", hashMap.get("server_type"));
			preferenceUtil.setIntPref("stars_server_type", hashMap.get("stars_server_type"));
		}

		// String.valueOf turns each Integer into decimal text, e.g. 2 becomes "2", which
		// getPropertiesServerData parses back.
		AppData.setProperty("server_type", String.valueOf(hashMap.get("server_type")));
		AppData.setProperty("stars_server_type", String.valueOf(hashMap.get("stars_server_type")));
	}

	/**
	 * Reads both server types back from AppData properties. A value that is empty or rejected by
	 * StringUtil.isANumber becomes 1, while "3" yields 3.
	 */
	public static HashMap<String,Integer> getPropertiesServerData() {

		HashMap<String,Integer> hashMap = new HashMap<String,Integer>(3);
		String serverType = AppData.getProperty("server_type");
		String starsServerType = AppData.getProperty("stars_server_type");

		hashMap.put("server_type", (!StringUtil.isEmpty(serverType) && StringUtil.isANumber(serverType)) ? Integer.parseInt(serverType) : 1);
		hashMap.put("stars_server_type", (!StringUtil.isEmpty(starsServerType) && StringUtil.isANumber(starsServerType)) ? Integer.parseInt(starsServerType) : 1);

		return hashMap;
	}

	/**
	 * Installs the crash-mail handler unless the ignore_exception_handler property parses to true.
	 * getBooleanProperty treats an empty value as false, so by default the setup step runs.
	 */
	public static void OnApplicationLoaded(Context context) {

		AppData.getBooleanProperty(IGNORE_MANIFEST_CHECKER);

		if (!AppData.getBooleanProperty(IGNORE_EXCEPTION_HANDLER)) {
			setDefaultUncaughtExceptionHandler();
		}
	}

	/**
	 * False when the preference was never set.
	 */
	public static boolean shouldLoadReactNativeLocalBundle(){
		return PreferenceUtil.getInstance().getBooleanPref(ENABLE_REACT_NATIVE_LOAD_LOCAL_BUNDLE,false);
	}

	/**
	 * Installs a handler only when the build is a debug build and the mailing preference is on;
	 * that preference defaults to true. The previous default handler is captured first, so
	 * whatever was installed before still runs after the mail step.
	 */
	private static void setDefaultUncaughtExceptionHandler() {
		boolean mailException = PreferenceUtil.getInstance().getBooleanPref(
				ENABLE_MAILING_EXCEPTIONS, true);

		if (getIsInDebugMode() && mailException) {
			final Thread.UncaughtExceptionHandler oldHandler = Thread
					.getDefaultUncaughtExceptionHandler();

			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

				@Override
				public void uncaughtException(final Thread t, final Throwable e) {
					StringBuilder sb = new StringBuilder();
					try {
						// "logcat -d" dumps the current buffer and exits instead of streaming, so
						// the read loop below ends at end of stream.
						Process process = Runtime.getRuntime().exec(
								"logcat -d");
						BufferedReader bufferedReader = new BufferedReader(
								new InputStreamReader(
										process.getInputStream()));


						String line;
						while ((line = bufferedReader.readLine()) != null) {
							sb.append(line);
						}

						// The stack trace followed by device data forms the mail body. The logcat
						// text goes only to the error log below.
						final Writer writer = new StringWriter();
						final PrintWriter printWriter = new PrintWriter(writer);
						e.printStackTrace(printWriter);
						Context context = AppContext.get();
						// The recipient comes from a string resource looked up by name at run
						// time.
						OSUtil.launchMail(context, new String[] { context
								.getResources().getString(
										OSUtil.getStringResourceIdentifier(
												"debug_mail_address"))
								}, "crash log - "
								+ OSUtil.getPackageName(),
								writer.toString() + "\n"
										+ OSUtil.getDeviceData(context), false);

						Log.e("TestApplication", "Uncaught exception is: "
								+ sb.toString());


					} catch (IOException err) {
						// Only IOException is caught and logged here; any other exception still
						// runs the finally block and then leaves this method.
						Log.d("TestApplication", err.getMessage());
					} finally {
						// Runs even when the logcat read or the mail launch fails.
						if (oldHandler != null) {
							oldHandler.uncaughtException(t, e);
						}
					}
				}
			});
		}
	}


	/**
	 * Always logs the message at debug level. For members it also copies the message to the
	 * clipboard under the label "properties copied" and shows it as a long toast, using
	 * AppContext.get() for both.
	 */
	public static void printMessage(String message) {
		if(isCalletroMember()){
			ClipboardManager cm = (ClipboardManager) AppContext.get().getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("properties copied",message);
			cm.setPrimaryClip(clip);
			Toast.makeText(AppContext.get(),message,Toast.LENGTH_LONG).show();
		}
		APLogger.debug(TAG,message);
	}

	/**
	 * Sets the flag only in debug builds; in other builds the call does nothing.
	 */
	public static void setCalletroMember() {
		if(getIsInDebugMode()){
			PreferenceUtil.getInstance().setBooleanPref(CALLETRO_MEMBER, true);
		}
	}

	public static boolean isCalletroMember() {
		return PreferenceUtil.getInstance().getBooleanPref(CALLETRO_MEMBER, false);
	}



	/**
	 * getAnalyticsEventData returns null for non-members, and the isNotEmpty check skips that
	 * case, so only members see anything.
	 */
	public static void displayAnalyticsEventData(AnalyticsAgentUtil.DataTypes dataType, List listProviders, String dataValue, String funcName, Map<String, String> hashMap) {
		String data = getAnalyticsEventData(dataType, listProviders, dataValue, funcName, hashMap);
		if (StringUtil.isNotEmpty(data)) {
			APDebugUtil.printMessage(data);
		}
	}

	/**
	 * Same as the overload above, with no property map.
	 */
	public static void displayAnalyticsEventData(AnalyticsAgentUtil.DataTypes dataType, List listProviders, String dataValue, String funcName) {
		String data = getAnalyticsEventData(dataType, listProviders, dataValue, funcName,null);
		if (StringUtil.isNotEmpty(data)) {
			APDebugUtil.printMessage(data);
		}
	}


	/**
	 * Like displayAnalyticsEventData, but only writes to the debug log, with no clipboard or
	 * toast.
	 */
	public static void logAnalyticsEventData(AnalyticsAgentUtil.DataTypes dataType, List listProviders, String dataValue, String funcName, Map<String, String> hashMap) {
		String data = getAnalyticsEventData(dataType, listProviders, dataValue, funcName, hashMap);
		if (StringUtil.isNotEmpty(data)) {
			APLogger.debug(TAG,data);
		}
	}

	/**
	 * Same as the overload above, with no property map.
	 */
	public static void logAnalyticsEventData(AnalyticsAgentUtil.DataTypes dataType, List listProviders, String dataValue, String funcName) {
		String data = getAnalyticsEventData(dataType, listProviders, dataValue, funcName,null);
		if (StringUtil.isNotEmpty(data)) {
			APLogger.debug(TAG,data);
		}
	}


	/**
	 * Returns null unless the member flag is set. Otherwise it joins four sections in order: data
	 * type, data value, the property map and the providers whose class declares a method named
	 * funcName. Example: type X, value v, map {a=1} and one provider class Foo declaring funcName
	 * give "Data type: X\nData value: v\nData property\nkeya1\nProviders:\nFoo , ".
	 */
	public static String getAnalyticsEventData(AnalyticsAgentUtil.DataTypes dataType, List listProviders, String dataValue, String funcName, Map<String, String> hashMap) {

		/* Debug purpose */
		if (APDebugUtil.isCalletroMember()) {

			String typeStr;
			String dataStr;
			StringBuilder dataMapStr;
			StringBuilder providersStr;

			/* Printing data type */
			typeStr = "Data type: " + dataType.toString() + "\n";

			/* Printing data value */
			dataStr = "Data value: " + dataValue + "\n";

			/* Printing event data :  */
			dataMapStr = new StringBuilder("Data property\n");
			/* Print data property */
			if (hashMap != null) {
				// Each entry is written as "key", then the key, then the value; a null value is
				// written as the text null.
				for (Map.Entry<String, String> pair : hashMap.entrySet()) {
					if (pair.getValue() != null) {
						dataMapStr.append("key" + pair.getKey() + pair.getValue() + "\n");
					} else {
						dataMapStr.append("key" + pair.getKey() + "null" + "\n");
					}
				}
			}

			/* Printing providers name */
			providersStr = new StringBuilder("Providers:\n");
			if (listProviders != null) {
				// A set, so a class matched more than once is listed once, e.g. two instances of
				// one class or overloads named funcName. HashSet iteration means the listed order
				// is not fixed.
				Set<String> providerNames = new HashSet<String>();
				/* find all the name of providers that support this method:  */
				for (Object provider : listProviders) {
					// Each provider is checked in its own try block, so a reflection failure on
					// one provider still lets the rest be matched.
					try {
						// getDeclaredMethods sees only methods declared in the provider's own
						// class. A provider that inherits funcName without redeclaring it is
						// therefore not listed.
						Method[] methods = provider.getClass().getDeclaredMethods();
						for (int i = 0; i < methods.length; i++) {
							Method m = methods[i];
							if (m.getName().equals(funcName)) {
								providerNames.add(provider.getClass().getSimpleName());
							}
						}
					} catch (Exception e) {
						APLogger.debug(TAG,"fail to find providers\n");
					}
				}

				for (String providerName : providerNames) {
					providersStr.append(providerName);
					providersStr.append(" , ");
				}

				if (!providerNames.isEmpty()) {
					APLogger.debug(TAG,"for func=" + funcName + "support providers=" + providersStr);
				} else {
					APLogger.debug(TAG,"no support providers for func=" + funcName);
				}
			} else {
				APLogger.debug(TAG,"the analytics providers never init");
			}

			return typeStr + dataStr + dataMapStr + providersStr;
		}

		return null;
	}
}
