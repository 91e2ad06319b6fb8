// Stand-in for React Native (com.facebook.react.bridge.WritableNativeMap): the map Java code
// creates for JavaScript. Values are held as given (an int stays an Integer), in insertion order;
// toString is the map as JSON text. The real React Native runtime is not served and its JS engine
// and renderer cannot run on the JVM.
package com.facebook.react.bridge;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WritableNativeMap implements WritableMap {

    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public void putNull(String key) {
        values.put(key, null);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        values.put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public void putMap(String key, ReadableMap value) {
        values.put(key, value);
    }

    @Override
    public void putArray(String key, ReadableArray value) {
        values.put(key, value);
    }

    /**
     * Numbers keep their boxed type here; React Native's toHashMap gives every number as a Double.
     */
    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            result.put(entry.getKey(), WritableNativeArray.toPlain(entry.getValue()));
        }
        return result;
    }

    @Override
    public String toString() {
        return new JSONObject(toHashMap()).toString();
    }
}
