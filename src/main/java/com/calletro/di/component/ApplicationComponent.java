/*
 * Declares what the application graph exposes: the Application, a Context, the two HTTP client
 * wrappers, and field injection into a LocalizationLoader.
 */
package com.calletro.di.component;

import android.app.Application;
import android.content.Context;

import com.calletro.util.server.GeneralOkHttpWrapper;
import com.calletro.util.server.OkHttpWrapper;
import com.calletro.zapp.loader.LocalizationLoader;

public interface ApplicationComponent
{
    Application application();
    Context context();
    OkHttpWrapper getCalletro2Client();
    GeneralOkHttpWrapper getGeneralHttpClient();
    void inject(LocalizationLoader localizationLoader);
}
