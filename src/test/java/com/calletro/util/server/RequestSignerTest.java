/*
 * Checks that the client from getCalletro2Client adds signed api query parameters to each request,
 * while the general HTTP client sends the URL unchanged. Both clients fetch a bundle path from
 * PlatformServer with q=1, and the test reads the query of the request as finally sent. The
 * signature is rebuilt from the API key, the path and the other parameters in sorted order, then
 * compared with api[sig].
 */
package com.calletro.util.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calletro.crypto.HashUtil;
import com.calletro.di.component.AppComponentHolder;
import com.calletro.di.component.ApplicationComponent;
import com.calletro.loader.APLoaderRequestsHelper;
import com.dallero.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class RequestSignerTest {
    private static final String PATH = "/zapp/react-native-bundles/RNRoot/android/index.android.bundle";

    @Before
    public void setUp() {
        TestState.fresh();
    }

    /**
     * response.request() is the request as actually sent after the client's rewriting, so added
     * parameters are visible; try-with-resources closes the response.
     */
    private static HttpUrl sent(OkHttpClient client) throws Exception {
        Request request = new Request.Builder().url("https://files.platform.example" + PATH + "?q=1").build();
        try (Response response = client.newCall(request).execute()) {
            assertEquals(200, response.code());
            return response.request().url();
        }
    }

    @Test
    public void signingClientAddsSignedApiParamsAndGeneralClientNone() throws Exception {
        ApplicationComponent app = AppComponentHolder.getInstance().getApplicationComponent();
        HttpUrl signed = sent(app.getCalletro2Client().getClient());
        // A TreeMap sorts the parameters by name, the order used to rebuild the signature.
        TreeMap<String, String> params = new TreeMap<>();
        for (String name : signed.queryParameterNames()) {
            params.put(name, signed.queryParameter(name));
        }
        // api[sig] is taken out because the signature covers every other parameter but not itself.
        String sig = params.remove("api[sig]");
        assertEquals("1", params.get("q"));
        assertEquals("com.dallero", params.get("api[bundle]"));
        // The parameter map is the failure message, so a short list shows exactly what was sent.
        assertTrue(params.toString(), params.size() > 10);
        String key = "dallero-api-key";
        assertEquals(HashUtil.md5(key + PATH + APLoaderRequestsHelper.prepareUrlParamsWithoutEncoding(params) + key), sig);

        assertEquals("q", String.join(",", sent(app.getGeneralHttpClient().getClient()).queryParameterNames()));
        // Two requests, one per client, confirm both calls reached the server.
        assertEquals(2, PlatformServer.start().requestCount(PATH));
    }
}
