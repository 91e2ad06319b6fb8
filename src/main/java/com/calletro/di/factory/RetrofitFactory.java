/*
 * Adapts NetworkModule.provideRetrofitForLocalizationAPI to a Dagger Factory. Every get() resolves
 * the OkHttpClient and GsonConverterFactory providers and calls the module, so get() itself
 * returns a new Retrofit each time. DaggerApplicationComponent wraps it in DoubleCheck to keep one
 * instance.
 */
package com.calletro.di.factory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitFactory implements Factory<Retrofit>
{
    private final NetworkModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

    /**
     * Goes get() to provideRetrofit() to provideInstance() to the proxy, with no caching at any
     * step.
     */
    @Override
    public Retrofit get()
    {
        return provideRetrofit();
    }

    public RetrofitFactory(NetworkModule networkModule, Provider<OkHttpClient> okHttpClientProvider, Provider<GsonConverterFactory> gsonConverterFactoryProvider)
    {
        this.module = networkModule;
        this.okHttpClientProvider = okHttpClientProvider;
        this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    }

    public Retrofit provideRetrofit()
    {
        return provideInstance(module, okHttpClientProvider, gsonConverterFactoryProvider);
    }

    /**
     * Both providers are resolved here, at call time, so their own creation happens no earlier
     * than the first Retrofit request.
     */
    public static Retrofit provideInstance(NetworkModule networkModule, Provider<OkHttpClient> okHttpClientProvider, Provider<GsonConverterFactory> gsonConverterFactoryProvider)
    {
        return proxyProvideRetrofitForLocalizationAPI(networkModule, okHttpClientProvider.get(), gsonConverterFactoryProvider.get());
    }

    public static RetrofitFactory create(NetworkModule networkModule, Provider<OkHttpClient> okHttpClientProvider, Provider<GsonConverterFactory> gsonConverterFactoryProvider)
    {
        return new RetrofitFactory(networkModule, okHttpClientProvider, gsonConverterFactoryProvider);
    }

    /**
     * A null from the module is turned into a NullPointerException with this message, so callers
     * never receive a null Retrofit.
     */
    public static Retrofit proxyProvideRetrofitForLocalizationAPI(NetworkModule instance, OkHttpClient okHttpClient, GsonConverterFactory converterFactory)
    {
        return Preconditions.checkNotNull(instance.provideRetrofitForLocalizationAPI(okHttpClient, converterFactory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
