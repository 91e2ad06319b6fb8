package com.calletro.di.factory;

import android.app.Application;
import android.content.Context;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Module that hands the Application, also as the application Context, to the graph.
 */
@Module
public class AppModule
{
    /**
     * The same object backs both the Application and the Context binding.
     */
    private final Application application;

    public AppModule(Application application)
    {
        this.application = application;
    }

    @Provides
    @Singleton
    public Application provideApplication()
    {
        return application;
    }

    /**
     * The Context handed out is the Application itself, so it lives as long as the app and is not
     * tied to an Activity.
     */
    @Provides
    @Singleton
    public Context provideContext()
    {
        return application;
    }
}
