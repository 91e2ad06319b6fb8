package com.dallero;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calletro.analytics.AnalyticsAgentUtil;
import com.calletro.di.component.AppComponentHolder;
import com.calletro.plugin_manager.PluginManager;
import com.calletro.plugin_manager.push_plugin.PushManager;
import com.calletro.util.AppData;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.server.PlatformServer;

/**
 * Robolectric keeps static state between the tests of one run: this drops the process-wide
 * singletons so that a test starts as a freshly launched app does.
 */
public final class TestState {

    public static void fresh() {
        clear(PluginManager.class, "instance");
        clear(PushManager.class, "pushProviders");
        clear(AnalyticsAgentUtil.class, "instance");
        clear(AppComponentHolder.class, "instance");
        // Dropped so that a test starts from the static plugin configuration, not one a remote
        // fetch stored earlier.
        AppData.getProperties().remove(PluginManager.REMOTE_PLUGIN_CONFIGURATIONS_KEY);
        PlatformServer.start().reset();
    }

    /**
     * Waits for background work, running what it posts to the main thread meanwhile.
     */
    public static void waitFor(BooleanSupplier condition) {
        // A 30-second limit, checked only between polls, so a condition that itself blocks is
        // never cut short.
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // Runs the main-looper tasks that are due, so callbacks posted to the main thread run
            // on this thread. The sleep that follows gives background threads time.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Only for static fields declared by type itself, not inherited ones. Setting an instance
     * field throws NullPointerException, and a static final one throws IllegalAccessException,
     * which becomes an AssertionError.
     */
    public static void clear(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
