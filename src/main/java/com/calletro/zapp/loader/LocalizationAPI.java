package com.calletro.zapp.loader;

import java.util.Map;

import retrofit2.b.f;
import retrofit2.b.s;

import rx.c_2;

public interface LocalizationAPI {
    @f(a = "/zapp/accounts/{cross_domain_id}/apps/{bundle_id}/{store}/{version}/localizations/{lang}.json")
    c_2<Map<String, String>> loadLocalization(@s(a = "cross_domain_id") String accountID,
                                                                @s(a = "bundle_id") String bundleID,
                                                                @s(a = "store") String store,
                                                                @s(a = "version") String version,
                                                                @s(a = "lang") String lang);
}
