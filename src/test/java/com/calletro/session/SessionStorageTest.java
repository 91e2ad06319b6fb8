/*
 * Checks that the SessionStorage singleton keeps values per namespace, with calletro.session used
 * when no namespace is given, and that getAll returns a namespace as a JSON object string. Both
 * tests share the singleton, so the second test works in its own namespace.
 */
package com.calletro.session;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionStorageTest {
    private final SessionStorage session = SessionStorage.INSTANCE;

    @Test
    public void valuesAreKeptPerNamespaceWithADefaultOne() throws Exception {
        session.set("core.k", "d");
        session.set("core.k", "n", "core.ns");
        assertEquals("d", session.get("core.k"));
        assertEquals("d", session.get("core.k", "calletro.session"));
        assertEquals("n", session.get("core.k", "core.ns"));
        // getAll(null) reads the default namespace, which may hold other keys, so only this key is
        // checked instead of the whole string.
        assertEquals("d", new JSONObject(session.getAll(null)).getString("core.k"));
        assertEquals("{\"core.k\":\"n\"}", session.getAll("core.ns"));
    }

    @Test
    public void nullRemovesAKeyAndAnUnknownNamespaceIsEmpty() {
        session.set("core.k", "v", "core.rm");
        // Setting null deletes the key, and the emptied namespace is reported as {} rather than
        // null.
        session.set("core.k", null, "core.rm");
        assertNull(session.get("core.k", "core.rm"));
        assertEquals("{}", session.getAll("core.rm"));
    }
}
