/*
 * Checks how ServerUtil picks the server name and base URL from the server_type property, how a
 * debug override set through APDebugUtil.setServerProperties survives reloading AppData, and how
 * request parameters are signed and URL-encoded. In these tests type 1 is Production, 2 Demo, 3 QA
 * and 4 Development, while 5 gives UNKNOWN and no URL. The signature test recomputes the MD5 by
 * hand rather than through a project helper, so it pins the exact algorithm and hex format.
 */
package com.calletro.util.server;

import static com.calletro.loader.APLoaderRequestsHelper.*;
import static org.junit.Assert.*;

import com.calletro.identityservice.UUIDUtil;
import com.calletro.util.APDebugUtil;
import com.calletro.util.AppContext;
import com.calletro.util.AppData;
import com.calletro.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ServerUtilTest {

    /**
     * Builds the map setServerProperties takes, with server_type and stars_server_type entries.
     */
    private static HashMap<String, Integer> servers(int server, int stars) {
        return new HashMap<>(Map.of("server_type", server, "stars_server_type", stars));
    }

    @Test
    public void debugServerChoiceSelectsTheEnvironmentAndIsRestored() {
        // The override sets server_type 3, which is QA, and the URI scheme and authority are taken
        // from the same base URL.
        APDebugUtil.setServerProperties(servers(3, 2));
        assertEquals("QA", ServerUtil.getServerName());
        assertEquals("https://admin.qa.vendor.example/", ServerUtil.getHostBaseUrl());
        assertEquals("admin.qa.vendor.example", getUriAuthority());
        assertEquals("https", getUriScheme());

        // Reloading properties brings back Production; passing null to setServerProperties then
        // restores the stored override, so QA returns.
        AppData.loadProperties(AppContext.get());
        assertEquals("Production", ServerUtil.getServerName());
        APDebugUtil.setServerProperties(null);
        assertEquals(servers(3, 2), APDebugUtil.getPropertiesServerData());
        assertEquals("QA", ServerUtil.getServerName());
    }

    @Test
    public void namesAndUrlsPerServerType() {
        // Each row is type, expected name and expected base URL.
        String[][] expected = {{"5", "UNKNOWN", null}, {"1", "Production", "https://admin.vendor.example/"},
                {"2", "Demo", "https://admin.demo.vendor.example/"}, {"4", "Development", "https://admin.d8v.vendor.example/"}};
        for (String[] e : expected) {
            AppData.setProperty("server_type", e[0]);
            assertEquals(e[1], ServerUtil.getServerName());
            assertEquals(e[2], ServerUtil.getHostBaseUrl());
            // With true, the Production type switches to the alternate host, while the other types
            // return the same URL as without it.
            assertEquals(e[0].equals("1") ? "http://alt-host.example/" : e[2], ServerUtil.getHostBaseUrl(true));
        }

        // For a non-numeric type the name is UNKNOWN, the debug server data reports 1, and
        // getHostBaseUrl throws NumberFormatException.
        AppData.setProperty("server_type", "x");
        assertEquals("UNKNOWN", ServerUtil.getServerName());
        assertEquals(1, (int) APDebugUtil.getPropertiesServerData().get("server_type"));
        assertThrows(NumberFormatException.class, ServerUtil::getHostBaseUrl);
        // With no server_type at all, the Production URL is used.
        AppData.getProperties().remove("server_type");
        assertEquals("https://admin.vendor.example/", ServerUtil.getHostBaseUrl());

        // A custom_calletro_server preference supplies the host when getHostBaseUrl is called with
        // true, and the scheme and authority follow it.
        PreferenceUtil.getInstance().setStringPref("custom_calletro_server", "http://my.host/");
        assertEquals("http://my.host/", ServerUtil.getHostBaseUrl(true));
        assertEquals("http", getUriScheme());
        assertEquals("my.host", getUriAuthority());
    }

    @Test
    public void signatureIsMd5OfKeyPathSortedParamsKey() throws Exception {
        // Signing adds api[...] parameters such as store, uuid, bundle version and bundle next to
        // the caller's a and b.
        Map<String, String> signed = new HashMap<>(signRequestParams("/v1/items", Map.of("b", "2", "a", "1"), null));
        assertEquals("android", signed.get("api[store]"));
        assertEquals(UUIDUtil.getUUID(), signed.get("api[uuid]"));
        assertEquals("1.0.3", signed.get("api[bver]"));
        String sig = signed.remove("api[sig]");
        // Rebuilds the signed string: the remaining parameters sorted by key and joined unencoded
        // as key=value with &; a sorts first, b last, and the api[...] entries fall between.
        String params = signed.entrySet().stream().sorted(Map.Entry.comparingByKey())
                .map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        assertTrue(params, params.startsWith("a=1&api[bundle]=com.dallero&") && params.endsWith("&b=2"));
        // The digest input is key, path, parameters, key; the result is 32 uppercase hex digits
        // with leading zeros kept.
        String material = "dallero-api-key/v1/items" + params + "dallero-api-key";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(material.getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032X", new BigInteger(1, md5)), sig);

        // prepareUrlParams percent-encodes keys and values, with a space as %20, and puts & before
        // every pair, the first included.
        assertEquals("&a%20b=x%26y", prepareUrlParams(Map.of("a b", "x&y")));
    }
}
