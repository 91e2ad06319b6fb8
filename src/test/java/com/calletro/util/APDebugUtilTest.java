/*
 * Checks APDebugUtil's message output and APLogger's handling of a null logger by swapping in a
 * logger that records each call as a line. setUp installs a dynamic proxy for IAPLogger and
 * tearDown puts the previous logger back, so the recording logger does not outlive a test. The
 * tests cover debug messages reaching a toast and the clipboard only for members, setLogger(null)
 * keeping the current logger and logging an error, and release-build loading leaving the default
 * uncaught-exception handler untouched.
 */
package com.calletro.util;

import static org.junit.Assert.*;

import android.content.ClipboardManager;

import com.calletro.util.logging.IAPLogger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class APDebugUtilTest {
    /**
     * Lines recorded by the proxy logger as method name, tag, a colon, then the message.
     */
    private final List<String> lines = new CopyOnWriteArrayList<>();
    private IAPLogger previous;

    @Before
    public void setUp() {
        previous = APLogger.getLogger();
        // Every logger method is recorded the same way from its first two arguments, and the proxy
        // returns null for all of them.
        APLogger.setLogger((IAPLogger) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {IAPLogger.class},
                (proxy, method, args) -> lines.add(method.getName() + " " + args[0] + ": " + args[1]) ? null : null));
    }

    @After
    public void tearDown() {
        APLogger.setLogger(previous);
    }

    @Test
    public void onlyMembersGetMessagesOnClipboardAndToastAllGetTheLogLine() {
        ClipboardManager clipboard = AppContext.get().getSystemService(ClipboardManager.class);
        // Calling setCalletroMember alone still leaves isCalletroMember false here; membership
        // follows the calletro_member preference set further down.
        APDebugUtil.setCalletroMember();
        APDebugUtil.printMessage("first");
        assertFalse(APDebugUtil.isCalletroMember());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(clipboard.hasPrimaryClip());

        PreferenceUtil.getInstance().setBooleanPref("calletro_member", true);
        APDebugUtil.printMessage("second");
        assertEquals("second", ShadowToast.getTextOfLatestToast());
        assertEquals("second", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The log line is written for members and non-members alike.
        assertTrue(lines.containsAll(List.of("debug APDebugUtil: first", "debug APDebugUtil: second")));
    }

    @Test
    public void nullLoggerIsRefusedAndReported() {
        IAPLogger mine = APLogger.getLogger();
        APLogger.setLogger(null);
        assertSame(mine, APLogger.getLogger());
        assertTrue(lines.contains("error APLogger: Trying to set null logger implementation"));
    }

    @Test
    public void releaseBuildInstallsNoCrashMailHandler() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // getIsInDebugMode is false, which is the case where loading the app leaves the default
        // handler unchanged.
        APDebugUtil.OnApplicationLoaded(AppContext.get());
        assertFalse(APDebugUtil.getIsInDebugMode());
        assertSame(before, Thread.getDefaultUncaughtExceptionHandler());
    }
}
