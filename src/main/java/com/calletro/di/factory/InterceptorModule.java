/*
 * Supplies the request-signing Interceptor. get fetches a RequestSigner from its provider and
 * passes it to NetworkModule.provideInterceptor, and checkNotNull rejects a null result. The
 * returned interceptor keeps the signer it was built with and uses it on every request that passes
 * through.
 */
package com.calletro.di.factory;

import com.calletro.util.server.RequestSigner;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

/**
 * Dagger factory that yields the signing Interceptor built by NetworkModule.provideInterceptor
 * around the current RequestSigner.
 */
public final class InterceptorModule implements Factory<Interceptor>
{
    private final NetworkModule module;
    private final Provider<RequestSigner> requestSignerProvider;

    public InterceptorModule(NetworkModule networkModule, Provider<RequestSigner> requestSignerProvider)
    {
        this.module = networkModule;
        this.requestSignerProvider = requestSignerProvider;
    }

    @Override
    public Interceptor get()
    {
        return provideInstance(module, requestSignerProvider);
    }

    public static Interceptor provideInstance(NetworkModule networkModule, Provider<RequestSigner> requestSignerProvider)
    {
        // The signer is fetched on each call, so two interceptors built by two get calls each hold
        // whatever signer the provider returned at that call. With a shared signer, both sign
        // through one object.
        return proxyProvideInterceptor(networkModule, requestSignerProvider.get());
    }

    public static InterceptorModule create(NetworkModule networkModule, Provider<RequestSigner> requestSignerProvider)
    {
        return new InterceptorModule(networkModule, requestSignerProvider);
    }

    public static Interceptor proxyProvideInterceptor(NetworkModule instance, RequestSigner requestSigner)
    {
        return Preconditions.checkNotNull(instance.provideInterceptor(requestSigner), "Cannot return null from a non-@Nullable @Provides method");
    }
}
