package com.calletro.util.ui;

import android.content.Context;
import android.widget.Toast;

public class Toaster {

    /**
     * Shows the text as a short toast.
     */
    public static void toast(Context context, String text) {
        // Must run on a thread with a Looper, normally the main thread.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
