/*
 * Starts MainActivity, finds the ReactRootView it places in root_container, and renders a view
 * tree as indented text for printing.
 */
package com.dallero;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.ReactRootView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Launches the app as its launcher does and waits, idling the main looper, until the React Native
 * root screen is shown.
 */
final class AppLauncher {

    static ActivityController<MainActivity> launch() {
        // setup() takes the activity through create, start and resume. The wait then idles the
        // main looper until a ReactRootView child appears, failing after the 30-second deadline in
        // TestState.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup root = controller.get().findViewById(R.id.root_container);
        TestState.waitFor(() -> rootScreen(root) != null);
        return controller;
    }

    /**
     * Looks only at direct children and returns the first ReactRootView, or null while none has
     * been added.
     */
    static ReactRootView rootScreen(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ReactRootView) {
                return (ReactRootView) root.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Writes one line per view, depth first, indenting each child level by two more spaces. A line
     * holds the class name, the id's resource entry name when an id is set, (hidden) for GONE or
     * INVISIBLE, and a TextView's text in quotes.
     */
    static String describe(View view, String indent) {
        StringBuilder sb = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            sb.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        sb.append(view.getVisibility() == View.VISIBLE ? "" : " (hidden)");
        if (view instanceof TextView) {
            sb.append(" \"").append(((TextView) view).getText()).append('"');
        }
        sb.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(describe(((ViewGroup) view).getChildAt(i), indent + "  "));
            }
        }
        return sb.toString();
    }
}
