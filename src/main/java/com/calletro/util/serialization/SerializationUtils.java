package com.calletro.util.serialization;

import com.google.gson.Gson;

/**
 * JSON conversion with gson.
 */
public class SerializationUtils {

    /**
     * One shared instance for every call, which Gson's thread safety allows.
     */
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Null or empty JSON gives null.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
