package com.calletro.util.server;

import com.calletro.loader.APLoaderRequestsHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Signs requests for the platform: the URL gets the api[...] parameters and the signature that
 * APLoaderRequestsHelper.signRequestParams makes from the path and the existing query parameters.
 */
public class RequestSigner
{
    public Request sign(Request request)
    {
        HttpUrl url = request.url();
        Map<String, String> params = new HashMap<>();
        for (String name : url.queryParameterNames()) {
            // For a repeated name, queryParameter gives only the first value, so only one value
            // per name is signed.
            params.put(name, url.queryParameter(name));
        }

        // The path is signed in encoded form, e.g. a space counts as "%20".
        Map<String, String> signedParams = APLoaderRequestsHelper.signRequestParams(url.encodedPath(), params, null);
        HttpUrl.Builder signedUrl = url.newBuilder();
        for (Map.Entry<String, String> param : signedParams.entrySet()) {
            // setQueryParameter replaces every existing value of the name, so a returned parameter
            // is never duplicated.
            signedUrl.setQueryParameter(param.getKey(), param.getValue());
        }
        return request.newBuilder().url(signedUrl.build()).build();
    }
}
