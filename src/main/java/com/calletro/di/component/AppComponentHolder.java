/*
 * Holds the app's two dependency graphs as one lazily created, process-wide instance. The
 * analytics storage graph needs no input, but the application graph is built from the Application
 * returned by AppContext.get(), so the first getInstance call must come after that context is set.
 * Creating the holder also gives both HTTP client wrappers to ConnectionManager.init.
 */
package com.calletro.di.component;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.calletro.di.factory.AppModule;
import com.calletro.util.AppContext;
import com.calletro.util.server.ConnectionManager;

public class AppComponentHolder
{
    /**
     * Field initializers run before the constructor body, so this graph is built even when the
     * context checks below throw.
     */
    private final AnalyticsStorageComponent analyticsStorageComponent = DaggerAnalyticsStorageComponent.builder().build();
    private final ApplicationComponent applicationComponent;

    private static AppComponentHolder instance = null;

    /**
     * A null context or one that is not an Application throws IllegalArgumentException, which
     * leaves instance null, so the next getInstance call tries again.
     */
    private AppComponentHolder()
    {
        Context context = AppContext.get();
        if ( context == null ) {
            Log.e("ComponentProvider", "CustomApplication.getAppContext is null");
            throw new IllegalArgumentException("CustomApplication.getAppContext is null");
        } else if ( !(context instanceof Application) ) {
            Log.e("ComponentProvider", "CustomApplication.getAppContext is not subclass of Application");
            throw new IllegalArgumentException("CustomApplication.getAppContext is not subclass of Application");
        }

        applicationComponent = DaggerApplicationComponent.builder().setApplicationModule(new AppModule((Application)context)).build();
        ConnectionManager.init(applicationComponent.getCalletro2Client(),applicationComponent.getGeneralHttpClient());
    }

    public AnalyticsStorageComponent getAnalyticsStorageComponent() {
        return analyticsStorageComponent;
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    public static AppComponentHolder getInstance()
    {
        if (instance == null) {
            synchronized (AppComponentHolder.class) {
                if (instance == null) {
                    instance = new AppComponentHolder();
                }
            }
        }

        return instance;
    }
}
