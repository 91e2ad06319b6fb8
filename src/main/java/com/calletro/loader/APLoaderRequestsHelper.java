/*
 * Builds the signed parameter set sent with server requests, plus the URL pieces around it.
 * signRequestParams merges the caller's parameters with device and app fields, each wrapped as
 * api[name], into a key-sorted map. It joins them unencoded and hashes that string, together with
 * the URL path, between two copies of the private key to get the signature. The other helpers
 * format parameter maps as query strings and split the configured host base URL into scheme and
 * authority.
 */
package com.calletro.loader;

import android.content.Context;
import android.net.Uri;

import com.calletro.crypto.HashUtil;
import com.calletro.identityservice.UUIDUtil;
import com.calletro.util.AppContext;
import com.calletro.util.AppData;
import com.calletro.util.OSUtil;
import com.calletro.util.server.ServerUtil;

import java.util.Date;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class APLoaderRequestsHelper {
    public static Map<String, String> signRequestParams(String urlPath, Map<String, String> originalParams, Object objectBody) {
        // A TreeMap keeps keys in natural string order, so the string hashed below is the same
        // whatever order the caller used; caller keys that match the api[...] keys added below are
        // overwritten.
        SortedMap<String, String> requestParams = new TreeMap<>();
        if (originalParams != null) {
            requestParams.putAll(originalParams);
        }
        Context context = AppContext.get();
        // Seconds since the epoch, narrowed to int.
        int timestamp = (int) (new Date().getTime() / 1000);
        requestParams.put(prepareAPIKey(LoadersConstants.TIMESTAMP_KEY), String.valueOf(timestamp));
        requestParams.put(prepareAPIKey(LoadersConstants.API_VERSION_KEY), LoadersConstants.API_VERSION_VALUE);
        requestParams.put(prepareAPIKey(LoadersConstants.DEVICE_ID_KEY), OSUtil.getDeviceIdentifier(context));
        requestParams.put(prepareAPIKey(LoadersConstants.DEVICE_UUID_KEY), UUIDUtil.getUUID(context));
        requestParams.put(prepareAPIKey(LoadersConstants.BUNDLE_KEY), OSUtil.getBundleId());
        requestParams.put(prepareAPIKey(LoadersConstants.BUNDLE_VERSION_KEY), manipulateVersionName(OSUtil.getAppVersion(context)));
        requestParams.put(prepareAPIKey(LoadersConstants.OS_TYPE_KEY), LoadersConstants.OS_TYPE_VALUE);
        requestParams.put(prepareAPIKey(LoadersConstants.OS_VERSION_KEY), OSUtil.getAPIVersion() + "");
        requestParams.put(prepareAPIKey(LoadersConstants.DEVICE_MODEL_KEY), OSUtil.getDeviceModel());
        requestParams.put(prepareAPIKey(LoadersConstants.STORE_KEY), getStoreValue());
        // Signature: MD5 of private key + path + sorted params + private key
        StringBuilder sigMaterial = new StringBuilder();
        // The signature is computed before sig is added, so it never covers itself; for example,
        // key K, path /p and params a=1 give md5 of "K/pa=1K".
        sigMaterial.append(AppData.getProperty("apiPrivateKey"));
        sigMaterial.append(urlPath);
        sigMaterial.append(prepareUrlParamsWithoutEncoding(requestParams));
        String sig = HashUtil.md5(sigMaterial.toString() + AppData.getProperty("apiPrivateKey"));
        requestParams.put(prepareAPIKey(LoadersConstants.SIGNATURE_KEY), sig);
        return requestParams;
    }

    /**
     * Example: "ver" becomes "api[ver]".
     */
    public static String prepareAPIKey(String key) {
        return "api[" + key + "]";
    }

    /**
     * Removes every "_debug" and then trims, so "2.3_debug " becomes "2.3"; null passes through
     * unchanged.
     */
    private static String manipulateVersionName(String original) {
        String result = original;
        if (original != null) {
            result = result.replace("_debug", "").trim();
        }
        return result;
    }

    /**
     * Joins the pairs in the map's iteration order without escaping; a null value is written as
     * the text null, and a null or empty map gives an empty string.
     */
    public static String prepareUrlParamsWithoutEncoding(Map<String, String> data) {
        StringBuffer result = new StringBuffer();
        if (data != null) {
            int i = 0;
            for (String key : data.keySet()) {
                if (i > 0) {
                    result.append("&");
                }
                String value = data.get(key);
                result.append(key);
                result.append("=");
                result.append(value);
                i++;
            }
        }
        return result.toString();
    }

    public static String prepareUrlParams(Map<String, String> data) {
        Uri.Builder builder = new Uri.Builder();
        if (data != null) {
            for (String key : data.keySet()) {
                builder.appendQueryParameter(key, data.get(key));
            }
        }
        // The builder output starts with "?", which becomes "&" so the string can be appended to
        // an existing query, e.g. a=1 gives "&a=1"; encoded values contain no "?".
        return builder.build().toString().replace("?", "&");
    }

    public static String getStoreValue() {
        return AppData.getApplicationStore().name();
    }

    public static String getUriAuthority() {
        return ServerUtil.getHostBaseUrl().replace("http://", "").replace("https://", "").replace("/", "");
    }

    public static String getUriScheme() {
        if (ServerUtil.getHostBaseUrl().startsWith("https://")) {
            return "https";
        }
        return "http";
    }
}
