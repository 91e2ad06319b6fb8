// Stand-in for React Native (com.facebook.react.bridge.WritableNativeArray): the array Java code
// creates for JavaScript. Values are held as given (an int stays an Integer), in order; toString
// is the array as JSON text. The real React Native runtime is not served and its JS engine and
// renderer cannot run on the JVM.
package com.facebook.react.bridge;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class WritableNativeArray implements WritableArray {

    private final List<Object> values = new ArrayList<>();

    @Override
    public void pushNull() {
        values.add(null);
    }

    @Override
    public void pushBoolean(boolean value) {
        values.add(value);
    }

    @Override
    public void pushDouble(double value) {
        values.add(value);
    }

    @Override
    public void pushInt(int value) {
        values.add(value);
    }

    @Override
    public void pushString(String value) {
        values.add(value);
    }

    @Override
    public void pushMap(ReadableMap value) {
        values.add(value);
    }

    @Override
    public void pushArray(ReadableArray value) {
        values.add(value);
    }

    /**
     * Numbers keep their boxed type here; React Native's toArrayList gives every number as a
     * Double.
     */
    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> result = new ArrayList<>();
        for (Object value : values) {
            result.add(toPlain(value));
        }
        return result;
    }

    @Override
    public String toString() {
        return new JSONArray(toArrayList()).toString();
    }

    /**
     * A held value in plain Java form: nested maps and arrays become HashMaps and ArrayLists.
     */
    static Object toPlain(Object value) {
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        }
        if (value instanceof ReadableArray) {
            return ((ReadableArray) value).toArrayList();
        }
        return value;
    }
}
