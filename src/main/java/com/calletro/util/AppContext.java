package com.calletro.util;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own.
 */
public class AppContext {

    /**
     * Null until set is first called.
     */
    private static Context context;

    public static Context get() {
        return context;
    }

    /**
     * Keeps the application context of the given context, so an Activity passed here is not held.
     */
    public static void set(Context newContext) {
        Context applicationContext = newContext != null ? newContext.getApplicationContext() : null;
        // Falls back to newContext itself when it has no application context. Null clears the held
        // context.
        context = applicationContext != null ? applicationContext : newContext;
    }
}
