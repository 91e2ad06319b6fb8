/*
 * Exposes a React Native module named AnalyticsBridge whose three JavaScript-callable methods log
 * the attributes and forward the event to AnalyticsAgentUtil as a plain event, the start of a
 * timed event, or its end. Each method first turns the ReadableMap into a string-to-string map.
 */
package com.calletro.reactnative;

import android.util.Log;

import com.calletro.analytics.AnalyticsAgentUtil;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsBridge extends ReactContextBaseJavaModule {

    public AnalyticsBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * @return module name.
     */
    @Override
    public String getName() {
        return "AnalyticsBridge";
    }

    @ReactMethod
    public void postEvent(String eventName, ReadableMap customAttributes) {
        // A null attributes map throws here, before anything reaches AnalyticsAgentUtil.
        Log.d("PlayerEvent", customAttributes.toString());
        AnalyticsAgentUtil.logEvent(eventName, convertToMap(customAttributes));
    }

    @ReactMethod
    public void postTimedEvent(String eventName, ReadableMap customAttributes) {
        Log.d("PlayerEvent", customAttributes.toString());
        AnalyticsAgentUtil.logTimedEvent(eventName, convertToMap(customAttributes));
    }

    @ReactMethod
    public void endTimedEvent(String eventName, ReadableMap customAttributes) {
        Log.d("PlayerEvent", customAttributes.toString());
        AnalyticsAgentUtil.endTimedEvent(eventName, convertToMap(customAttributes));
    }

    private Map<String, String> convertToMap(ReadableMap readableMap) {

        Map<String, String> map = new HashMap<String, String>();

        for(Map.Entry<String, Object> entry : readableMap.toHashMap().entrySet()){

            // A null value becomes an empty string and any other value becomes its toString form,
            // so nested maps and arrays are flattened to text and a JavaScript number 3 arrives as
            // "3.0", because React Native numbers come through as doubles.
            String value = entry.getValue() != null ? entry.getValue().toString() : "";

            map.put(entry.getKey(), value);
        }

        return map;

    }
}
