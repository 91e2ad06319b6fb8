/*
 * Checks where LocalStorage and SharedPreferencesRepository put data in Android shared
 * preferences. Each namespace lives in a preferences file named by the MD5 of the namespace,
 * stores its own name under .namespace, and is listed in namespace_registry. The second test
 * covers migrating the old zapp preferences file, whose entry holding a JSON object becomes a
 * namespace, after which zapp is left empty.
 */
package com.calletro.storage;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.calletro.crypto.HashUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LocalStorageTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void namespacesLiveInMd5NamedFilesListedInTheRegistry() {
        LocalStorage.INSTANCE.set("token", "t1");
        LocalStorage.INSTANCE.set(Map.of("a", "1", "b", "2"), "user");
        assertEquals("t1", LocalStorage.INSTANCE.get("token"));
        assertEquals("2", LocalStorage.INSTANCE.get("b", "user"));
        // Keys do not leak between namespaces: token exists only in the default one.
        assertNull(LocalStorage.INSTANCE.get("token", "user"));

        String file = HashUtil.md5("user");
        assertEquals("1", prefs(file).getString("a", null));
        assertEquals("user", prefs(file).getString(".namespace", null));
        assertEquals(file, prefs("namespace_registry").getString("user", null));
        // Writes without a namespace go to the file for calletro.v2, the default namespace.
        assertEquals("t1", prefs(HashUtil.md5("calletro.v2")).getString("token", null));
    }

    @Test
    public void legacyZappPreferencesAreMigratedOnce() {
        // The file holds a JSON object, a JSON array and an int; after migration every entry is
        // gone, whatever its type.
        prefs("zapp").edit().putString("old", "{\"k\":\"v\"}").putString("bad", "[1]").putInt("n", 3).commit();
        StorageRepository repository = new SharedPreferencesRepository(app);
        assertEquals("v", repository.get("k", "old"));
        assertTrue(prefs("zapp").getAll().isEmpty());

        // A new repository on the same context still sees the changed value, so the migrated data
        // is not written back over it.
        repository.set("k", "changed", "old");
        assertEquals("changed", new SharedPreferencesRepository(app).get("k", "old"));
    }
}
