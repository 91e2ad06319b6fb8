/*
 * Checks that ViewManagerRepository returns a single player view manager chosen by device type and
 * keeps the list it built. The mobile manager is used under the default Robolectric qualifiers,
 * and this package's manager under the "television" qualifier.
 */
package com.calletro.quickbrickplayerplugin;

import static org.junit.Assert.*;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewManagerRepositoryTest {

    static Class<?> managerClass() {
        ViewManagerRepository repository = new ViewManagerRepository();
        List<ViewManager> managers = repository.getViewManagers(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        // A second call with a new context returns the same list object, so the list is built on
        // the first call and reused.
        assertSame(managers, repository.getViewManagers(new ReactApplicationContext(RuntimeEnvironment.getApplication())));
        assertEquals(1, managers.size());
        return managers.get(0).getClass();
    }

    @Test
    public void mobileGetsMobileManagerOnce() {
        assertEquals(com.calletro.quickbrickplayerplugin.mobile.QuickBrickDefaultPlayerManager.class, managerClass());
    }

    @Test
    @Config(qualifiers = "television")
    public void tvGetsTvManagerOnce() {
        // The unqualified name resolves to the manager in this package, not the one in the mobile
        // subpackage.
        assertEquals(QuickBrickDefaultPlayerManager.class, managerClass());
    }
}
