package com.calletro.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class RemotePropertiesUtil {

    /**
     * The app's properties as string pairs, for matching macro parameters. Empty before the
     * properties are loaded.
     */
    public static Map<String, String> getParametersForMatching() {
        // A new map on every call, so callers may change it without touching the properties.
        Map<String, String> parameters = new HashMap<String, String>();
        Properties properties = AppData.getProperties();
        if (properties != null) {
            // Includes default properties and skips any key or value that is not a String.
            for (String name : properties.stringPropertyNames()) {
                parameters.put(name, properties.getProperty(name));
            }
        }
        return parameters;
    }
}
