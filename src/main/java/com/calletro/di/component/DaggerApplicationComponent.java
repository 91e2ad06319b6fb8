/*
 * Implements the application graph by wiring module factories into a chain of cached providers.
 * AppModule supplies the Application and Context, and NetworkModule supplies everything else. That
 * covers a request signer feeding an interceptor, a cache and a logging interceptor, two
 * OkHttpClients with their wrappers, and Gson with its converter, Retrofit and LocalizationAPI.
 * The accessors and the inject method call get() on these providers, so each object is created on
 * first request and then reused.
 */
package com.calletro.di.component;

import android.app.Application;
import android.content.Context;

import com.calletro.di.factory.ApplicationProviderModule;
import com.calletro.di.factory.AppModule;
import com.calletro.di.factory.CacheModule;
import com.calletro.di.factory.ContextModule;
import com.calletro.di.factory.GeneralOkHttpClientModule;
import com.calletro.di.factory.GeneralOkHttpWrapperModule;
import com.calletro.di.factory.GsonModule;
import com.calletro.di.factory.InterceptorModule;
import com.calletro.di.factory.LocalizationApiModule;
import com.calletro.di.factory.LoggingInterceptorModule;
import com.calletro.di.factory.NetworkModule;
import com.calletro.di.factory.OkHttpClientModule;
import com.calletro.di.factory.OkHttpWrapperModule;
import com.calletro.di.factory.RequestSignerModule;
import com.calletro.di.factory.GsonConverterFactoryModule;
import com.calletro.di.factory.RetrofitFactory;
import com.calletro.util.server.GeneralOkHttpWrapper;
import com.calletro.util.server.OkHttpWrapper;
import com.calletro.util.server.RequestSigner;
import com.calletro.zapp.loader.LocalizationAPI;
import com.calletro.zapp.loader.LocalizationLoader;
import com.calletro.zapp.loader.LocalizationLoaderMembersInjector;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class DaggerApplicationComponent implements ApplicationComponent
{
    /**
     * Every provider here is wrapped in DoubleCheck, so each binding resolves to one instance per
     * component.
     */
    private Provider<Application> applicationProvider;
    private Provider<Context> contextProvider;
    private Provider<RequestSigner> requestSignerProvider;
    private Provider<Interceptor> interceptorProvider;
    private Provider<Cache> cacheProvider;
    private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<OkHttpWrapper> okHttpWrapperProvider;
    private Provider<OkHttpClient> generalOkHttpClientProvider;
    private Provider<GeneralOkHttpWrapper> generalOkHttpWrapperProvider;
    private Provider<Gson> gsonProvider;
    private Provider<GsonConverterFactory> gsonConverterFactoryProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<LocalizationAPI> localizationApiProvider;

    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * The order of these assignments matters because each create call stores the provider fields
     * it is given at that moment. Moving a line above a provider it depends on would store null
     * and fail on the first get().
     */
    private void initialize(Builder builder)
    {
        // One AppModule feeds both the Application and the Context bindings.
        this.applicationProvider = DoubleCheck.provider(ApplicationProviderModule.create(builder.applicationModule));
        this.contextProvider = DoubleCheck.provider(ContextModule.create(builder.applicationModule));
        this.requestSignerProvider = DoubleCheck.provider(RequestSignerModule.create(builder.networkModule));
        this.interceptorProvider = DoubleCheck.provider(InterceptorModule.create(builder.networkModule, this.requestSignerProvider));
        // The cache and logging providers are passed to both OkHttpClient bindings below, so the
        // two clients share one Cache and one logging interceptor.
        this.cacheProvider = DoubleCheck.provider(CacheModule.create(builder.networkModule, this.applicationProvider));
        this.loggingInterceptorProvider = DoubleCheck.provider(LoggingInterceptorModule.create(builder.networkModule));
        // This client is the only one built with the interceptor derived from the request signer,
        // and it backs both getCalletro2Client and Retrofit.
        this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientModule.create(builder.networkModule, this.interceptorProvider, this.cacheProvider, this.loggingInterceptorProvider));
        this.okHttpWrapperProvider = DoubleCheck.provider(OkHttpWrapperModule.create(builder.networkModule, this.okHttpClientProvider));
        // The general client gets the shared cache and logging interceptor but not the
        // request-signer interceptor.
        this.generalOkHttpClientProvider = DoubleCheck.provider(GeneralOkHttpClientModule.create(builder.networkModule, this.cacheProvider, this.loggingInterceptorProvider));
        this.generalOkHttpWrapperProvider = DoubleCheck.provider(GeneralOkHttpWrapperModule.create(builder.networkModule, this.generalOkHttpClientProvider));
        this.gsonProvider = DoubleCheck.provider(GsonModule.create(builder.networkModule));
        this.gsonConverterFactoryProvider = DoubleCheck.provider(GsonConverterFactoryModule.create(builder.networkModule, this.gsonProvider));
        // Retrofit uses okHttpClientProvider, so LocalizationAPI calls go through the same client
        // as getCalletro2Client.
        this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(builder.networkModule, this.okHttpClientProvider, this.gsonConverterFactoryProvider));
        this.localizationApiProvider = DoubleCheck.provider(LocalizationApiModule.create(builder.networkModule, this.retrofitProvider));
    }

    @Override
    public Application application()
    {
        return this.applicationProvider.get();
    }

    @Override
    public Context context()
    {
        return this.contextProvider.get();
    }

    @Override
    public OkHttpWrapper getCalletro2Client()
    {
        return this.okHttpWrapperProvider.get();
    }

    @Override
    public GeneralOkHttpWrapper getGeneralHttpClient()
    {
        return this.generalOkHttpWrapperProvider.get();
    }

    @Override
    public void inject(LocalizationLoader localizationLoader)
    {
        injectLocalizationLoader(localizationLoader);
    }

    /**
     * Resolving localizationApiProvider builds the whole Retrofit chain on the first injection,
     * including Gson, the converter and the main OkHttpClient.
     */
    private LocalizationLoader injectLocalizationLoader(LocalizationLoader instance)
    {
        LocalizationLoaderMembersInjector.injectLocalizationAPI(instance, this.localizationApiProvider.get());
        return instance;
    }

    private DaggerApplicationComponent(Builder builder)
    {
        initialize(builder);
    }

    public static final class Builder
    {
        private AppModule applicationModule;
        private NetworkModule networkModule;
        private Builder()
        {
        }

        /**
         * AppModule is required and a missing one throws IllegalStateException. NetworkModule is
         * private and only assigned here, so each component gets a new default one.
         */
        public ApplicationComponent build()
        {
            if ( applicationModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            } else {
                if ( networkModule == null) {
                    this.networkModule = new NetworkModule();
                }

                return new DaggerApplicationComponent(this);
            }
        }

        public Builder setApplicationModule(AppModule appModule)
        {
            // A null module is rejected at once by checkNotNull rather than later in build.
            this.applicationModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
