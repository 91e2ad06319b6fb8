package com.calletro.reactnative.utils

import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Downloads text content by full URL. A failed call or a non-2xx answer throws.
 */
interface ContentService {

    /**
     * The body comes back as raw text through the scalars converter RemoteModule adds. Must be
     * called from a coroutine.
     */
    @GET
    suspend fun getStringContent(@Url url: String): String
}
