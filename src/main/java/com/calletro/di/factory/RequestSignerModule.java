/*
 * Wires NetworkModule.provideRequestSigner into Dagger's graph, with the module as its only input.
 * Each get() calls the module again, since no signer is kept here, and create() is the static path
 * to a new factory.
 */
package com.calletro.di.factory;

import com.calletro.util.server.RequestSigner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that yields the RequestSigner built by NetworkModule.provideRequestSigner.
 */
public final class RequestSignerModule implements Factory<RequestSigner>
{
    private final NetworkModule module;

    public RequestSignerModule(NetworkModule networkModule)
    {
        this.module = networkModule;
    }

    @Override
    public RequestSigner get()
    {
        return provideInstance(module);
    }

    public static RequestSigner provideInstance(NetworkModule networkModule)
    {
        return proxyProvideRequestSigner(networkModule);
    }

    public static RequestSignerModule create(NetworkModule networkModule)
    {
        return new RequestSignerModule(networkModule);
    }

    public static RequestSigner proxyProvideRequestSigner(NetworkModule instance)
    {
        // Turns a null signer from the module into a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideRequestSigner(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
