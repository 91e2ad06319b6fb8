/*
 * Declares a Retrofit GET endpoint that returns one language's localization as a map of string
 * keys to string values.
 */
package com.calletro.zapp.loader;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface LocalizationAPI {
    @GET("/zapp/accounts/{cross_domain_id}/apps/{bundle_id}/{store}/{version}/localizations/{lang}.json")
    Observable<Map<String, String>> loadLocalization(@Path("cross_domain_id") String accountID,
                                                                @Path("bundle_id") String bundleID,
                                                                @Path("store") String store,
                                                                @Path("version") String version,
                                                                @Path("lang") String lang);
}
