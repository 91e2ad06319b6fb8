/*
 * Exercises BundleRepository against the local PlatformServer, starting each test from
 * TestState.fresh() with a repository built on the app context. The saved() helper finds where a
 * download should land by applying the repository's own URL-to-file-name and file-name-to-path
 * mappings. One test prefetches every plugin bundle and compares the saved text with the file the
 * server serves from its root directory. The other asks for a bundle the server lacks and expects
 * the error callback, no saved file and a single request.
 */
package com.calletro.reactnative.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calletro.plugin_manager.PluginManager;
import com.calletro.util.AppContext;
import com.dallero.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import standin.server.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class BundleRepositoryTest {
    private BundleRepository repository;

    @Before
    public void setUp() {
        TestState.fresh();
        repository = new BundleRepository(AppContext.get());
    }

    /**
     * Resolves the local file for a URL through the same two mappings the repository uses, so no
     * test hard-codes a storage path.
     */
    private File saved(String url) {
        return new File(repository.mapToLocalFilePath(repository.mapToFileName(url)));
    }

    @Test
    public void prefetchSavesTheBundleOfEachReactNativePlugin() throws Exception {
        String url = PluginManager.getInstance().getPlugin("react_native_default").reactBundleUrl;
        File file = saved(url);
        assertFalse(file.exists());
        repository.fetchAllReactNativeBundles();
        // The fetch completes asynchronously, so the test polls until the file exists and is
        // non-empty instead of checking right after the call.
        TestState.waitFor(() -> file.exists() && file.length() > 0);
        // The expected content is read from the server's root directory, given by a system
        // property, so the comparison is against exactly what was served.
        String served = System.getProperty("standin.server.root")
                + "/zapp/react-native-bundles/RNRoot/android/index.android.bundle";
        assertEquals(new String(Files.readAllBytes(Paths.get(served))), new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void missingBundleCallsErrorAndSavesNothing() throws Exception {
        String path = "/zapp/react-native-bundles/Missing/android/index.android.bundle";
        String url = "https://files.platform.example" + path;
        // Both callbacks complete the same future, so the type of the value tells which one fired:
        // an Exception means the error path ran.
        CompletableFuture<Object> result = new CompletableFuture<>();
        repository.fetchReactNativeBundlePathAsync(url,
                p -> { result.complete(p); return Unit.INSTANCE; },
                e -> { result.complete(e); return Unit.INSTANCE; });
        assertTrue(result.get(30, TimeUnit.SECONDS) instanceof Exception);
        assertFalse(saved(url).exists());
        // A count of one shows the missing path was requested once during the test.
        assertEquals(1, PlatformServer.start().requestCount(path));
    }
}
