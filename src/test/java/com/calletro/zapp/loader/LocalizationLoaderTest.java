/*
 * Runs LocalizationLoader against the test server and checks both outcomes of its stream, each
 * delivered on the main thread: the served strings on success, and the lookup error when the host
 * cannot be resolved. load() subscribes, records whatever arrives and idles the main looper until
 * something does.
 */
package com.calletro.zapp.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.calletro.util.AppData;
import com.calletro.util.OSUtil;
import com.calletro.zapp.model.APAppMetaData;
import com.dallero.TestState;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.net.UnknownHostException;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LocalizationLoaderTest {
    private Object result;
    private Thread thread;

    @Before
    public void setUp() {
        TestState.fresh();
    }

    private void load() throws InterruptedException {
        APAppMetaData metaData = new APAppMetaData(OSUtil.getBundleId(), AppData.getApplicationStore().getZappStore(),
                "1.0.3", "en");
        // Both callbacks set result, so the wait ends on success or error alike. waitFor must idle
        // the main looper, because delivery posted there runs only when it is idled.
        new LocalizationLoader(metaData).getLocalization().subscribe(strings -> {
            result = strings;
            thread = Thread.currentThread();
        }, error -> {
            result = error;
            thread = Thread.currentThread();
        });
        TestState.waitFor(() -> result != null);
        assertEquals(Looper.getMainLooper().getThread(), thread);
    }

    @Test
    public void deliversTheServedStringsOnTheMainThread() throws Exception {
        load();
        // The expected strings are the file the server serves for version 1.0.3 and language "en",
        // the same values load() asks for. Gson parses it to a Map so the two can be compared as
        // maps.
        String file = System.getProperty("standin.server.root")
                + "/zapp/accounts/dallero-account/apps/com.dallero/google_play/1.0.3/localizations/en.json";
        assertEquals(new Gson().fromJson(new FileReader(file), Map.class), result);
    }

    @Test
    public void unreachableHostDeliversTheErrorOnTheMainThread() throws Exception {
        String host = APAppMetaData.getBaseHost();
        APAppMetaData.setHost("unknown.platform.example");
        try {
            load();
        } finally {
            APAppMetaData.setHost(host);
            TestState.fresh();
        }
        assertTrue(String.valueOf(result), result instanceof UnknownHostException);
    }
}
