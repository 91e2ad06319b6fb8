/*
 * Reads the locale from the application's resource configuration and falls back to the system
 * locale when that is null. It can also replace the configured locale and, if asked, persist it as
 * JSON in preferences.
 */
package com.calletro.app;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.calletro.util.AppContext;
import com.calletro.util.PreferenceUtil;
import com.calletro.util.serialization.SerializationUtils;

import java.util.Locale;

/**
 * Convenience class for quick access to the application state.
 */
public class CustomApplication {

    public static Locale getApplicationLocale() {
        Locale locale = AppContext.get().getResources().getConfiguration().locale;

        // Fall back to the device locale when the application has none
        if (locale == null) {
            locale = getDefaultDeviceLocale();
        }
        
        return locale;
    }
    
    public static String getApplicationLocaleString() {
    	Locale locale = getApplicationLocale();
    	// The result stays null only when both the application and the system locale are null.
    	String localeString = null;
    	if (locale != null) {
    		localeString = locale.getLanguage();
    		// Java's Locale can report Hebrew under the older code iw, so it is changed to he. For
    		// example, a Hebrew locale yields he here, not iw.
    		if ("iw".equals(localeString)) {
    			localeString = "he";
    		}
    	}
    	return localeString;
    }
    

    /**
     * Does not go through AppData, which calls this while it recovers.
     */
    public static void setApplicationLocale(Locale locale, boolean persist) {
        Resources resources = AppContext.get().getResources();
        // The configuration is copied, and the copy is changed and applied, instead of editing the
        // live object in place.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        if (persist) {
            // The key literal matches APProperties.APP_LOCALE.
            PreferenceUtil.getInstance().setStringPref("appLocale", SerializationUtils.toJson(locale));
        }
    }

    public static Locale getDefaultDeviceLocale(){
        return Resources.getSystem().getConfiguration().locale;
    }
	
}
