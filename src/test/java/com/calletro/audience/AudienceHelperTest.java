/*
 * Checks that AudienceHelper.reportAppPresented posts an app_presented event to PlatformServer's
 * /events/v1/ endpoint, carrying the app's account, family, package, version, platform fields and
 * the device UUID.
 */
package com.calletro.audience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calletro.identityservice.UUIDUtil;
import com.calletro.util.AppContext;
import com.calletro.util.AppData;
import com.dallero.TestState;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class AudienceHelperTest {

    @Before
    public void setUp() {
        TestState.fresh();
    }

    @Test
    public void reportAppPresentedPostsTheEvent() throws Exception {
        // A version id of this test's own tells its event from the one the app's start posts.
        String version = AppData.getProperty("zappVersionId");
        AppData.setProperty("zappVersionId", "audience-test");
        JsonObject[] posted = new JsonObject[1];
        try {
            new AudienceHelper().reportAppPresented(AppContext.get());
            // The test polls the server's recorded bodies until the first event of one of them
            // carries this test's version id. Events posted at app start keep the original id and
            // are skipped.
            TestState.waitFor(() -> {
                for (String body : PlatformServer.start().postedBodies("/events/v1/")) {
                    JsonObject e = new Gson().fromJson(body, JsonObject.class).getAsJsonArray("events").get(0).getAsJsonObject();
                    if (e.get("zappVersionId").getAsString().equals("audience-test")) {
                        posted[0] = e;
                    }
                }
                return posted[0] != null;
            });
        } finally {
            // Restores the original property even when waiting fails, so later tests see the real
            // version id.
            AppData.setProperty("zappVersionId", version);
        }
        JsonObject event = posted[0];
        // Field names paired with expected values, read two at a time below. Each field name also
        // serves as the assertion message.
        String[] expected = {"eventName", "app_presented", "accountId", "dallero-account", "appFamilyId",
                "dallero-family", "packageName", "com.dallero", "appVersion", "1.0.3", "sdkVersion", "1.0.3",
                "platform", "mobile android", "os", "android", "deviceId", UUIDUtil.getUUID(AppContext.get())};
        for (int i = 0; i < expected.length; i += 2) {
            assertEquals(expected[i], expected[i + 1], event.get(expected[i]).getAsString());
        }
        // Fields that vary by run or device are checked only for presence.
        assertTrue(event.has("eventId") && event.has("timestamp") && event.has("osVersion") && event.has("deviceModel"));
    }
}
