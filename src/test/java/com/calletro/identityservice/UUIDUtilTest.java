/*
 * Checks that a UUID already exists at app start and that setUUID replaces it. The new value is
 * written to both the "UUID" preference and the "uuid" session entry. The hash helpers are checked
 * to return uppercase hex digests.
 */
package com.calletro.identityservice;

import static org.junit.Assert.*;

import com.calletro.crypto.HashUtil;
import com.calletro.session.SessionStorage;
import com.calletro.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class UUIDUtilTest {

    @Test
    public void appStartStoresAUuidAndSetUuidReplacesIt() {
        String first = UUIDUtil.getUUID();
        assertTrue(UUIDUtil.hasUUID(null));
        // The round trip through UUID.fromString shows that the stored value is a canonical UUID
        // string.
        assertEquals(first, UUID.fromString(first).toString());
        UUIDUtil.setUUID();
        String second = UUIDUtil.getUUID();
        assertNotEquals(first, second);
        assertEquals(second, PreferenceUtil.getInstance().getStringPref("UUID", null));
        assertEquals(second, SessionStorage.INSTANCE.get("uuid"));
    }

    @Test
    public void hashesAreUppercaseHex() {
        assertEquals("900150983CD24FB0D6963F7D28E17F72", HashUtil.md5("abc"));
        assertEquals("D41D8CD98F00B204E9800998ECF8427E", HashUtil.md5(""));
        // Covers a non-ASCII input, so changing the charset used to turn the string into bytes
        // would change this digest.
        assertEquals("66DDCD97CFDEABB2F6FB8A999B4BC76F", HashUtil.md5("\u00e9"));
        assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", HashUtil.sha1("abc"));
    }
}
