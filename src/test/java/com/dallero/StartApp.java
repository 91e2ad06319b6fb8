package com.dallero;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.server.PlatformServer;

/**
 * The start command (see README): runs the app in Robolectric against the replacement servers and
 * prints what its screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before the launch so that the app's first requests already reach it.
        PlatformServer.start();
        // visible() attaches the window so the content is laid out. Without it the width and
        // height stay 0, and Bitmap.createBitmap throws for a zero size.
        MainActivity activity = AppLauncher.launch().visible().get();
        View content = activity.findViewById(android.R.id.content);
        System.out.println("Screen of " + activity.getClass().getName() + ":\n" + AppLauncher.describe(content, "  "));
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bitmap));
        // A path relative to the working directory; the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screenshot.png");
    }
}
