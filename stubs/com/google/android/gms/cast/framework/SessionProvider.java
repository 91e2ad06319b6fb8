// Stand-in for the Google Cast framework's SessionProvider (com.google.android.gms.cast.framework):
// a provider of extra session types; the callers only name the type.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
