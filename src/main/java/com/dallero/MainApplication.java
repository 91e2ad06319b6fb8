/*
 * Runs the platform's start-up steps in order when the application is created. The application
 * context and properties are set first, then the dependency graph and local storage. A device UUID
 * is made only if none is stored yet. Debug hooks, push providers and an app-presented report
 * follow.
 */
package com.dallero;

import android.app.Application;

import com.calletro.audience.AudienceHelper;
import com.calletro.di.component.AppComponentHolder;
import com.calletro.identityservice.UUIDUtil;
import com.calletro.plugin_manager.push_plugin.PushManager;
import com.calletro.storage.LocalStorage;
import com.calletro.storage.SharedPreferencesRepository;
import com.calletro.util.APDebugUtil;
import com.calletro.util.AppContext;
import com.calletro.util.AppData;

/**
 * The app's Application: sets up the platform code before the launcher activity starts.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.set(this);
        AppData.loadProperties(this);
        // Called only for its side effect of building the application graph, which also
        // initializes ConnectionManager.
        AppComponentHolder.getInstance();
        LocalStorage.INSTANCE.init(new SharedPreferencesRepository(this));
        if (!UUIDUtil.hasUUID(this)) {
            UUIDUtil.setUUID();
        }
        APDebugUtil.OnApplicationLoaded(this);
        PushManager.initPushProviders(this);
        new AudienceHelper().reportAppPresented(this);
    }
}
